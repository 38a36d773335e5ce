/*
 * Turns a load failure into user-facing text through the statically injected application Context.
 * Both controllers call the static method without an instance.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.content.Context;

import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.ModelObjectException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers the collection view controllers share.
 */
@Singleton
public class CollectionViewUtils {
	/**
	 * Static, so getLoadErrorMessage throws if called before the injector has filled it.
	 */
	@Inject static Context _context;

	@Inject
	public CollectionViewUtils() {
	}

	/**
	 * The message for a load that failed with the throwable: "no results" for an empty search,
	 * "could not load" for anything else.
	 */
	public static String getLoadErrorMessage(Throwable throwable) {
		// A null throwable fails the instanceof test and gets the generic message.
		final boolean noResults = throwable instanceof ModelObjectException &&
				((ModelObjectException) throwable).getCode() == ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS;
		return _context.getString(noResults ? R.string.search_no_results : R.string.collection_load_failed);
	}
}
