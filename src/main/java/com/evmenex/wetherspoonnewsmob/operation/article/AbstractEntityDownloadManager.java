/*
 * Tracks whether an entity has pending downloads and broadcasts each change through a Boolean
 * signal; subclasses supply the entity and the handling of download blockers.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

public abstract class AbstractEntityDownloadManager {

	abstract Entity getEntity();

	private final SignalFactory.SignalImpl<Boolean> _hasDownloadsSignal;
	private boolean _hasPendingDownloads = false;

	protected AbstractEntityDownloadManager(SignalFactory signalFactory) {
		_hasDownloadsSignal = signalFactory.createSignal();
	}

	public Signal<Boolean> getHasDownloadsSignal() {
		return _hasDownloadsSignal;
	}

	synchronized boolean hasPendingDownloads() {
		return _hasPendingDownloads;
	}

	synchronized protected void setHasPendingDownloads(boolean hasPendingDownloads) {
		// Only a real change dispatches: setting true twice fires once, and setting false at the
		// start fires nothing. The dispatch runs while this object's lock is held.
		if (_hasPendingDownloads != hasPendingDownloads) {
			_hasPendingDownloads = hasPendingDownloads;
			_hasDownloadsSignal.dispatch(_hasPendingDownloads);
		}
	}

	abstract void addDownloadBlocker(Object blocker, boolean autoStart);

	abstract void removeDownloadBlocker(Object blocker);
}
