/*
 * Maps a model entity to the versioned media type string used for it. The choice depends on the
 * entity's runtime class, and collections are further split by whether they are searches.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Banner;
import com.evmenex.wetherspoonnewsmob.model.CardTemplate;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.Layout;
import com.evmenex.wetherspoonnewsmob.model.Publication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionedEntityMimeTypes {

	/**
	 * Each constant is a vendor JSON media type pinned to version 1, and getMimeType reads it at
	 * call time.
	 */
	public static String PUBLICATION = "application/vnd.adobe.publication+json; version=1";
	public static String VIEW = "application/vnd.adobe.view+json; version=1";
	public static String VIEW_ELEMENTS = "application/vnd.adobe.viewelements+json; version=1";
	public static String LAYOUT = "application/vnd.adobe.layout+json; version=1";
	public static String ARTICLE = "application/vnd.adobe.article+json; version=1";
	public static String PRODUCT_IDS = "application/vnd.adobe.productids+json; version=1";
	public static String BANNER = "application/vnd.adobe.banner+json; version=1";
	public static String CARD_TEMPLATE = "application/vnd.adobe.cardtemplate+json; version=1";
	public static String SEARCH = "application/vnd.adobe.search+json; version=1";

	@Inject
	public VersionedEntityMimeTypes() {
	}

	/**
	 * Checks run in order and the first matching instanceof wins, so an entity that is an instance
	 * of more than one listed type gets the earlier one. A Collection whose isSearch is true gets
	 * SEARCH, and any other Collection gets VIEW. A null entity or an unlisted type matches
	 * nothing: an error is logged under the model category and null is returned, so callers must
	 * handle null.
	 */
	public String getMimeType(Entity entity) {
		String mimeType = null;
		if (entity instanceof Publication) {
			mimeType = PUBLICATION;
		} else if (entity instanceof Collection) {
			if (((Collection)entity).isSearch()){
				mimeType = SEARCH;
			} else{
				mimeType = VIEW;
			}
		} else if (entity instanceof Layout) {
			mimeType = LAYOUT;
		} else if (entity instanceof Article) {
			mimeType = ARTICLE;
		} else if (entity instanceof Banner) {
			mimeType = BANNER;
		} else if (entity instanceof CardTemplate) {
			mimeType = CARD_TEMPLATE;
		} else {
			// this shouldn't happen...but this will at least inform us
			// if it does.
			DpsLog.e(DpsLogCategory.MODEL, "Entity mimetype not found");
		}
		return mimeType;
	}
}
