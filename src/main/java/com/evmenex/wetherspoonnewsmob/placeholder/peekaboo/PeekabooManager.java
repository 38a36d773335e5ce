/*
 * An empty singleton with an injectable constructor, so its injection into
 * CollectionViewController can be satisfied.
 */
package com.evmenex.wetherspoonnewsmob.placeholder.peekaboo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected into CollectionViewController; this app shows no peekaboo placeholders.
 */
@Singleton
public class PeekabooManager {
	@Inject
	public PeekabooManager() {
	}
}
