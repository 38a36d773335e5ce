/*
 * Holds only a static Context field, which the injection framework fills by static injection; the
 * class has no methods.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.pinning;

import android.content.Context;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app pins collections.
 */
public class PinNotificationService {
	@Inject static Context _context;
}
