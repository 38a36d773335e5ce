/*
 * Carries the object that sent a change; the sender is fixed at construction and may be any
 * object.
 */
package com.evmenex.wetherspoonnewsmob.signal;

/**
 * Tells the handlers of a change signal which object changed.
 *
 * @param <T> the type of the changed value
 */
public class ChangeSignalMessage<T> {
	private final Object _sender;

	public ChangeSignalMessage(Object sender) {
		_sender = sender;
	}

	public Object getSender() {
		return _sender;
	}
}
