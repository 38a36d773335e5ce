/*
 * Describes a collection through its ordered elements and its layout. The entitlement answer is
 * transient, so it is not serialized and is null again after deserialization.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import com.evmenex.wetherspoonnewsmob.entitlement.ContentVisibilityResponse;

public class CollectionDescriptor extends ContentElementDescriptor {
	/** Null for a shell, whose elements are not known yet. */
	public ElementsDescriptor elements;
	public LayoutDescriptor layout;
	/** Which restricted elements may be shown; null until the entitlement service was asked. */
	public transient ContentVisibilityResponse contentVisibilityResponse;
	public boolean isSideloaded;
	public boolean isSearch;
	public String searchKeyword;
}
