/*
 * Marks an entity descriptor as a card template and adds no fields of its own.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

public class CardTemplateDescriptor extends EntityDescriptor {
}
