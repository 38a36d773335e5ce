/*
 * Describes a shared resource, adding the id of its publication.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

public class SharedResourceDescriptor extends EntityDescriptor {
	public String publicationId;
}
