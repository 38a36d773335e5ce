/*
 * Runs the paywall against the server's entitlement handler, in a single test that stops the
 * server in finally even when it fails. A network interceptor on the app's HTTP client collects
 * every manifest request for members-review version 1. The test checks that none is made while the
 * paywall shows, that two signed requests with a members ticket follow sign-in, and that the
 * Insider Deals row appears only once its entitlement is granted.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Protected and restricted content against the entitlement stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaywallViewTest {

	private static final String MEMBERS = "com.evmenex.wetherspoonnewsmob.members";

	@Test
	public void protectedContentNeedsAnEntitlement() throws Exception {
		StubServer server = TestSupport.startServer();
		try {
			// The interceptor adds entries from network threads while the test reads the list,
			// hence the copy-on-write list.
			List<Request> manifests = new CopyOnWriteArrayList<>();
			MainApplication.getApplication().getApplicationGraph().get(HttpUtils.class).getHttpClient().networkInterceptors().add(chain -> {
				// Both manifest.xml and manifest.json of members-review;version=1 are counted.
				if (chain.request().urlString().matches(".*/members-review;version=1/manifest\\.(xml|json)")) {
					manifests.add(chain.request());
				}
				return chain.proceed(chain.request());
			});
			Activity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
			View root = activity.getWindow().getDecorView();
			TestSupport.waitFor("rows", () -> TestSupport.findText(root, "Quarterly Members Review") != null);
			// Before any entitlement the Insider Deals row is not listed.
			assertNull(TestSupport.findText(root, "Insider Deals"));

			TestSupport.findText(root, "Quarterly Members Review").performClick();
			TestSupport.waitFor("paywall offers", () -> TestSupport.findText(root, "Offer: " + MEMBERS) != null);
			assertTrue(root.findViewById(R.id.paywallSignInButton).isShown() && manifests.isEmpty());
			// Granted, then signed in from the paywall: the article is checked again, and so is the
			// collection's visibility.
			server.getEntitlementHandler().grant(MEMBERS);
			server.getEntitlementHandler().grant("com.evmenex.wetherspoonnewsmob.insider");
			root.findViewById(R.id.paywallSignInButton).performClick();
			WebView webView = (WebView) activity.getFragmentManager()
					.findFragmentByTag("WebViewAuthenticationFragment").getView().findViewById(R.id.webViewAuthentication);
			shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "dps://authentication/?authorizationToken=t0k3n");
			TestSupport.waitFor("article shown", () -> root.findViewById(R.id.paywallSignInButton) == null);
			assertEquals(2, manifests.size());
			for (Request request : manifests) {
				assertTrue(request.header("x-es-signature").length() > 0 && request.header("x-es-signing-key-id").length() > 0);
				// The x-es-ticket header is Base64 of UTF-8 text. Decoded, it must start with the
				// members productId and a session, and must not mention anonymous.
				String ticket = new String(Base64.decode(request.header("x-es-ticket"), Base64.DEFAULT), "UTF-8");
				assertTrue(ticket, ticket.startsWith("productId=" + MEMBERS + "&session=") && !ticket.contains("anonymous"));
			}
			// Going back to the collection shows that its visibility was checked again: Insider
			// Deals now appears.
			activity.onBackPressed();
			TestSupport.waitFor("the restricted row", () -> TestSupport.findText(root, "Insider Deals") != null);
		} finally {
			server.stop();
		}
	}
}
