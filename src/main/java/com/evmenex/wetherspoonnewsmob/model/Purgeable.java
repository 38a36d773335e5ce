/*
 * Lets the holder of downloaded files say whether they may be deleted, based on the blockers
 * registered.
 */
package com.evmenex.wetherspoonnewsmob.model;

/**
 * Something whose files on disk may be purged unless a blocker (such as a running download)
 * holds it.
 */
public interface Purgeable {
	void addPurgeBlocker(Object blocker);

	void removePurgeBlocker(Object blocker);

	boolean isPurgeable();
}
