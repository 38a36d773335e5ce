package com.evmenex.wetherspoonnewsmob.signal;

/**
 * One changed property of a model object.
 *
 * @param <T> the type of the model object
 */
public class PropertyChange<T> {
	public final T owner;
	public final String propertyName;

	public PropertyChange(T owner, String propertyName) {
		this.owner = owner;
		this.propertyName = propertyName;
	}
}
