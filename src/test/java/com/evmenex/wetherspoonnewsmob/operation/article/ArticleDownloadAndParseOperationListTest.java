/*
 * Covers the article download list through TestSupport.download on the summer-festival article
 * served by the stub server, with setUp starting CollectionActivity first. Each test checks the
 * list's final state. It then checks the files left under the article's root and temp root, and,
 * for the shared resource, under its own root. tearDown stops the server only if it is still set,
 * because one test stops it early and clears the field.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleManifestDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.DistributionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StubServer;

/**
 * The download rules the article pipeline rests on (the list, its file downloads, the shared
 * resources bucket).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDownloadAndParseOperationListTest {

	private StubServer _server;
	/**
	 * The article fetched in setUp; each test downloads or alters this instance.
	 */
	private Article _article;

	@Before
	public void setUp() throws Exception {
		_server = TestSupport.startServer();
		TestSupport.startCollectionActivity();
		_article = TestSupport.entity("article", "summer-festival");
	}

	@After
	public void tearDown() {
		if (_server != null) {
			_server.stop();
		}
	}

	/** With everything downloaded, a second run completes without the server. */
	@Test
	public void secondRunDownloadsNothing() throws Exception {
		assertEquals(OperationState.COMPLETED, TestSupport.download(_article).getState());
		_server.stop();
		// Clearing the field keeps tearDown from stopping the server a second time.
		_server = null;
		// This passes only because the first run left every file in place, so no request is
		// needed.
		assertEquals(OperationState.COMPLETED, TestSupport.download(_article).getState());
	}

	/** A file whose MD5 differs from the manifest's fails its download and the list stops there. */
	@Test
	public void md5Mismatch() throws Exception {
		final ArticleManifestDescriptor manifest = new ArticleManifestDescriptor();
		final Resource index = new Resource();
		index.href = "index.html";
		index.md5 = "00000000000000000000000000000000";
		// The manifest lists index.html with a digest that the served file does not match.
		manifest.resources.put(index.href, index);
		_article.setManifest(manifest);

		final Operation<?> list = TestSupport.download(_article);
		assertEquals(OperationState.FAILED, list.getState());
		assertTrue(list.getThrowable().getMessage().contains("MD5"));
		assertFalse(new File(_article.getRoot(), "index.html").exists());
		// The rejected file is kept neither in the final root nor in the temp root.
		assertFalse(new File(_article.getTempRoot(), "index.html").exists());
		assertFalse(_article.isDownloaded(Article.DownloadPart.CONTENT));
		// The steps after the failed one did not run.
		assertFalse(new File(_article.getRoot(), "manifest.json").exists());
	}

	/** A shared resource that cannot be downloaded fails the bucket, and so the article's list. */
	@Test
	public void sharedResourceFailure() throws Exception {
		// Its latest version has no files on the server.
		_server.publish("publication/news/sharedResource/house-style", "{\"title\": \"House style\"}");
		final Operation<?> list = TestSupport.download(_article);
		assertEquals(OperationState.FAILED, list.getState());
		assertTrue(list.getThrowable() instanceof DistributionException);
		assertTrue(list.getThrowable().getMessage().contains("HTTP 404"));
		// index.html was downloaded before the bucket failed, and it stays in place.
		assertTrue(new File(_article.getRoot(), "index.html").isFile());
		final SharedResource sharedResource = _article.getArticleSharedResources().get(0).getSharedResource();
		// The shared resource is left uninstalled and without its stylesheet.
		assertFalse(sharedResource.isInstalled());
		assertFalse(new File(sharedResource.getRoot(), "styles.css").exists());
	}
}
