/*
 * Downloads the summer-festival article from the stub server and opens InAppBrowserActivity on its
 * index.html with the url and articleId extras. It then drives the action bar buttons and the web
 * view client through Robolectric's ShadowWebView. Back and forward availability is produced by
 * pushing two history entries and reporting full progress to the chrome client. The client checks
 * use real files from the downloaded article and its first shared resource.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * The in-app browser an http link of an article opens: its page, its buttons and its web view
 * client, which serves the page's link to a shared resource (../house-style/styles.css) from the
 * shared resource's folder and blocks what cannot be resolved.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserFragmentTest {

	private StubServer _server;

	@After
	public void tearDown() {
		_server.stop();
	}

	@Test
	public void inAppBrowser() throws Exception {
		_server = TestSupport.startServer();
		TestSupport.startCollectionActivity();
		final Article article = TestSupport.entity("article", "summer-festival");
		// The download must complete first, since the client checks below read the article's root
		// folder and shared resources from disk.
		assertEquals(OperationState.COMPLETED, TestSupport.download(article).getState());
		final String url = _server.getBaseUrl() + "publication/news/article/summer-festival;version=1/index.html";
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), InAppBrowserActivity.class)
				.putExtra("url", url).putExtra("articleId", article.getId());
		final InAppBrowserActivity activity = Robolectric.buildActivity(InAppBrowserActivity.class, intent).setup().get();
		final WebView view = (WebView) activity.findViewById(R.id.viewer_in_app_browser_view);
		final ShadowWebView webView = shadowOf(view);
		// The activity loads the url extra unchanged.
		assertEquals(url, webView.getLastLoadedUrl());

		final View bar = activity.getSupportActionBar().getCustomView();
		final View back = bar.findViewById(R.id.viewer_in_app_browser_go_back);
		final View forward = bar.findViewById(R.id.viewer_in_app_browser_go_forward);
		final View cancelRefresh = bar.findViewById(R.id.viewer_in_app_browser_cancel_refresh);
		assertEquals(activity.getString(R.string.viewer_in_web_browser_content_label_cancel), cancelRefresh.getContentDescription());
		// A link followed in the page has loaded: refresh and back are offered.
		webView.pushEntryToHistory(url);
		webView.pushEntryToHistory(_server.getBaseUrl() + "next");
		webView.getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(activity.getString(R.string.viewer_in_web_browser_content_label_refresh), cancelRefresh.getContentDescription());
		// The second pushed entry is the newest, so nothing lies ahead and forward starts
		// disabled; after one back, forward becomes enabled.
		assertFalse(forward.isEnabled());
		back.performClick();
		// ShadowWebView counts goBack and goForward calls, so these asserts check the invocation
		// counts, not a changed URL.
		assertEquals(1, webView.getGoBackInvocations());
		assertTrue(forward.isEnabled());
		forward.performClick();
		assertEquals(1, webView.getGoForwardInvocations());
		bar.findViewById(R.id.viewer_in_app_browser_open_external).performClick();
		final Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, external.getAction());
		// The external intent must carry whatever URL the web view reports now.
		assertEquals(Uri.parse(view.getUrl()), external.getData());

		final InAppBrowserClient client = (InAppBrowserClient) webView.getWebViewClient();
		// link is a file URL in a house-style folder beside the article folder, not inside it, as
		// the page's relative ../ link resolves.
		final String link = Uri.fromFile(new File(article.getRoot().getParentFile(), "house-style/styles.css")).toString();
		// local is where the first shared resource keeps styles.css, and the intercepted response
		// body must equal its bytes.
		final File local = new File(article.getArticleSharedResources().get(0).getSharedResource().getRoot(), "styles.css");
		final WebResourceResponse response = client.shouldInterceptRequest(view, link);
		assertEquals("text/css", response.getMimeType());
		assertArrayEquals(Files.readAllBytes(local.toPath()), response.getData().readAllBytes());
		// A file inside the article's own folder is not intercepted: null leaves the web view to
		// load it itself.
		assertNull(client.shouldInterceptRequest(view, Uri.fromFile(new File(article.getRoot(), "index.html")).toString()));
		// A shared-resource link that resolves returns false, so it may load. A name the shared
		// resource lacks and a mailto link both return true.
		assertFalse(client.shouldOverrideUrlLoading(view, link));
		assertTrue(client.shouldOverrideUrlLoading(view, link.replace("styles.css", "missing.css")));
		assertTrue(client.shouldOverrideUrlLoading(view, "mailto:news@example.com"));
	}
}
