package com.evmenex.wetherspoonnewsmob.auth;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;
import com.evmenex.wetherspoonnewsmob.utils.NameValuePair;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.web.WebViewUtils;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class WebViewAuthenticationFragment extends DialogFragment implements AuthenticationFragment{

	@Inject
	EntitlementService _entitlementService;
	@Inject
	HttpUtils _httpUtils;
	@Inject
	DeviceUtils _deviceUtils;
	@Inject
	AnalyticsTracker _analyticsTracker;
	@Inject
	WebViewUtils _webViewUtils;
	@Inject
	NetworkUtils _networkUtils;

	private WebView _webViewAuth = null;
	private TextView _closeButton = null;
	private LinearLayout _view = null;
	/**
	 * Set only from a callback URL's authorizationToken parameter; it stays null until a sign-in
	 * succeeds.
	 */
	public String token = null;
	@Inject
	AuthenticationHandlerFactory _authenticationHandlerFactory;
	private AuthenticationHandler _handler = null;

	public WebViewAuthenticationFragment(){
		// Injection happens here, before any lifecycle call, because onCreateView uses the
		// injected factory and utilities straight away.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		setStyle(STYLE_NO_TITLE, R.style.AuthenticationDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_handler = _authenticationHandlerFactory.createAuthenticationHandler(this);
		_view = (LinearLayout) inflater.inflate(R.layout.webview_login_panel, container);
		setStyle(STYLE_NO_TITLE, R.style.AuthenticationDialog);
		
		// When offline, the WebView is left unconfigured and nothing is loaded, but the close
		// button below is still wired so the user can leave.
		if(validateNetwork()){
			_webViewAuth = (WebView) _view.findViewById(R.id.webViewAuthentication);
			_webViewUtils.applyViewerConfig(_webViewAuth);
			_webViewAuth.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// The callback URL signals the end of the web sign-in flow
					if(url.contains("dps://authentication/")){
						System.out.println("GOOOO");
						finishAuthentication(url);
						// Returning false lets the WebView carry on with the callback navigation
						// itself; the view is already hidden by then.
						return false;
					}
					// Every other URL is loaded into the same WebView and true is returned, so
					// navigation stays inside the dialog.
					view.loadUrl(url);
					return true;
				}

			});

			String url = buildAuthenticationURL();
			_webViewAuth.loadUrl(url);
		}

		
		_closeButton = (TextView) _view.findViewById(R.id.webViewCloseText);
		_closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissDialogAllowingStateLoss();	
			}
		});
		return _view;
	}

	private void finishAuthentication(String callbackUrl) {
		// The WebView is hidden first so the callback page is never shown, whatever the outcome.
		_webViewAuth.setVisibility(View.INVISIBLE);

		Uri uri = Uri.parse(callbackUrl);
		String errorMessage = uri.getQueryParameter("errorMessage");
		// A non-empty errorMessage takes precedence over any token. Each error branch ends with
		// the dialog dismissed, and only the invalid-parameter and sign-in errors are logged.
		if(!Strings.isNullOrEmpty(errorMessage)){
			if(errorMessage.contains("CANCELLED_BY_USER")){
				dismissDialogAllowingStateLoss();
			} else if(errorMessage.contains("INVALID_PARAMETERS") || errorMessage.contains("INVALID_PROJECT_NAME")){
				DpsLog.e(DpsLogCategory.ENTITLEMENT, "Could not finish authentication: Server returned ERROR_INVALID_PARAMETERS/ERROR_INVALID_PROJECT_NAME");
			} else if (errorMessage.contains("SIGN_IN_ERROR")){
				DpsLog.e(DpsLogCategory.ENTITLEMENT, "Could not finish authentication: Server returned ERROR_SIGN_IN_ERROR");
			}
			dismissDialogAllowingStateLoss();
		}else{
			this.token = uri.getQueryParameter("authorizationToken");
			if(token != null){
				_handler.handleAuthentication();
			}else{
				DpsLog.e(DpsLogCategory.ENTITLEMENT, "Authentication finished but the token is null");
			}
		}

	}

	public String buildAuthenticationURL(){

		Set<String> requiredParams = _entitlementService.getWebAuthenticationParams();
		List<NameValuePair> authparams = new ArrayList<NameValuePair>();
		authparams.add(new NameValuePair("appId",_entitlementService.getBundleId()));
		authparams.add(new NameValuePair("appVersion",_deviceUtils.getMarketingVersion()));
		authparams.add(new NameValuePair("uuid", _analyticsTracker.getDeviceId()));

		// Only a required name containing locale or appName adds a value; other names are ignored.
		// For example, locale on a US English device adds locale=en_US.
		for(String param : requiredParams) {
			if(param.contains("locale")){
				authparams.add(new NameValuePair("locale", Locale.getDefault().toString()));
			} else if(param.contains("appName")) {
				authparams.add(new NameValuePair("appName", _deviceUtils.getApplicationLabel()));
			}
		}

		// These query names must match the ones finishAuthentication reads, and the prefix must
		// match the substring the WebView client checks.
		authparams.add(new NameValuePair("callback", "dps://authentication/"
				+ "?authorizationToken={authToken}"
				+ "&emailAddress={email}"
				+ "&errorMessage={error}"));
		
		// The parameters are appended after &, so the base URL is expected to already hold a query
		// string.
		return _entitlementService.getWebAuthenticationBaseURL() + "&" + _httpUtils.encodeUrlParameters(authparams);
	}

	public static void showAuthenticationDialog(Activity activity){
		FragmentManager fm =  (activity == null) ? null : activity.getFragmentManager();
		if (fm != null) {
			// A null activity does nothing. The tag check stops a second dialog while one is
			// shown, and executePendingTransactions commits the show at once so an immediate
			// repeat call finds the tag.
			if(fm.findFragmentByTag("WebViewAuthenticationFragment") == null){
				DialogFragment authFragment = new WebViewAuthenticationFragment();
				authFragment.show(fm, "WebViewAuthenticationFragment");
				fm.executePendingTransactions();
			}
		}
	}

	//This method is part of the requirements of the AuthenticationFragment interface
	//	but it is not necessary in this case
	@Override
	public void showProgressDialog() {
		
	}

	//This method is part of the requirements of the AuthenticationFragment interface
	//	but it is not necessary in this case
	@Override
	public void dismissProgressDialog() {
	}

	//This method is part of the requirements of the AuthenticationFragment interface
	//	but it is not necessary in this case
	@Override
	public String getAuthId() {
		return null;
	}

	//This method is part of the requirements of the AuthenticationFragment interface
	//	but it is not necessary in this case
	@Override
	public String getPassword() {
		return null;
	}

	//This method is part of the requirements of the AuthenticationFragment interface
	//	but it is not necessary in this case
	@Override
	public void showTransientError(String error) {
		
	}

	//This method is part of the requirements of the AuthenticationFragment interface
	//	but it is not necessary in this case
	@Override
	public boolean clearError() {
		return true;
	}

	@Override
	public String getToken() {
		return token;
	}
	
	@Override
	public void dismissDialogAllowingStateLoss(){
		this.dismissAllowingStateLoss();
	}

	@Override
	public boolean isReadyToStartAuthentication() {
		// Ready only when the device is online and a token has been received; the network is
		// checked again on every call.
		return (validateNetwork() && getToken() != null);
	}
	
	private boolean validateNetwork() {
		return _networkUtils.isOnline();
	}
	
}
