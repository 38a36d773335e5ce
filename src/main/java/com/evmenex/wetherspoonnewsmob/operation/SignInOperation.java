/*
 * Signs in by passing the stored username, password and token to the injected
 * AuthenticationProvider when the operation runs, and marks itself cancelable.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider;

import javax.inject.Inject;

public class SignInOperation extends Operation<Void> {

	@Inject
	AuthenticationProvider _authenticationProvider;

	private final String _username;
	private final String _password;
	private final String _token;

	protected SignInOperation(String username, String password, String token) {
		super(true);
		_username = username;
		_password = password;
		_token = token;
		_isCancelable = true;
	}

	@Override
	protected void doWork() throws Throwable {
		// Any exception from authenticate leaves doWork unchanged.
		_authenticationProvider
				.authenticate(_username, _password, _token);
	}
}
