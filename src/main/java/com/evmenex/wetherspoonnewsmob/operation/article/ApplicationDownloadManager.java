/*
 * Gives the entity-bound download manager base an application-wide singleton with no entity, so
 * code holding the base type can call the blocker methods here and nothing changes.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application-wide download manager. It stands for no entity and starts no downloads of its
 * own, so there is nothing for a blocker to hold.
 */
@Singleton
public class ApplicationDownloadManager extends AbstractEntityDownloadManager {

	@Inject
	public ApplicationDownloadManager(SignalFactory signalFactory) {
		super(signalFactory);
	}

	@Override
	Entity getEntity() {
		return null;
	}

	@Override
	void addDownloadBlocker(Object blocker, boolean autoStart) {
	}

	@Override
	void removeDownloadBlocker(Object blocker) {
	}
}
