/*
 * Describes a publication and points to its top-level collection.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

public class PublicationDescriptor extends EntityDescriptor {
	/** A shell of the publication's top-level collection. */
	public CollectionDescriptor topLevelContent;
}
