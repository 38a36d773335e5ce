package com.evmenex.wetherspoonnewsmob.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.articlemodel.parser.OverlayType;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.NavigationController;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.utils.ExternalIntentHandler;
import com.evmenex.wetherspoonnewsmob.utils.UriUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.google.common.base.Strings;

import javax.inject.Inject;

/**
 * This is the javascript interface used to communicate
 * between the DPS collectionview and html/webview fragments
 */
public class DpsWebViewJavascriptInterface {
	// handler and holder
	private final CollectionContext _dpsContext;
	private final ContentElement _contentElement;
	private JavascriptEventHandler _handler;
	private String _webOverlayId;

	@Inject ExternalIntentHandler _externalIntentHandler;
	@Inject ThreadUtils _threadUtils;

	/**
	 * Creates an instance of the javascript interface
	 * @param handler The handler for javascript events
	 * @param webOverlayId The natively unique identifier for the web content
	 * 				displayed through this interface
	 */
	public DpsWebViewJavascriptInterface(CollectionContext dpsContext, ContentElement contentElement, JavascriptEventHandler handler, String webOverlayId) {
		// Injection runs before anything else so that _externalIntentHandler and _threadUtils are
		// set before JavaScript can call into this object.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		// jsEvent and api15CanScroll call _handler without a null check, so a null handler is
		// rejected here instead.
		if(handler == null) {
			throw new IllegalArgumentException("Handler cannot be null.");
		}

		_dpsContext = dpsContext;
		_contentElement = contentElement;
		_handler = handler;
		_webOverlayId = webOverlayId;
	}

	/**
	 * Opens the url content in a new window such as an activity
	 * for web browser content
	 * @param url The url to pass off to a new window
	 */
	@JavascriptInterface
	public void openInNewWindow(final String url) {
		// A null or empty url is dropped silently, without logging or navigating.
		if(Strings.isNullOrEmpty(url)) {
			return; //there must be some content
		}
		DpsLog.d(DpsLogCategory.WEBVIEW, "Attempt open in new window: %s", url);
		final Uri uri = Uri.parse(url);
		final NavigationController navController = _dpsContext.getNavigationController();
		// Scheme checks ignore case, so "NAVTO:" also matches. JavascriptInterface methods are
		// called on a WebView background thread, which is why navto and goto are posted to the UI
		// thread.
		if("navto".equalsIgnoreCase(uri.getScheme())) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					navController.handleNavToUri(uri);
				}
			});

			return;
		}

		if("goto".equalsIgnoreCase(uri.getScheme())) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					navController.handleGoToUri(uri);
				}
			});

			return;
		}

		// File and http uris reach this branch only after the navto and goto checks. They are
		// handed to handleUri on the calling thread, not posted to the UI thread.
		if(UriUtils.isFileUri(uri) || UriUtils.isHttpUri(uri)) {
			//attempt deep link
			navController.handleUri(_contentElement, uri, true);
			return;
		}

		// Any other scheme goes to an external intent, tagged with this overlay's id. If nothing
		// handles it, the failure is only logged.
		boolean handledByIntent = _externalIntentHandler.handleUriWithAnalytics(
				uri, _webOverlayId, OverlayType.WEBVIEW);

		if(!handledByIntent) {
			DpsLog.e(DpsLogCategory.WEBVIEW, "No available activity for %s", url);
		}
	}

	/**
	 * Called by the JavaScript that bubbles up scroll events
	 * @param eventKey The type of event
	 * @param x The x position at time of event
	 * @param y The y position at time of event
	 * @param dx The x delta at time of event
	 * @param dy The y delta at time of event
	 * @param consumed True/False determined by javascript
	 */
	@JavascriptInterface
	public void jsEvent(String eventKey, int x, int y, int dx, int dy, boolean consumed) {
		// dx and dy are forwarded but not logged.
		DpsLog.d(DpsLogCategory.JS_BRIDGE, "received event! Type: [%s], Position: [%d, %d], consumed: %s", eventKey, x, y, consumed);
		_handler.onJSEvent(eventKey, x, y, dx, dy, consumed);
	}

	/**
	 * Called by the WebView's JavaScript to ask if an event, such as a slide
	 * animation should begin or continue
	 * @param x The x position
	 * @param y The y position
	 * @param dx The x delta
	 * @param dy The y delta
	 * @return True if acceptable for animation to continue/begin; false otherwise
	 */
	@JavascriptInterface
	public boolean api15CanScroll(int x, int y, int dx, int dy) {
		return _handler.canScroll(x, y, dx, dy);
	}
}
