/*
 * Taps an article row in the top-level collection, waits for the download pipeline to finish, and
 * checks how each article format is shown. The HTML article's files must be installed under the
 * article's root and its shared resource's root, and its analytics lines must appear in the
 * Robolectric log. The legacy article must be scaled to keep its page shape. The fixed-layout
 * article must show its decoded tile, and a tile request can then be cancelled while downloads are
 * blocked. Each test starts the server and the activity through TestSupport.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.content.HtmlAssetView;
import com.evmenex.wetherspoonnewsmob.content.MemoryManager;
import com.evmenex.wetherspoonnewsmob.content.ScrollView2D;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.operation.article.CollectionDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import dagger.ObjectGraph;
import stubserver.StubServer;

/**
 * A tapped article row runs the download pipeline, then shows the article's content.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleViewControllerTest {

	private StubServer _server;
	private View _root;

	@Before
	public void setUp() throws Exception {
		_server = TestSupport.startServer();
		_root = TestSupport.startCollectionActivity();
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	@Test
	public void htmlArticle() throws Exception {
		TestSupport.findText(_root, "Summer Beer Festival Announced").performClick();
		// The page is ready once an HtmlAssetView exists and has loaded some URL.
		TestSupport.waitFor("the page", () -> {
			final HtmlAssetView view = TestSupport.findView(_root, HtmlAssetView.class);
			return view != null && shadowOf(view).getLastLoadedUrl() != null;
		});
		final Article article = TestSupport.entity("article", "summer-festival");
		final HtmlAssetView view = TestSupport.findView(_root, HtmlAssetView.class);
		// The page expected is the file URI of index.html under the article's root.
		final String page = Uri.fromFile(new File(article.getRoot(), "index.html")).toString();
		assertEquals(page, shadowOf(view).getLastLoadedUrl());
		assertTrue(new File(article.getRoot(), "index.html").isFile());
		// The first shared resource of the article must have its styles.css installed as well.
		final SharedResource sharedResource = article.getArticleSharedResources().get(0).getSharedResource();
		assertTrue(new File(sharedResource.getRoot(), "styles.css").isFile());
		// Log lines starting with the event and the entity name in brackets show that both
		// articleView and collectionOpen were recorded.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("articleView [summer-festival")));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("collectionOpen [top")));

		// Shown once the page reports it has loaded.
		final View content = (View) view.getParent();
		assertEquals(View.INVISIBLE, content.getVisibility());
		// Reporting progress 100 through the chrome client is what makes the content visible.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.VISIBLE, content.getVisibility());

		// Setting an anchor reloads the same page with #tasting appended.
		article.setNamedAnchor("tasting");
		assertEquals(page + "#tasting", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void legacyArticleIsScaledToFit() throws Exception {
		TestSupport.findText(_root, "Classic Menu Card").performClick();
		TestSupport.waitFor("the page", () -> TestSupport.findView(_root, HtmlAssetView.class) != null);
		final View content = (View) TestSupport.findView(_root, HtmlAssetView.class).getParent();
		final ViewGroup.LayoutParams params = content.getLayoutParams();
		// Its 768x1024 page keeps its shape, as large as the article view allows.
		assertEquals(768f / 1024f, (float) params.width / params.height, 0.01f);
		// The box must be non-empty and fit inside the window's root view.
		assertTrue(params.width > 0 && params.width <= _root.getWidth() && params.height <= _root.getHeight());
	}

	/** Native graphics: the tile is decoded from its file. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fixedLayoutArticle() throws Exception {
		TestSupport.findText(_root, "Floor Plan").performClick();
		TestSupport.waitFor("the tile", () -> {
			final ScrollView2D view = TestSupport.findView(_root, ScrollView2D.class);
			return view != null && TestSupport.findView(view, ImageView.class).getDrawable() != null;
		});
		final Article article = TestSupport.entity("article", "floor-plan");
		final Tile tile = article.getTiles().get(0);
		assertTrue(tile.isInstalled());
		assertEquals(View.VISIBLE, TestSupport.findView(_root, ScrollView2D.class).getVisibility());

		// A request held by a blocker and cancelled before the download starts.
		assertTrue(new File(article.getRoot(), tile.getHref()).delete());
		final ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
		// The download manager and the helper are built with null where this test needs no
		// collection or view.
		final CollectionDownloadManager downloadManager = graph.get(ViewControllerFactory.class)
				.createCollectionDownloadManager(null, null);
		final FixedLayoutTileHelper helper = new FixedLayoutTileHelper(null, article, tile, downloadManager,
				graph.get(MemoryManager.class));
		downloadManager.addDownloadBlocker(this, true);
		helper.requestTileDownload(0);
		// requestTileDownload(0) leaves the helper in REQUESTED while the blocker holds the queue.
		// cancelTileDownload then takes it back to NONE.
		assertEquals(FixedLayoutTileHelper.TileInstallationState.REQUESTED, helper.getInstallationState());
		helper.cancelTileDownload();
		assertEquals(FixedLayoutTileHelper.TileInstallationState.NONE, helper.getInstallationState());
	}
}
