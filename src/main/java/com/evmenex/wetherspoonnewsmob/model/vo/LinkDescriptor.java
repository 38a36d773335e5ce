package com.evmenex.wetherspoonnewsmob.model.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One entry of an entity's "_links": its href and any other values it carries.
 */
public class LinkDescriptor implements Serializable {
	public String href;
	public Map<String, Object> otherData = new HashMap<>();
}
