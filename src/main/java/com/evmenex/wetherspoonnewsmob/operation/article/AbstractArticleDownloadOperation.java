/*
 * Base class for article download operations built on the file-list download machinery. It roots
 * downloads in the article's temp and final folders and resolves each relative resource against
 * the article's manifest delivery URL. It uses the manifest's resource map to decide which URIs
 * get fetched, to supply their MD5 values and to size the progress. Subclasses decide what to
 * download by calling the prepareAndStartDownload overloads, which all lead into the inherited
 * four-argument version with the manifest URL as base. With no manifest the filter lets everything
 * through and no MD5 is given.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.articlemodel.Asset;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadTask;
import com.evmenex.wetherspoonnewsmob.logging.LoggingService;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Purgeable;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleManifestDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadProgress;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class AbstractArticleDownloadOperation extends FileListDownloadOperation {

	@Inject
	LoggingService _loggingService;

	protected final Article _article;
	/**
	 * Manifest resources keyed by URI, or null when the article has no manifest; null means no
	 * filtering.
	 */
	private final Map<String, Resource> _validResources;
	private final String _manifestDownloadUrl;

	public AbstractArticleDownloadOperation(Article article, DownloadTaskProgressListener taskProgressListener,
											DpsDownloadManager dpsDownloadManager, ThreadUtils threadUtils, BackgroundExecutor executor,
											SettingsService settingsService, boolean isStateChanging) throws IOException {
		// isStateChanging is passed on as given; the other constructor always passes true.
		super(isStateChanging, article.getTempRoot(), article.getRoot(), taskProgressListener,
				dpsDownloadManager, threadUtils, executor, settingsService);
		_article = article;
		ArticleManifestDescriptor manifest = _article.getManifest();
		_validResources = manifest == null ? null : manifest.resources;
		_manifestDownloadUrl = _settingsService.createDeliveryUrl(_article.getManifestHref());
	}

	public AbstractArticleDownloadOperation(Article article, DownloadTaskProgressListener taskProgressListener,
											DpsDownloadManager dpsDownloadManager, ThreadUtils threadUtils, BackgroundExecutor executor,
											SettingsService settingsService) throws IOException {
		super(true, article.getTempRoot(), article.getRoot(), taskProgressListener, dpsDownloadManager,
				threadUtils, executor, settingsService);
		_article = article;
		final ArticleManifestDescriptor manifest = _article.getManifest();
		_validResources = manifest == null ? null : manifest.resources;
		_manifestDownloadUrl = _settingsService.createDeliveryUrl(_article.getManifestHref());
	}

	/**
	 * Returns the Purgeable associated with this download operation
	 *
	 * @return The Purgeable associated with this download operation
	 */
	@Override
	protected Purgeable getPurgeable() {
		return _article;
	}

	/**
	 * Returns OperationProgress object calculated based on the resources in the manifest
	 *
	 * @param pendingDownloads Map of all pending downloads
	 * @return A FileListDownloadProgress based on the size of the associated resources
	 */
	@Override
	protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
		// Legacy folio articles get null progress. Otherwise the maximum is the sum of manifest
		// lengths over pending tasks whose source URL is known. For example, pending tasks mapped
		// to resources of length 100 and 250, plus one URL missing from the manifest, give a
		// maximum of 350, and a warning is logged for the missing one. Tasks with no entry in
		// _taskToSourceMap are skipped silently.
		FileListDownloadProgress progress = null;

		if (!_article.isLegacyFolioFormat()) {
			int maxProgress = 0;
			final HashMap<String, Resource> resources = _article.getManifest().resources;
			Resource resource;
			String sourceUrl;

			for (DpsDownloadTask task : pendingDownloads.values()) {
				sourceUrl = _taskToSourceMap.get(task);

				if (sourceUrl != null) {
					resource = resources.get(sourceUrl);
					if (resource != null) {
						maxProgress += resource.length;
					} else {
						DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, "Failed to find a matching resource in the manifest resource list. This resource will not contribute to maximum download progress. %s", sourceUrl);
					}
				}
			}
			progress = new FileListDownloadProgress(maxProgress);

		}
		return progress;
	}

	/**
	 * Nothing by default. Subclasses can override for any pre-processing.
	 */
	@Override
	protected void prepareDownloads() throws Exception {
	}

	protected final DpsDownloadTask prepareAndStartDownload(Resource resource, boolean startDownload)
			throws IOException {
		// A null resource returns null and starts nothing; otherwise the resource's own href and
		// md5 are used.
		return resource == null ? null : prepareAndStartDownload(resource.href, resource.md5, startDownload);
	}

	/**
	 * A null list starts nothing; each asset goes through the single-asset overload, and the tasks
	 * it creates are not kept.
	 */
	protected final void prepareAndStartDownload(List<Asset> assets, boolean startDownload) throws IOException {
		if (assets != null) {
			for (Asset asset : assets) {
				prepareAndStartDownload(asset, startDownload);
			}
		}
	}

	protected final void prepareAndStartDownload(Asset asset, boolean startDownload) throws IOException {
		if (asset != null) {
			// The MD5 comes from the manifest entry for the asset source, so it is null when the
			// source is not listed or there is no manifest.
			prepareAndStartDownload(asset.source, getMD5(asset.source), startDownload);
		}
	}

	protected final DpsDownloadTask prepareAndStartDownload(String uri, String md5, boolean startDownload)
			throws IOException {
		// Every overload ends up here; a null uri returns null, and otherwise the uri is resolved
		// against the manifest delivery URL.
		return uri == null ? null : prepareAndStartDownload(_manifestDownloadUrl, uri, md5, startDownload);
	}

	/**
	 * Verify if the asset will be downloaded based on the manifest
	 *
	 * @param uri Uri of the resource
	 */
	@Override
	protected boolean shouldDownload(String uri) {
		// With no manifest every URI passes; otherwise only URIs listed in the manifest resources
		// do.
		return _validResources == null || _validResources.containsKey(uri);
	}

	/**
	 * Get MD5 from the resource based on the uri
	 *
	 * @param uri Uri of the source
	 */
	protected String getMD5(String uri) {
		String md5 = null;
		if (_validResources != null) {
			final Resource resource = _validResources.get(uri);
			if (resource != null) {
				md5 = resource.md5;
			}
		}
		return md5;
	}

	/**
	 * Returns description of the current Thread which is the article id
	 *
	 * @return Current thread description
	 */
	@Override
	public String getThreadDescription() {
		return _article.getId();
	}

}
