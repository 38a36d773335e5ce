/*
 * AuthenticationHandler reads the credentials from the dialog and shows progress and the result
 * through it. isReadyToStartAuthentication gates the whole sign-in.
 */
package com.evmenex.wetherspoonnewsmob.auth;

/**
 * A sign-in dialog as AuthenticationHandler sees it: it supplies the credentials and shows how
 * the sign-in went.
 */
public interface AuthenticationFragment {

	void showProgressDialog();

	void dismissProgressDialog();

	String getAuthId();

	String getPassword();

	String getToken();

	void showTransientError(String error);

	/**
	 * @return true when no error is shown any more
	 */
	boolean clearError();

	void dismissDialogAllowingStateLoss();

	/**
	 * @return true when the credentials are complete and the device is online
	 */
	boolean isReadyToStartAuthentication();
}
