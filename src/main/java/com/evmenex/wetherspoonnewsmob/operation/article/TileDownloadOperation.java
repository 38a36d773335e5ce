/*
 * Downloads a single tile. The base is built with no progress listener and false as its last
 * argument. startDownloads starts one download of the tile's href, using the MD5 that the
 * inherited getMD5 returns for that href. Success and failure are only logged and no download part
 * is set, unlike ArticleDownloadAndParseOperation; CollectionDownloadManager creates these on
 * request.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * Downloads one tile of a fixed-layout article into the article root; the tile counts as
 * installed once its file is there.
 */
public class TileDownloadOperation extends AbstractArticleDownloadOperation {

	private final Tile _tile;

	public TileDownloadOperation(Article article, Tile tile, DpsDownloadManager downloadManager, ThreadUtils threadUtils,
								 BackgroundExecutor executor, SettingsService settingsService) throws IOException {
		super(article, null, downloadManager, threadUtils, executor, settingsService, false);
		_tile = tile;
	}

	@Override
	protected void startDownloads() throws Exception {
		// The tile's href serves both as the path to fetch and as the key for looking up its
		// checksum.
		prepareAndStartDownload(_tile.getHref(), getMD5(_tile.getHref()), true);
	}

	@Override
	protected void onOperationSuccess() {
		DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Installed tile %s of article %s", _tile.getHref(), _article.getId());
	}

	@Override
	protected void onOperationFailure() {
		DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, "Failed tile %s of article %s", _tile.getHref(), _article.getId());
	}
}
