/*
 * Creates a handler per fragment and fills its injected fields from the graph before returning it.
 */
package com.evmenex.wetherspoonnewsmob.auth;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

@Singleton
public class AuthenticationHandlerFactory {

	@Inject
	ObjectGraph _graph;

	@Inject
	public AuthenticationHandlerFactory() {
	}

	public AuthenticationHandler createAuthenticationHandler(AuthenticationFragment fragment) {
		final AuthenticationHandler handler = new AuthenticationHandler(fragment);
		_graph.inject(handler);
		return handler;
	}
}
