/*
 * Two hooks for ModelObjectCache: shouldPostConstruct answers whether to run postConstruct.
 */
package com.evmenex.wetherspoonnewsmob.persistence;

/**
 * A model object that ModelObjectCache injects and post-constructs once, when it is first put.
 */
public interface Persistent {
	boolean shouldPostConstruct();

	void postConstruct();
}
