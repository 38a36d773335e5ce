/*
 * Tracks a download as a fixed expected byte total plus a running count raised by added chunk
 * sizes.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Bytes downloaded so far out of the bytes expected.
 */
public class FileListDownloadProgress extends OperationProgress {
	private final long _maxProgress;
	/**
	 * AtomicLong keeps concurrent additions from losing updates.
	 */
	private final AtomicLong _progress = new AtomicLong();

	public FileListDownloadProgress(long maxProgress) {
		_maxProgress = maxProgress;
	}

	public long getMaxProgress() {
		return _maxProgress;
	}

	public long getProgress() {
		return _progress.get();
	}

	/**
	 * Nothing caps the count at the maximum.
	 */
	public void addProgress(long byteCount) {
		_progress.addAndGet(byteCount);
	}
}
