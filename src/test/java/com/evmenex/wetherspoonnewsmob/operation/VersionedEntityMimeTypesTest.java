/*
 * Checks that VersionedEntityMimeTypes maps each entity class to its own constant, and that a
 * refresh both asks for that type and rejects a response of another type. The second test adds an
 * interceptor to the shared HTTP client to record each request's Accept header. It then refreshes
 * an article whose href points at a collection on the stub server, so the reply carries the
 * collection's type. The refresh ends FAILED with a DistributionException even though the status
 * is 200.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import static org.junit.Assert.*;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Banner;
import com.evmenex.wetherspoonnewsmob.model.CardTemplate;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Layout;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.DistributionException;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;
import stubserver.StubServer;

/**
 * The versioned mime type of each entity type, asked for and checked on delivery requests.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionedEntityMimeTypesTest {

	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

	@Test
	public void mimeTypePerEntityType() throws Exception {
		final VersionedEntityMimeTypes types = _graph.get(VersionedEntityMimeTypes.class);
		assertEquals(VersionedEntityMimeTypes.PUBLICATION, types.getMimeType(new Publication("p")));
		assertEquals(VersionedEntityMimeTypes.VIEW, types.getMimeType(new Collection("c")));
		// A search collection maps to SEARCH rather than VIEW, so it is taken from the factory
		// instead of being constructed as a plain Collection.
		assertEquals(VersionedEntityMimeTypes.SEARCH, types.getMimeType(_graph.get(EntityFactory.class).getOrCreateSearchCollection("beer")));
		assertEquals(VersionedEntityMimeTypes.LAYOUT, types.getMimeType(new Layout("l")));
		assertEquals(VersionedEntityMimeTypes.ARTICLE, types.getMimeType(new Article("a")));
		assertEquals(VersionedEntityMimeTypes.BANNER, types.getMimeType(new Banner("b")));
		assertEquals(VersionedEntityMimeTypes.CARD_TEMPLATE, types.getMimeType(new CardTemplate("t")));
		// SharedResource has no versioned type and maps to null.
		assertNull(types.getMimeType(new SharedResource("s")));
	}

	@Test
	public void aWrongContentTypeFailsTheRefresh() throws Exception {
		final StubServer server = TestSupport.startServer();
		try {
			final List<String> accepted = new ArrayList<>();
			// Records the Accept header of each request and forwards the request unchanged.
			_graph.get(HttpUtils.class).getHttpClient().interceptors().add(chain -> {
				accepted.add(chain.request().header("Accept"));
				return chain.proceed(chain.request());
			});
			// an article whose href names a collection: the server answers the collection's type
			final Article article = (Article) _graph.get(EntityFactory.class).getOrCreateEntity(EntityDeliveryServiceParser.shell(
					new ArticleDescriptor(), EntityDeliveryServiceParser.TYPE_ARTICLE, "publication/news/collection/sport;version=1"));
			final Operation<?> refresh = article.refresh();
			refresh.waitForCompletion();
			// Exactly one request was made, and it asked for the article type.
			assertEquals("[" + VersionedEntityMimeTypes.ARTICLE + "]", accepted.toString());
			assertEquals(OperationState.FAILED, refresh.getState());
			assertTrue(refresh.getThrowable() instanceof DistributionException);
			// The message carries the 200 status, so the refusal came from the type check, not
			// from an HTTP error.
			assertTrue(refresh.getThrowable().getMessage().contains("HTTP 200"));
		} finally {
			server.stop();
		}
	}
}
