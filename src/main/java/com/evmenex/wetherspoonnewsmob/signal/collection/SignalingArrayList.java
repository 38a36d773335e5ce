/*
 * Holds only a statically injected SignalFactory and has no behaviour of its own.
 */
package com.evmenex.wetherspoonnewsmob.signal.collection;

import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app uses a signaling list.
 */
public class SignalingArrayList {
	@Inject static SignalFactory _signalFactory;
}
