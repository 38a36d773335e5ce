package com.evmenex.wetherspoonnewsmob.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.utils.ExternalIntentHandler;
import com.evmenex.wetherspoonnewsmob.web.WebViewUtils;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Shows a url in an in-app WebView with back, forward, cancel/refresh and open-external buttons in
 * a custom action bar. The url and optional article id come from the activity's intent extras.
 */
public class InAppBrowserFragment extends Fragment {
	//private view holders
	private ViewGroup _containerView = null;
	private WebView _webView = null;
	private ProgressBar _progressBar = null;

	//buttons
	private ImageButton _backButton = null;
	private ImageButton _forwardButton = null;
	private ImageButton _cancelRefreshButton = null;
	private ImageButton _externalButton = null;

	private String _url = null;
	private String _articleId = null;

	@Inject WebViewUtils _webViewUtils;
	@Inject WebViewClientFactory _webViewClientFactory;
	@Inject ExternalIntentHandler _externalIntentHandler;

	public InAppBrowserFragment() {
		// Members are injected in the constructor, so they are set before onCreateView uses them.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onDestroy() {
		//Allow viewer to clean up better and offload data
		//And stop potential threads (there is no WebView when the view was never created)
		if (_webView != null) {
			_webView.loadUrl("about:blank");
		}

		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept across onCreateView calls. It is removed from its old parent first
		// because a view can have only one parent. The action bar belongs to the activity, so it
		// is rebuilt every time.
		if(_containerView != null) {
			//if the view already exists, a rotation or something might have occurred
			if(_containerView.getParent() instanceof ViewGroup) {
				((ViewGroup) _containerView.getParent()).removeView(_containerView);
			}
			updateActionBar(inflater);
			return _containerView;
		}

		//otherwise create the view
		LayoutInflater cinf = (LayoutInflater) MainApplication.getAppContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		_containerView = (ViewGroup) cinf.inflate(R.layout.viewer_in_app_browser_layout, null);

		_webView = (WebView) _containerView.findViewById(R.id.viewer_in_app_browser_view);
		_progressBar = (ProgressBar) _containerView.findViewById(R.id.viewer_in_app_browser_progress);
		// updateActionBar reads _webView's progress, so _webView must be assigned first.
		updateActionBar(cinf);

		//update the web viewer config
		_webViewUtils.applyViewerConfig(_webView);
		// These settings come after applyViewerConfig, so they take precedence over it.
		_webView.getSettings().setLoadWithOverviewMode(true);
		_webView.getSettings().setUseWideViewPort(true);
		_webView.getSettings().setSupportZoom(true);
		_webView.getSettings().setBuiltInZoomControls(true);
		_webView.getSettings().setDisplayZoomControls(false);

		//read out the bundle – based on intent data
		Bundle extras = getActivity().getIntent().getExtras();
		_url = extras.getString("url");
		_articleId = extras.getString("articleId");
		Article article = null;
		if ( _articleId != null){
			// If the query fails, article stays null and the page still loads, just without an
			// article for shared-resource translation.
			synchronized (Article.DATABASE_LOCK) {
				try {
					article = Article.getDao().queryForId(_articleId);
				} catch (SQLException e) {
					DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load Article from Database");
				}
			}
		}

		//create the webviewclient based on article - used to translate
		//shared resources here
		InAppBrowserClient client = _webViewClientFactory.createInAppBrowserClient(
				article);

		_webView.setWebViewClient(client);
		_webView.setWebChromeClient(_webChromeClient);
		_webView.loadUrl(_url);

		return _containerView;
	}

	/**
	 * Clicklistener for cancel button
	 */
	private final OnClickListener _cancelRefreshClickListener = new OnClickListener() {
        @Override
        public void onClick (View view) {
            // A progress of 100 means loading has finished, so the button reloads. Otherwise it
            // stops the load. This matches the icon set in updateProgress.
            if(_webView.getProgress() == 100) {
                //web content is not loading
                _webView.reload();
            } else {
                //web loading is occurring, so stop
                _webView.stopLoading();
            }
        }
    };

	/**
	 * Clicklistener for navigating backwards
	 */
	private final OnClickListener _goBackClickListener = new OnClickListener() {
        @Override
        public void onClick (View view) {
            _webView.goBack();
            // The buttons are refreshed right away and again on each progress change.
            updateNavigationButtons();
        }
    };

	/**
	 * Clicklistener for navigating forward in the backstack
	 */
	private final OnClickListener _goForwardClickListener = new OnClickListener() {
        @Override
        public void onClick (View view) {
            _webView.goForward();
            updateNavigationButtons();
        }
    };

	/**
	 * Clicklistener for opening the current webview page
	 * in a web browser
	 */
	private final OnClickListener _openExternalClickListener = new OnClickListener() {
        @Override
        public void onClick (View view) {
            // Opens the page currently shown, which may differ from the initial _url.
            _externalIntentHandler.handleUri(Uri.parse(_webView.getUrl()));
        }
    };

	private void updateActionBar(LayoutInflater inf) {
		//configure the action bar
		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		// Each call clears only the flag named in its mask, leaving other display options
		// unchanged.
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
		ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		ab.setDisplayShowCustomEnabled(true);

		// A new custom view is inflated on every call, so the button fields always point at the
		// latest views.
		View cab = inf.inflate(R.layout.viewer_in_app_browser_actionbar_layout, null);
		ab.setCustomView(cab);

		//update buttons to use our custom listeners
		//go back
		_backButton = (ImageButton) cab.findViewById(R.id.viewer_in_app_browser_go_back);
		_backButton.setOnClickListener(_goBackClickListener);

		//go forward
		_forwardButton = (ImageButton) cab.findViewById(R.id.viewer_in_app_browser_go_forward);
		_forwardButton.setOnClickListener(_goForwardClickListener);
		updateNavigationButtons();

		//refresh or cancel
		_cancelRefreshButton = (ImageButton) cab.findViewById(R.id.viewer_in_app_browser_cancel_refresh);
		_cancelRefreshButton.setOnClickListener(_cancelRefreshClickListener);
		//trigger a refresh to update the state
		updateProgress(_webView.getProgress());

		//open external link
		_externalButton = (ImageButton) cab.findViewById(R.id.viewer_in_app_browser_open_external);
		_externalButton.setOnClickListener(_openExternalClickListener);
	}

	private void updateNavigationButtons() {
		_backButton.setEnabled(_webView.canGoBack());
		_forwardButton.setEnabled(_webView.canGoForward());
	}

	private void updateProgress(int progress) {
		// Returns early while detached, because getResources needs an attached fragment.
		if(!isAdded()) {
			//if the fragment is detached from the activity, skip ui action
			//and configure right before displaying again
			return;
		}

		//based on loading state, decide whether showing the progress bar
		if(progress < 100 && _progressBar.getVisibility() == ProgressBar.GONE) {
			_progressBar.setVisibility(ProgressBar.VISIBLE);
			//modify the refresh button to indicate that the user
			//can cancel actions
			_cancelRefreshButton.setImageResource(R.drawable.action_cancel);
			_cancelRefreshButton.setContentDescription(
					getResources().getString(R.string.viewer_in_web_browser_content_label_cancel));
		}

		_progressBar.setProgress(progress);

		// At 100 the bar is hidden and the button switches back to refresh.
		if(progress == 100) {
			_progressBar.setVisibility(ProgressBar.GONE);
			//modify the refresh button to indicate that the user
			//can reload the page
			_cancelRefreshButton.setImageResource(R.drawable.navigation_refresh);
			_cancelRefreshButton.setContentDescription(
					getResources().getString(R.string.viewer_in_web_browser_content_label_refresh));
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// _webView stays null until onCreateView has run.
		if(_webView != null) {
			_webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if(_webView != null) {
			_webView.onResume();
		}
	}

	/**
	 * Back/forward state is refreshed on each progress update because the history changes as pages
	 * load.
	 */
	private final WebChromeClient _webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			updateProgress(progress);

			updateNavigationButtons();
		}
	};
}
