/*
 * Declares one static persistence manager field, filled by injection, and no other members.
 */
package com.evmenex.wetherspoonnewsmob.model.preflight;

import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app uses it beyond its persistence manager.
 */
public class PreflightPublication {
	@Inject static PersistenceManager _persistenceManager;
}
