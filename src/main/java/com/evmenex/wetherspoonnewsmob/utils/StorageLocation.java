/*
 * Wraps one storage root with its volume id and whether it is internal; writability and sizes are
 * read live from the file system on each call.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import java.io.File;

/**
 * A folder the app can keep its content in: the primary (internal) one or one on a removable
 * volume. Sizes are those of the volume that holds the folder.
 */
public class StorageLocation {
	private final File _root;
	private final String _volumeId;
	private final boolean _isInternal;

	public StorageLocation(File root, String volumeId, boolean isInternal) {
		_root = root;
		_volumeId = volumeId;
		_isInternal = isInternal;
	}

	/**
	 * Null for the internal location.
	 */
	public String getVolumeId() {
		return _volumeId;
	}

	public boolean isInternal() {
		return _isInternal;
	}

	public boolean canWrite() {
		return _root.canWrite();
	}

	public long getTotalBytes() {
		// File reports 0 for a path that does not exist, such as one on a removed volume.
		return _root.getTotalSpace();
	}

	public long getFreeBytes() {
		return _root.getUsableSpace();
	}
}
