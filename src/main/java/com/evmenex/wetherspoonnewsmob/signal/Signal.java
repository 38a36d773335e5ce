/*
 * Declares only the listening side of a signal, so code holding a Signal can subscribe but cannot
 * dispatch.
 */
package com.evmenex.wetherspoonnewsmob.signal;

/**
 * A signal that handlers can listen to. Only the owner of the signal dispatches it.
 *
 * @param <T> the type of data dispatched to the handlers
 */
public interface Signal<T> {

	/**
	 * Receives the data of each dispatch.
	 */
	public interface Handler<T> {
		void onDispatch(T data);
	}

	/**
	 * Adds a handler. A handler that is already added is not added again.
	 */
	void add(Handler<T> handler);

	/**
	 * In SignalImpl, removing a handler that was never added does nothing.
	 */
	void remove(Handler<T> handler);
}
