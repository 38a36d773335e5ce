/*
 * Holds the fields shared by every described entity; subclasses add type-specific data, and
 * Serializable lets a whole descriptor be written out.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import java.io.Serializable;

/**
 * An entity as the delivery service describes it (see EntityDeliveryServiceParser for the JSON).
 * A shell descriptor knows only the entity's href and ids: the rest comes with a refresh.
 */
public class EntityDescriptor implements Serializable {
	public String entityType;
	public String entityName;
	/** The unversioned id, which is also the entity's latest-version href. */
	public String entityId;
	public int version;
	/** The versioned href, which is also the entity's id in the database. */
	public String selfHref;
	public String title;
	public boolean isShell;
}
