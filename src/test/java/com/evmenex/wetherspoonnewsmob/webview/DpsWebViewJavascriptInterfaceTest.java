/*
 * Opens an article from the collection screen, takes the DpsWebViewJavascriptInterface registered
 * on its HtmlAssetView, and calls its methods directly. It then checks the intents that get
 * started and the pages or rows that load next.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.content.HtmlAssetView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/**
 * Links the page hands to the app through the javascript interface "dps".
 */
@RunWith(RobolectricTestRunner.class)
public class DpsWebViewJavascriptInterfaceTest {

	/**
	 * Set by the test itself and stopped in tearDown.
	 */
	private StubServer _server;

	@After
	public void tearDown() {
		_server.stop();
	}

	/** The page shown, once its URL holds the text. */
	private static HtmlAssetView page(View root, String text) throws InterruptedException {
		// Polls until an HtmlAssetView exists under root and its last loaded URL contains the
		// text, then looks the view up again for the caller. String.valueOf turns a null URL from
		// a view that has not loaded yet into "null" instead of throwing.
		TestSupport.waitFor(text, () -> {
			final HtmlAssetView view = TestSupport.findView(root, HtmlAssetView.class);
			return view != null && String.valueOf(shadowOf(view).getLastLoadedUrl()).contains(text);
		});
		return TestSupport.findView(root, HtmlAssetView.class);
	}

	@Test
	public void openInNewWindow() throws Exception {
		_server = TestSupport.startServer();
		final View root = TestSupport.startCollectionActivity();
		TestSupport.findText(root, "Summer Beer Festival Announced").performClick();
		final HtmlAssetView view = page(root, "summer-festival");
		final DpsWebViewJavascriptInterface dps =
				(DpsWebViewJavascriptInterface) shadowOf(view).getJavascriptInterface(HtmlAssetView.JAVASCRIPT_INTERFACE_NAME);
		final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

		// An empty URL must start no activity at all.
		dps.openInNewWindow("");
		assertNull(application.getNextStartedActivity());

		dps.openInNewWindow("http://example.com/offers");
		Intent intent = application.getNextStartedActivity();
		assertEquals(InAppBrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://example.com/offers", intent.getStringExtra("url"));
		// articleId carries the versioned entity path of the article the link came from.
		assertEquals("publication/news/article/summer-festival;version=1", intent.getStringExtra("articleId"));

		dps.openInNewWindow("mailto:news@example.com");
		intent = application.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("mailto:news@example.com"), intent.getData());

		// The page's scroll events decide whether the page may go on scrolling.
		dps.jsEvent("scroll", 0, 0, 0, 5, false);
		// For the same position, only the last argument of the scroll event changes: false makes
		// api15CanScroll false, and true makes it true.
		assertFalse(dps.api15CanScroll(0, 0, 0, 5));
		dps.jsEvent("scroll", 0, 0, 0, 5, true);
		assertTrue(dps.api15CanScroll(0, 0, 0, 5));

		// navto: an article of the current collection, opened at the anchor.
		dps.openInNewWindow("navto://classic-menu#specials");
		// Waits for a page whose URL names the other article, then checks that its index.html kept
		// the anchor.
		assertTrue(shadowOf(page(root, "classic-menu")).getLastLoadedUrl().endsWith("/index.html#specials"));

		// goto: a collection of the publication.
		dps.openInNewWindow("goto://view/sport");
		// Passes once a title from the sport collection appears on screen.
		TestSupport.waitFor("the sport rows", () -> TestSupport.findText(root, "Match Night Screenings") != null);
	}
}
