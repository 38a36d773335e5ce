/*
 * Names the two screen orientations, portrait and landscape.
 */
package com.evmenex.wetherspoonnewsmob.model.enums;

public enum Orientation {
	PORTRAIT,
	LANDSCAPE
}
