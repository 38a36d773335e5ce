package com.evmenex.wetherspoonnewsmob.signal;

/**
 * One changed property of a model object.
 *
 * @param <T> the type of the model object
 */
public class PropertyChange<T> {
}
