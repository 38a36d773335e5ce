/*
 * Refreshes the publication, its top-level collection and search collections against the stub
 * server. Each refresh goes through the refresh() helper, which waits and returns the final state.
 * The publication reference's current value is read again after the refresh, and that is where the
 * new title appears. After the ModelObjectCache is cleared, the same data is read back from
 * SQLite. names() lists a collection's elements in order by their content element's name, which
 * makes a compact string to compare.
 */
package com.evmenex.wetherspoonnewsmob.operation.refresh;

import static org.junit.Assert.*;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;
import com.evmenex.wetherspoonnewsmob.model.CardTemplate;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.ModelObjectException;
import com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * The refreshes the start and the search rest on, through Entity.refresh().
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshOperationTest {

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

	/**
	 * Starts the refresh, blocks until it ends, and returns COMPLETED, FAILED or CANCELLED.
	 */
	private static OperationState refresh(Entity<?> entity) throws Exception {
		final Operation<?> operation = entity.refresh();
		operation.waitForCompletion();
		return operation.getState();
	}

	private static String names(Collection collection) {
		final List<String> names = new ArrayList<>();
		for (CollectionElement element : collection.getElements()) {
			names.add(element.getContentElement().getName());
		}
		return names.toString();
	}

	@Test
	public void publicationAndTopLevelCollectionAreStored() throws Exception {
		final Publication publication = _factory.getPublicationReference().getCurrent();
		assertEquals(OperationState.COMPLETED, refresh(publication));
		final Publication refreshed = _factory.getPublicationReference().getCurrent();
		assertEquals("Wetherspoon News", refreshed.getTitle());
		// The top-level collection is refreshed on its own, after the publication that links to
		// it.
		assertEquals(OperationState.COMPLETED, refresh(refreshed.getTopLevelContent().getContentElement()));

		// read back from SQLite, as at the next start
		MainApplication.getApplication().getApplicationGraph().get(ModelObjectCache.class).clearAll();
		final Publication stored = _factory.getPublicationReference().getCurrent();
		// A different instance shows that the values below come from the database rather than the
		// cache.
		assertNotSame(refreshed, stored);
		final Collection top = (Collection) stored.getTopLevelContent().getContentElement();
		assertEquals("Latest News", top.getTitle());
		// the restricted insider-deals is hidden without an entitlement
		assertEquals("[summer-festival, classic-menu, floor-plan, members-review, sport]", names(top));
		final List<String> templates = new ArrayList<>();
		// the layout's refresh stored its card templates
		assertFalse(top.getLayout().isShell());
		for (CardTemplate template : CardTemplate.getDao().queryForAll()) {
			assertFalse(template.isShell());
			templates.add(template.getName());
		}
		Collections.sort(templates);
		// Sorted because queryForAll has no fixed order.
		assertEquals("[hero, row]", templates.toString());
	}

	@Test
	public void searchFindsTheArticleWhoseTitleHasTheWord() throws Exception {
		final Collection found = _factory.getOrCreateSearchCollection("festival");
		assertEquals(OperationState.COMPLETED, refresh(found));
		assertEquals("[summer-festival]", names(found));

		// No article title has this word, so the search refresh fails instead of completing empty.
		final Operation<?> none = _factory.getOrCreateSearchCollection("zebra").refresh();
		none.waitForCompletion();
		assertEquals(OperationState.FAILED, none.getState());
		// The reason is carried as the code of a ModelObjectException.
		assertEquals(ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS, ((ModelObjectException) none.getThrowable()).getCode());
	}
}
