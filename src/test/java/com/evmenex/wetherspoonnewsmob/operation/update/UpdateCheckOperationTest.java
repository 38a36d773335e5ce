/*
 * Runs update checks on UnversionedReference objects against the stub server, each through
 * check(), which starts a check and waits for it to end. The first test refreshes the publication,
 * then checks once with the server unchanged and once after publishing new content. Between checks
 * it reads hasUpdate, shouldTryAutoUpdate, getCurrent and getLatest. The second test checks a
 * reference to an article the server does not have.
 */
package com.evmenex.wetherspoonnewsmob.operation.update;

import static org.junit.Assert.*;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.DistributionException;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The update checks, through UnversionedReference.checkForUpdate(...).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckOperationTest {

	private final EntityFactory _factory = MainApplication.getApplication().getApplicationGraph().get(EntityFactory.class);
	private StubServer _server;

	@Before
	public void setUp() throws Exception {
		_server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	private static Operation<?> check(UnversionedReference<?> reference) throws Exception {
		final Operation<?> operation = reference.checkForUpdate(true, false);
		operation.waitForCompletion();
		return operation;
	}

	@Test
	public void aPublishedVersionBecomesLatest() throws Exception {
		final UnversionedReference<Publication> publication = _factory.getPublicationReference();
		publication.getCurrent().refresh().waitForCompletion();

		// same version: nothing new, the check still completes
		assertTrue(publication.shouldTryAutoUpdate());
		assertEquals(OperationState.COMPLETED, check(publication).getState());
		assertFalse(publication.hasUpdate());
		// A check that finds nothing new still completes, and it turns shouldTryAutoUpdate off.
		assertFalse(publication.shouldTryAutoUpdate());

		_server.publish("publication/news", "{\"title\": \"News Extra\", \"_links\": {\"topLevelContent\": {\"href\": \"publication/news/collection/top\"}}}");
		// After publishing, the check reports an update: current stays at version 1, while latest
		// carries the new title.
		assertEquals(OperationState.COMPLETED, check(publication).getState());
		assertTrue(publication.hasUpdate());
		assertEquals(1, publication.getCurrent().getVersion());
		assertEquals("News Extra", publication.getLatest().getTitle());
	}

	@Test
	public void aServerErrorFailsTheCheck() throws Exception {
		final Article gone = (Article) _factory.getOrCreateEntity(EntityDeliveryServiceParser.shell(new ArticleDescriptor(),
				EntityDeliveryServiceParser.TYPE_ARTICLE, "publication/news/article/gone;version=1"));
		// The reference wraps the article shell under its entity id; the server has no such
		// article, answers 404, and the check fails.
		final Operation<?> check = check(_factory.getOrCreateUnversionedReference(gone.getEntityId(), gone));
		assertEquals(OperationState.FAILED, check.getState());
		assertTrue(check.getThrowable() instanceof DistributionException);
		assertTrue(check.getThrowable().getMessage().contains("HTTP 404"));
	}
}
