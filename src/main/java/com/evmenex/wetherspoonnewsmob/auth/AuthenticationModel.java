/*
 * Holds the signed-in flag and dispatches a signal when it changes. Sign-out is started here
 * through an operation. The flag changes only when the provider later calls setSignedIn.
 */
package com.evmenex.wetherspoonnewsmob.auth;

import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether the user is signed in. The authentication provider sets it when a session starts or
 * ends; the change is dispatched on the thread that made it (a background thread).
 */
@Singleton
public class AuthenticationModel {

	@Inject
	OperationFactory _operationFactory;

	private final SignalFactory.SignalImpl<Boolean> _signedInChangedSignal = new SignalFactory.SignalImpl<>();
	/**
	 * Volatile because it is written on a background thread and read from the UI thread.
	 */
	private volatile boolean _isSignedIn = false;

	@Inject
	public AuthenticationModel() {
	}

	public boolean isSignedIn() {
		return _isSignedIn;
	}

	/**
	 * Dispatches the new signed-in state.
	 */
	public Signal<Boolean> getSignedInChangedSignal() {
		return _signedInChangedSignal;
	}

	public void setSignedIn(boolean isSignedIn) {
		// Setting the same value again dispatches nothing, so for example true, true, false
		// dispatches true and then false.
		if (_isSignedIn != isSignedIn) {
			_isSignedIn = isSignedIn;
			_signedInChangedSignal.dispatch(isSignedIn);
		}
	}

	/**
	 * Starts a SignOutOperation; the state changes when it has run.
	 */
	public void signOut() throws OperationException {
		// The operation is started but not kept, so callers learn the result only through the
		// signed-in signal.
		_operationFactory.createSignOutOperation().start();
	}
}
