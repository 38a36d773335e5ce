/*
 * Holds a collection's element list together with a separately stored item count.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A collection's elements in order.
 */
public class ElementsDescriptor implements Serializable {
	/**
	 * Set on its own rather than derived, so nothing here keeps it equal to items.size().
	 */
	public int totalNumberOfItems;
	public List<ContentElementDescriptor> items = new ArrayList<>();
}
