/*
 * Checks that the fragment is ready, shows progress, then starts a sign-in operation built from
 * the fragment's credentials. A handler on the operation's state signal waits for a finished state
 * and posts the result to the UI thread. The fields are injected by AuthenticationHandlerFactory
 * after construction, so a handler built any other way has null fields.
 */
package com.evmenex.wetherspoonnewsmob.auth;

import android.content.Context;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.SignInOperation;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Runs the sign-in for one authentication fragment.
 */
public class AuthenticationHandler {

	@Inject
	OperationFactory _operationFactory;
	@Inject
	ThreadUtils _threadUtils;
	@Inject
	Context _context;

	private final AuthenticationFragment _fragment;

	/**
	 * Package-private, so handlers come from AuthenticationHandlerFactory, which injects the
	 * fields.
	 */
	AuthenticationHandler(AuthenticationFragment fragment) {
		_fragment = fragment;
	}

	/**
	 * Signs in with the fragment's credentials. Success dismisses
	 * the dialog; failure shows the fragment's transient error.
	 */
	public void handleAuthentication() {
		// Returns without any visible change when the credentials are incomplete or the device is
		// offline.
		if (!_fragment.isReadyToStartAuthentication()) {
			return;
		}
		_fragment.clearError();
		_fragment.showProgressDialog();
		final SignInOperation operation = _operationFactory.createSignInOperation(_fragment.getAuthId(),
				_fragment.getPassword(), _fragment.getToken());
		// The handler is added before start so that a state change made while starting still
		// reaches it.
		operation.getStateChangeSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch(final Operation<Void> op) {
				// Dispatch can come on any thread, so the dialog work is posted to the UI thread.
				if (op.getState().isFinished()) {
					_threadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_fragment.dismissProgressDialog();
							// Any finished state other than COMPLETED shows the generic sign-in
							// failure text.
							if (op.getState() == OperationState.COMPLETED) {
								_fragment.dismissDialogAllowingStateLoss();
							} else {
								_fragment.showTransientError(_context.getString(R.string.auth_sign_in_failed));
							}
						}
					});
				}
			}
		});
		try {
			operation.start();
		} catch (OperationException e) {
			DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Could not start the sign-in");
		}
	}
}
