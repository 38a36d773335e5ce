package com.evmenex.wetherspoonnewsmob.auth;

import java.io.IOException;

/**
 * Signs the user in and out. The application module hands out the EntitlementService as this.
 */
public interface AuthenticationProvider {

	/**
	 * Signs in with a token from the web sign-in, or else with user name and password, and keeps
	 * the session. Throws when the service refuses or cannot be reached.
	 */
	void authenticate(String username, String password, String token) throws IOException;

	/**
	 * Forgets the session.
	 */
	void logout();
}
