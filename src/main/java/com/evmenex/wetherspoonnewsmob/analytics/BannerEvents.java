/*
 * Holds no state and defines no events, so injecting it records nothing.
 */
package com.evmenex.wetherspoonnewsmob.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Banner analytics. Nothing in this app tracks a banner event yet.
 */
@Singleton
public class BannerEvents {

	@Inject
	public BannerEvents() {
	}
}
