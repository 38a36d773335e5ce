package com.evmenex.wetherspoonnewsmob.collectionview.pinning;

import android.content.Context;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. No job of this app pins collections.
 */
public class PinNotificationService {
	@Inject static Context _context;
}
