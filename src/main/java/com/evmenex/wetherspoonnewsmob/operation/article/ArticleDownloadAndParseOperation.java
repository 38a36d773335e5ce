/*
 * Content step of an article download: startDownloads gathers the hrefs of the article's tiles
 * into a set, then starts a download through the inherited prepareAndStartDownload for every
 * manifest resource whose href is not in that set. On success the CONTENT part is marked under
 * this operation's _key, passing this operation, and the article is persisted. Failure is only
 * logged, with the article id. ArticleDownloadAndParseOperationList runs this step only after the
 * manifest has been parsed.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads the files the article's parsed manifest.xml lists, except its tiles, checking each MD5,
 * and marks the article's CONTENT part downloaded.
 */
public class ArticleDownloadAndParseOperation extends AbstractArticleDownloadOperation {

	public ArticleDownloadAndParseOperation(Article article, DownloadTaskProgressListener taskProgressListener,
											DpsDownloadManager downloadManager, ThreadUtils threadUtils,
											BackgroundExecutor executor, SettingsService settingsService) throws IOException {
		super(article, taskProgressListener, downloadManager, threadUtils, executor, settingsService);
	}

	@Override
	protected void startDownloads() throws Exception {
		// Tiles are downloaded on demand, by TileDownloadOperation.
		final Set<String> tileHrefs = new HashSet<>();
		// The set gives constant-time lookups in the loop below; with no tiles it stays empty and
		// every manifest resource is downloaded.
		for (Tile tile : _article.getTiles()) {
			tileHrefs.add(tile.getHref());
		}
		for (Resource resource : _article.getManifest().resources.values()) {
			if (!tileHrefs.contains(resource.href)) {
				prepareAndStartDownload(resource, true);
			}
		}
	}

	@Override
	protected void onOperationSuccess() {
		// The flag is set in memory before persisting, so if the persist below fails the error is
		// logged and the flag stays set on the object.
		_article.setDownloaded(_key, this, Article.DownloadPart.CONTENT);
		try {
			_article.persist();
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.ARTICLE_DOWNLOAD, e, "Failed to persist Article changes");
		}
		DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Successful content download for article: %s", DpsLog.getName(_article));
	}

	@Override
	protected void onOperationFailure() {
		DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, "Failed content download for article: %s", _article.getId());
	}
}
