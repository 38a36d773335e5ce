/*
 * Sends a URI to whatever other app handles ACTION_VIEW for it, optionally logging and tracking
 * the click first. The boolean result tells the caller whether an app was found, so it can fall
 * back when none was.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker;
import com.evmenex.wetherspoonnewsmob.articlemodel.parser.OverlayType;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands URIs to other apps (the device browser, mail, ...).
 */
@Singleton
public class ExternalIntentHandler {

	@Inject
	Context _context;

	@Inject
	AnalyticsTracker _analyticsTracker;

	@Inject
	public ExternalIntentHandler() {
	}

	/**
	 * Starts ACTION_VIEW for the uri. False when no activity can handle it.
	 */
	public boolean handleUri(Uri uri) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity from a Context that is not an Activity throws unless the intent starts a
		// new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			_context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Tracks the click as coming from the given overlay, then handles the uri like handleUri.
	 */
	public boolean handleUriWithAnalytics(Uri uri, String overlayId, OverlayType overlayType) {
		DpsLog.d(DpsLogCategory.WEBVIEW, "External uri %s from overlay %s", uri, overlayId);
		// Tracked before the launch, so the click counts even when no app can open the uri.
		_analyticsTracker.trackURLClick(uri.toString(), AnalyticsTracker.UrlDestination.EXTERNAL_APP, overlayType);
		return handleUri(uri);
	}
}
