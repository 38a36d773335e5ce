/*
 * A single injectable instance with no state and no members beyond its empty constructor.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.pinning;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handed to pin views by ViewFactory. Nothing in this app pins collections.
 */
@Singleton
public class PinManager {
	@Inject
	public PinManager() {
	}
}
