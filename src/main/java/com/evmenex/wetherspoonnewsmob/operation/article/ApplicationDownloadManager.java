package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application-wide download manager. It stands for no entity; it keeps the objects that
 * block application downloads.
 */
@Singleton
public class ApplicationDownloadManager extends AbstractEntityDownloadManager {

	private final Set<Object> _blockers = new HashSet<>();

	@Inject
	public ApplicationDownloadManager(SignalFactory signalFactory) {
		super(signalFactory);
	}

	@Override
	Entity getEntity() {
		return null;
	}

	@Override
	public synchronized void addDownloadBlocker(Object blocker, boolean autoStart) {
		_blockers.add(blocker);
	}

	@Override
	public synchronized void removeDownloadBlocker(Object blocker) {
		_blockers.remove(blocker);
	}

	public synchronized boolean isBlocked() {
		return !_blockers.isEmpty();
	}
}
