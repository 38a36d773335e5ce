/*
 * Checks connectivity through the injected ConnectivityManager.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkUtils {

	@Inject
	ConnectivityManager _connectivityManager;

	@Inject
	public NetworkUtils() {
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isOnline() {
		final NetworkInfo networkInfo = _connectivityManager.getActiveNetworkInfo();
		// With no active network, the info is null and the device counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
