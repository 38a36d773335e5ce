package com.evmenex.wetherspoonnewsmob.collectionview.pinning;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handed to pin views by ViewFactory. No job of this app pins collections.
 */
@Singleton
public class PinManager {
	@Inject
	public PinManager() {
	}
}
