package com.evmenex.wetherspoonnewsmob.proofing;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. No job of this app proofs content.
 */
public class ProofingService {
	@Inject static SettingsService _settingsService;
}
