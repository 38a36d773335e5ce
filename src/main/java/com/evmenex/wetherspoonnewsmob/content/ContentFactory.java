/*
 * Builds article content views. Its one method wraps the HtmlAssetView constructor, passing the
 * context's activity as the Android context and the migrated flag on to the web view's viewport
 * settings.
 */
package com.evmenex.wetherspoonnewsmob.content;

import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the content views of articles.
 */
@Singleton
public class ContentFactory {

	@Inject
	public ContentFactory() {
	}

	/**
	 * A web view for the HTML at uri, shown in the context's activity. It loads the page the first
	 * time it comes in view.
	 */
	public HtmlAssetView getContentForHtmlUri(CollectionContext context, CollectionElement collectionElement,
											  Uri uri, boolean isMigrated) {
		// Each call creates a new view; nothing is cached.
		return new HtmlAssetView(context.getActivity(), context, collectionElement, uri, isMigrated);
	}
}
