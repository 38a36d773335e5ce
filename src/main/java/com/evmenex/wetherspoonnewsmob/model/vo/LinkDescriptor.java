/*
 * Holds one link entry's values by key, typed Object because they vary.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One entry of an entity's "_links" with the values it carries.
 */
public class LinkDescriptor implements Serializable {
	public Map<String, Object> otherData = new HashMap<>();
}
