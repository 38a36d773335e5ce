/*
 * Relays lifecycle window invalidations: onLifecycleWindowsInvalidated dispatches this singleton
 * through the signal from getLifecycleWindowsInvalidatedSignal. Every subscriber shares the one
 * instance, so each learns it must recompute its windows.
 */
package com.evmenex.wetherspoonnewsmob.content;

import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells its listeners when the content lifecycle windows must be worked out again, e.g. because
 * a tile was installed.
 */
@Singleton
public class MemoryManager {

	private final SignalFactory.SignalImpl<MemoryManager> _lifecycleWindowsInvalidatedSignal = new SignalFactory.SignalImpl<>();

	@Inject
	public MemoryManager() {
	}

	public Signal<MemoryManager> getLifecycleWindowsInvalidatedSignal() {
		return _lifecycleWindowsInvalidatedSignal;
	}

	public void onLifecycleWindowsInvalidated() {
		_lifecycleWindowsInvalidatedSignal.dispatch(this);
	}
}
