/*
 * Describes a layout, adding its "_links" entries by name.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import java.util.HashMap;
import java.util.Map;

public class LayoutDescriptor extends EntityDescriptor {
	/** The layout's "_links"; "cardTemplates" holds the card template shells under the same key. */
	public Map<String, LinkDescriptor> links = new HashMap<>();
}
