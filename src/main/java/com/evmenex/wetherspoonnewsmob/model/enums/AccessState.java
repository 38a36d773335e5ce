/*
 * Lists the three access levels a content element can carry.
 */
package com.evmenex.wetherspoonnewsmob.model.enums;

/**
 * Who may open a content element: everyone (FREE), a few times before the paywall (METERED), or
 * only those entitled to one of its product ids (PROTECTED).
 */
public enum AccessState {
	FREE,
	METERED,
	PROTECTED
}
