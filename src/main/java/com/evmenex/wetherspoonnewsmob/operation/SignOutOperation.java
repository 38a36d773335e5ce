/*
 * Signs the user out by calling logout on the injected AuthenticationProvider when the operation
 * runs.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider;

import javax.inject.Inject;

public class SignOutOperation extends Operation<Void> {

	@Inject
	AuthenticationProvider _authenticationProvider;

	protected SignOutOperation() {
		super(true);
	}

	@Override
	protected void doWork() throws Throwable {
		_authenticationProvider.logout();

	}
}
