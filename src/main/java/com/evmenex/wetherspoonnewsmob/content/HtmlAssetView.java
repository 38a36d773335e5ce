/*
 * Turns a web view into article content driven by lifecycle callbacks. onInView starts the page
 * load once and resumes the view, onNear and onFar pause it, onOutside unloads it to a blank page,
 * and onExitFar destroys the web view. The ready state goes from NONE to LOADING when a load
 * starts and to FULL when progress reaches 100. Each change is announced on the ready signal to
 * handlers added through the lifecycle delegate. Scroll events reported by the page decide whether
 * the page or its parent handles the gesture.
 */
package com.evmenex.wetherspoonnewsmob.content;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.WindowLocation;
import com.evmenex.wetherspoonnewsmob.content.delegates.IContentLifecycle;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.webview.DpsAbstractWebView;
import com.evmenex.wetherspoonnewsmob.webview.DpsWebViewJavascriptInterface;
import com.evmenex.wetherspoonnewsmob.webview.GestureTarget;
import com.evmenex.wetherspoonnewsmob.webview.JavascriptEventHandler;
import com.evmenex.wetherspoonnewsmob.webview.WebViewClientFactory;
import com.google.common.base.Strings;

import javax.inject.Inject;

/**
 * Shows an HTML article page. The page is loaded the first time the view comes in view; the view
 * is ready to display once the page has loaded. Article pages reach the app through the
 * javascript interface named {@value #JAVASCRIPT_INTERFACE_NAME}.
 */
public class HtmlAssetView extends DpsAbstractWebView implements IContent, JavascriptEventHandler {

	public static final String JAVASCRIPT_INTERFACE_NAME = "dps";

	/**
	 * Both are filled by the injection at the start of the constructor, and the constructor reads
	 * them right after.
	 */
	@Inject WebViewClientFactory _webViewClientFactory;
	@Inject SignalFactory _signalFactory;

	private final Uri _uri;
	private final SignalFactory.SignalImpl<IContent> _readySignal;
	private IContentLifecycle.ReadyState _readyState = IContentLifecycle.ReadyState.NONE;
	/**
	 * True from the start of a load until onOutside. It gates the FULL state and tells
	 * navToNamedAnchor whether to reload now or wait.
	 */
	private boolean _isLoadRequested = false;
	/**
	 * The anchor used by the next load. It is kept after use, so a reload after onOutside opens at
	 * the same anchor again.
	 */
	private String _namedAnchor = null;
	/**
	 * Set from the page's scroll events: WEBVIEW while the page consumes them, CENTRAL while it
	 * leaves them to the collection view.
	 */
	private volatile GestureTarget _gestureTarget = GestureTarget.UNKNOWN;

	public HtmlAssetView(Context context, CollectionContext collectionContext, CollectionElement collectionElement,
						 Uri uri, boolean isMigrated) {
		super(context);
		// Injection must come before createSignal and the web view client setup below, which use
		// the injected fields.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_uri = uri;
		_readySignal = _signalFactory.createSignal();

		final WebSettings settings = getSettings();
		// JavaScript is needed for the page's bridge interface, file access lets the page and its
		// resources load from local files, and DOM storage gives the page local storage.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		// Migrated articles keep the fixed page size of their source, so the page is zoomed out
		// to fit the view.
		settings.setUseWideViewPort(isMigrated);
		settings.setLoadWithOverviewMode(isMigrated);

		final ContentElement contentElement = collectionElement.getContentElement();
		// An anchor asked for while the article was still downloading opens the page at it.
		if (contentElement instanceof Article) {
			_namedAnchor = ((Article) contentElement).getAndResetNamedAnchor();
		}
		// The interface is registered before any page is loaded, so it is in place when the page
		// first runs.
		addJavascriptInterface(new DpsWebViewJavascriptInterface(collectionContext, contentElement, this,
				contentElement.getId()), JAVASCRIPT_INTERFACE_NAME);
		// Serves the article's shared resources from their local copies.
		setWebViewClient(_webViewClientFactory.createInAppBrowserClient(contentElement));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only a load this view requested counts: after onOutside the blank page also
				// reaches 100, but _isLoadRequested is false then, so the state stays NONE.
				// Repeated 100 reports dispatch nothing, because setReadyState ignores an
				// unchanged state.
				if (progress == 100 && _isLoadRequested) {
					setReadyState(IContentLifecycle.ReadyState.FULL);
				}
			}
		});
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		// Returns the same delegate instance every time, so its handlers all share one ready
		// signal.
		return _lifecycleDelegate;
	}

	/**
	 * Moves the page to the anchor; a page not loaded yet opens at it. Null or empty is ignored.
	 */
	public void navToNamedAnchor(String namedAnchor) {
		if (Strings.isNullOrEmpty(namedAnchor)) {
			return;
		}
		_namedAnchor = namedAnchor;
		// When a load has been requested, the page is reloaded at the new anchor at once;
		// otherwise the anchor waits for onInView.
		if (_isLoadRequested) {
			loadUrl(getPageUrl());
		}
	}

	private String getPageUrl() {
		// buildUpon().fragment replaces any fragment the uri had: with the anchor intro, a page
		// uri ending index.html becomes index.html#intro.
		return _namedAnchor == null ? _uri.toString() : _uri.buildUpon().fragment(_namedAnchor).build().toString();
	}

	private void setReadyState(IContentLifecycle.ReadyState state) {
		// Handlers hear only real changes, each one once.
		if (_readyState != state) {
			_readyState = state;
			_readySignal.dispatch(this);
		}
	}

	@Override
	public boolean canScroll(int startX, int startY, int deltaX, int deltaY) {
		// Until the page reports a scroll event the target is UNKNOWN, which counts as scrollable;
		// only CENTRAL refuses.
		return _gestureTarget != GestureTarget.CENTRAL;
	}

	/**
	 * A scroll event the page consumed keeps the collection view from taking over the gesture.
	 */
	@Override
	public void onJSEvent(String eventKey, int x, int y, int dx, int dy, final boolean consumable) {
		// The field is volatile, so the new target is visible to whichever thread calls canScroll.
		// The parent call is posted because view methods must run on the UI thread, and if the
		// view has lost its parent by then, nothing is requested.
		_gestureTarget = consumable ? GestureTarget.WEBVIEW : GestureTarget.CENTRAL;
		post(new Runnable() {
			@Override
			public void run() {
				final ViewParent parent = getParent();
				if (parent != null) {
					// True stops ancestors from intercepting the current touch stream, so the page
					// keeps the gesture; false lets them take it again.
					parent.requestDisallowInterceptTouchEvent(consumable);
				}
			}
		});
	}

	private final IContentLifecycle _lifecycleDelegate = new IContentLifecycle() {
		@Override
		public void onInView() {
			// A second onInView only resumes, so the page is not reloaded while it is still
			// loaded.
			if (!_isLoadRequested) {
				_isLoadRequested = true;
				setReadyState(ReadyState.LOADING);
				DpsLog.d(DpsLogCategory.WEBVIEW, "Loading %s", _uri);
				loadUrl(getPageUrl());
			}
			// Resuming also runs when the page was already loaded, which undoes the pause from
			// onNear or onFar.
			onResume();
		}

		@Override
		public void onNear(int distance, WindowLocation location) {
			// Near and far both pause the web view and keep its page loaded.
			onPause();
		}

		@Override
		public void onFar(int distance, WindowLocation location) {
			onPause();
		}

		/**
		 * Releases the loaded page; it is loaded again when it next comes in view.
		 */
		@Override
		public void onOutside() {
			onPause();
			if (_isLoadRequested) {
				// Clearing the flag first stops the blank page's progress from setting FULL, and
				// makes the next onInView load the article again.
				_isLoadRequested = false;
				stopLoading();
				loadUrl("about:blank");
				setReadyState(ReadyState.NONE);
			}
		}

		/**
		 * The view must already be removed from its parent.
		 */
		@Override
		public void onExitFar() {
			// The interface is removed before destroy; after destroy the web view must not be used
			// again.
			removeJavascriptInterface(JAVASCRIPT_INTERFACE_NAME);
			destroy();
		}

		@Override
		public ReadyState getReadyState() {
			return _readyState;
		}

		@Override
		public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
			_readySignal.add(handler);
		}
	};
}
