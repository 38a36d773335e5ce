/*
 * Base for anything a collection can list: it adds an access state, product ids and a restricted
 * flag to the entity fields.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import com.evmenex.wetherspoonnewsmob.model.enums.AccessState;

import java.util.ArrayList;

/**
 * An element a collection can hold: an article, a collection or a banner.
 */
public class ContentElementDescriptor extends EntityDescriptor {
	/**
	 * Every element starts FREE with an empty product id list, so a parser that finds neither
	 * leaves these defaults.
	 */
	public AccessState accessState = AccessState.FREE;
	public ArrayList<String> productIds = new ArrayList<>();
	/** A restricted element is shown only when the entitlement service reports it visible. */
	public boolean isRestricted;
}
