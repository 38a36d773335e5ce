/*
 * Takes a SettingsService in its constructor and ignores it; with no fields or methods, it carries
 * no state.
 */
package com.evmenex.wetherspoonnewsmob.purchasing;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;

/**
 * Stands for the store billing, which this app does not include: nothing is bought through it,
 * so access rests on the entitlement service alone (unpaid unless it entitles).
 */
public class PurchasingService {

	public PurchasingService(SettingsService settingsService) {
	}
}
