/*
 * Creates independent signals; each SignalImpl keeps its own handler list and is dispatched only
 * by code that holds the SignalImpl rather than its Signal view.
 */
package com.evmenex.wetherspoonnewsmob.signal;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

	@Inject
	public SignalFactory() {
	}

	public <T> SignalImpl<T> createSignal() {
		return new SignalImpl<>();
	}

	/**
	 * The dispatching side of a signal. Handlers run on the dispatching thread, over a snapshot of
	 * the handler list, so a handler may add or remove handlers while it is being dispatched to.
	 */
	public static class SignalImpl<T> implements Signal<T> {
		private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<>();

		@Override
		public void add(Handler<T> handler) {
			// Duplicates are judged by equals, so the same handler added twice still runs once per
			// dispatch.
			_handlers.addIfAbsent(handler);
		}

		@Override
		public void remove(Handler<T> handler) {
			_handlers.remove(handler);
		}

		public void dispatch(T data) {
			// A handler that throws stops the remaining handlers, and the exception reaches the
			// caller of dispatch.
			for (Handler<T> handler : _handlers) {
				handler.onDispatch(data);
			}
		}
	}
}
