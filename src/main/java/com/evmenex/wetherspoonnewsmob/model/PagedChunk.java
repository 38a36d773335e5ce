package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app uses it beyond its persistence manager.
 */
public class PagedChunk {
	@Inject static PersistenceManager _persistenceManager;
}
