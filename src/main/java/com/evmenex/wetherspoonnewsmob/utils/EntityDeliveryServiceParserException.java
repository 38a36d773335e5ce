/*
 * Checked failure for entity answers that cannot be read; the cause is null for an unknown type.
 */
package com.evmenex.wetherspoonnewsmob.utils;

/**
 * A delivery service answer that is not an entity the app knows.
 */
public class EntityDeliveryServiceParserException extends Exception {
	public EntityDeliveryServiceParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
