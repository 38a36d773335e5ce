/*
 * Static checks on URI schemes, used to decide whether a web view can load a URI.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import javax.inject.Inject;

/**
 * Scheme checks for the URIs that web content asks to open.
 */
public final class UriUtils {

	// Named by the application module's static injections.
	@Inject static Context _context;

	private UriUtils() {
	}

	public static boolean isFileUri(Uri uri) {
		// The scheme comparison ignores case; a null uri is neither a file nor an http URI.
		return uri != null && "file".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isHttpUri(Uri uri) {
		return uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
	}

	/**
	 * A web view can load a file URI whose file exists, or an http(s) URI while online; nothing
	 * else.
	 */
	public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
		if (isFileUri(uri)) {
			return uri.getPath() != null && new File(uri.getPath()).exists();
		}
		// The network is consulted only for http(s); other schemes, and a null uri, are never
		// resolvable.
		return isHttpUri(uri) && networkUtils.isOnline();
	}
}
