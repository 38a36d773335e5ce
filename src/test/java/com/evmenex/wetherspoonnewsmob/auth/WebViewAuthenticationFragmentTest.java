/*
 * Tests the sign-in dialog the way its page would drive it. Each test starts the stub server and a
 * CollectionActivity, then opens the dialog from the HUD menu or directly. It reads the URL the
 * dialog's web view last loaded and hands a filled-in callback URL straight to the web view
 * client, as the page itself would. shownDialog, webView and callback share that route, and
 * shownDialog fails if the dialog is missing or not showing.
 */
package com.evmenex.wetherspoonnewsmob.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.google.common.collect.ImmutableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubserver.StubServer;

/** Sign in and out from the HUD menu through the web sign-in dialog; its error, offline and URL rules. */
@RunWith(RobolectricTestRunner.class)
public class WebViewAuthenticationFragmentTest {

	private StubServer _server;
	private Activity _activity;

	@Before
	public void setUp() throws Exception {
		_server = TestSupport.startServer();
		_activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	@Test
	public void signInFromHudMenuThenSignOut() throws Exception {
		Menu menu = ((Toolbar) _activity.findViewById(R.id.appbar)).getMenu();
		menu.performIdentifierAction(R.id.hud_sign_in, 0);
		WebViewAuthenticationFragment dialog = shownDialog();
		Uri url = Uri.parse(shadowOf(webView(dialog)).getLastLoadedUrl());
		// The query is stripped before the comparison. The client=news that startServer put in the
		// sign-in URL survives, and the app adds the other parameters.
		assertEquals(_server.getBaseUrl() + "entitlement/signin", url.buildUpon().clearQuery().toString());
		assertEquals("news", url.getQueryParameter("client"));
		assertEquals("com.evmenex.wetherspoonnewsmob", url.getQueryParameter("appId"));
		assertEquals("1.0.0", url.getQueryParameter("appVersion"));
		assertEquals(MainApplication.getApplication().getApplicationGraph().get(AnalyticsTracker.class).getDeviceId(),
				url.getQueryParameter("uuid"));
		// With the default settings both locale and appName are sent; the last test shows they
		// depend on WebAuthenticationParams.
		assertEquals(Locale.getDefault().toString(), url.getQueryParameter("locale"));
		assertEquals(_activity.getString(R.string.app_name), url.getQueryParameter("appName"));

		// The page ends by loading its callback with the placeholders filled in.
		callback(dialog, "t0k3n", "");
		TestSupport.waitFor("dialog dismissed, sign-out offered",
				() -> !dialog.isAdded() && menu.findItem(R.id.hud_sign_in).getTitle().equals("Sign out"));
		// The same menu item toggles: after sign-in its title reads Sign out, and performing it
		// again signs out.
		menu.performIdentifierAction(R.id.hud_sign_in, 0);
		TestSupport.waitFor("signed out", () -> menu.findItem(R.id.hud_sign_in).getTitle().equals("Sign in"));
	}

	@Test
	public void errorCallbacksDismissWithoutSigningIn() throws Exception {
		// Each pass opens a new dialog on the same activity. The wait on isAdded makes sure the
		// previous dialog is gone before shownDialog looks it up by tag again.
		for (String error : new String[] {"CANCELLED_BY_USER", "SIGN_IN_ERROR"}) {
			WebViewAuthenticationFragment.showAuthenticationDialog(_activity);
			WebViewAuthenticationFragment dialog = shownDialog();
			// A sign-in with the empty token would be refused and leave the dialog open.
			callback(dialog, "", error);
			TestSupport.waitFor(error + " dismissed", () -> !dialog.isAdded());
		}
	}

	@Test
	public void offlineLoadsNoPageAndCloseDismisses() throws Exception {
		// With no active network info the app treats the device as offline.
		shadowOf((ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		WebViewAuthenticationFragment.showAuthenticationDialog(_activity);
		WebViewAuthenticationFragment dialog = shownDialog();
		// Offline, no URL is loaded at all, yet the close text still dismisses the dialog.
		assertNull(shadowOf(webView(dialog)).getLastLoadedUrl());
		dialog.getDialog().findViewById(R.id.webViewCloseText).performClick();
		TestSupport.waitFor("closed", () -> !dialog.isAdded());
	}

	@Test
	public void authenticationUrlAddsOnlyTheAskedOptionalParams() throws Exception {
		// An empty parameter list leaves out both locale and appName.
		TestSupport.writeBackdoor(ImmutableMap.of("WebAuthenticationParams", ""));
		assertFalse(new WebViewAuthenticationFragment().buildAuthenticationURL().matches(".*&(locale|appName)=.*"));
		TestSupport.writeBackdoor(ImmutableMap.of("WebAuthenticationParams", " appName "));
		// The pattern fixes the order: appId, appVersion, uuid, appName, then callback, with no
		// locale. The spaces around appName are accepted.
		assertTrue(new WebViewAuthenticationFragment().buildAuthenticationURL().matches("[^&]*&appId=[^&]+&appVersion=[^&]+&uuid=[^&]+&appName=[^&]+&callback=[^&]+"));
	}

	private WebViewAuthenticationFragment shownDialog() {
		WebViewAuthenticationFragment dialog = (WebViewAuthenticationFragment)
				_activity.getFragmentManager().findFragmentByTag("WebViewAuthenticationFragment");
		assertTrue(dialog.getDialog().isShowing());
		return dialog;
	}

	private static WebView webView(WebViewAuthenticationFragment dialog) {
		return (WebView) dialog.getDialog().findViewById(R.id.webViewAuthentication);
	}

	private static void callback(WebViewAuthenticationFragment dialog, String token, String error) {
		// The callback parameter is a template carrying {authToken}, {email} and {error}. The
		// email is passed already percent-encoded. Handing the result to shouldOverrideUrlLoading
		// stands for the page navigating there.
		String callback = Uri.parse(shadowOf(webView(dialog)).getLastLoadedUrl()).getQueryParameter("callback")
				.replace("{authToken}", token).replace("{email}", "reader%40example.org").replace("{error}", error);
		shadowOf(webView(dialog)).getWebViewClient().shouldOverrideUrlLoading(webView(dialog), callback);
	}
}
