package com.evmenex.wetherspoonnewsmob.content.overlays;

/**
 * Provided by ApplicationModule; this app has no animated overlays.
 */
public class AnimatorSetFactory {
}
