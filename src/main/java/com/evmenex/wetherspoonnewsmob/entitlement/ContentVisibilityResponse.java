/*
 * Holds plain data that Jackson fills from the visibility answer, each public field taking the
 * JSON key of the same name. Nothing here checks expiry.
 */
package com.evmenex.wetherspoonnewsmob.entitlement;

import java.util.Map;

/**
 * The entitlement service's answer on which restricted elements of a collection may be shown.
 * It holds from timestamp for duration milliseconds.
 */
public class ContentVisibilityResponse {
	/** Restricted element entity id to whether it is visible. */
	public Map<String, Boolean> contentVisibilityMap;
	/** Equal maps have equal hashes. */
	public String hash;
	/** Milliseconds since the epoch. */
	public long timestamp;
	public long duration;
}
