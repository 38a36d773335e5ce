/*
 * Has no state or behaviour; injection gives every caller the same single instance.
 */
package com.evmenex.wetherspoonnewsmob.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The collection view's media playback manager; one instance in the graph.
 */
@Singleton
public class MediaPlaybackManager {

	@Inject
	public MediaPlaybackManager() {
	}
}
