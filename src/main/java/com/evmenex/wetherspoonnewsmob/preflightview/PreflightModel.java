/*
 * Holds only a statically injected SettingsService, which nothing in this class reads.
 */
package com.evmenex.wetherspoonnewsmob.preflightview;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app previews content.
 */
public class PreflightModel {
	@Inject static SettingsService _settingsService;
}
