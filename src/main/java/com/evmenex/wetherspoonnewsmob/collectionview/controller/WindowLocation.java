package com.evmenex.wetherspoonnewsmob.collectionview.controller;

/**
 * Where an article's content lies among the lifecycle windows: its distance, in articles, from
 * the focused article (0 for the article in view).
 */
public class WindowLocation {
	public final int distanceFromFocus;

	public WindowLocation(int distanceFromFocus) {
		this.distanceFromFocus = distanceFromFocus;
	}
}
