/*
 * Like PreflightModel: it holds only a statically injected SettingsService, which nothing in this
 * class reads.
 */
package com.evmenex.wetherspoonnewsmob.proofing;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app proofs content.
 */
public class ProofingService {
	@Inject static SettingsService _settingsService;
}
