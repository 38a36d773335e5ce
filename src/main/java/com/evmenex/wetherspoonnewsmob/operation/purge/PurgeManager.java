/*
 * Adds or removes the article as a purge blocker on every shared resource joined to it through
 * ArticleSharedResource. The article itself is passed as the blocker, so a call with remove true
 * lifts what an earlier call with the same article set.
 */
package com.evmenex.wetherspoonnewsmob.operation.purge;

import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps what is in use from being purged.
 */
@Singleton
public class PurgeManager {

	@Inject
	public PurgeManager() {
	}

	/**
	 * Makes the article block the purging of every shared resource it uses, or lifts those blocks.
	 *
	 * @param remove true to lift the article's blocks
	 */
	public void updateSharedResourcePurgeBlockers(Article article, boolean remove) throws SQLException {
		// When the article has no joined shared resources, the loop does nothing.
		for (ArticleSharedResource articleSharedResource : article.getArticleSharedResources()) {
			final SharedResource sharedResource = articleSharedResource.getSharedResource();
			if (remove) {
				sharedResource.removePurgeBlocker(article);
			} else {
				sharedResource.addPurgeBlocker(article);
			}
		}
	}
}
