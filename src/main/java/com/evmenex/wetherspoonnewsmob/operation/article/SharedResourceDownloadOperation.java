/*
 * Download step of one shared resource. The constructor turns the manifest.json href into a
 * delivery URL once, and startDownloads starts a download for each listed resource relative to
 * that URL, passing its MD5. The base receives the resource's temporary root and its final root.
 * Progress is sized from the listed lengths. On success the JSON_RESOURCES part is set under this
 * operation's _key and persisted, and a persist error is only logged.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadTask;
import com.evmenex.wetherspoonnewsmob.model.Purgeable;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadProgress;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Downloads the files the shared resource's parsed manifest.json lists, resolved against that
 * manifest's URL, and marks its JSON_RESOURCES part downloaded.
 */
public class SharedResourceDownloadOperation extends FileListDownloadOperation {

	private final SharedResource _sharedResource;
	private final String _manifestJsonUrl;

	public SharedResourceDownloadOperation(SharedResource sharedResource, DownloadTaskProgressListener taskProgressListener,
										   DpsDownloadManager downloadManager, ThreadUtils threadUtils,
										   BackgroundExecutor executor, SettingsService settingsService) throws IOException {
		super(true, sharedResource.getTempRoot(), sharedResource.getRoot(), taskProgressListener, downloadManager,
				threadUtils, executor, settingsService);
		_sharedResource = sharedResource;
		// Uses the inherited _settingsService, which this constructor can read only after super
		// has returned.
		_manifestJsonUrl = _settingsService.createDeliveryUrl(sharedResource.getManifestJsonHref());
	}

	@Override
	protected Purgeable getPurgeable() {
		return _sharedResource;
	}

	/**
	 * The maximum is the sum of the listed lengths.
	 */
	@Override
	protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
		// The pendingDownloads argument is not used. Example: lengths of 100, 250 and 0 give a
		// maximum of 350, and an empty list gives 0; summing into a long keeps large totals from
		// overflowing.
		long maxProgress = 0;
		for (Resource resource : _sharedResource.getManifestJson().resources) {
			maxProgress += resource.length;
		}
		return new FileListDownloadProgress(maxProgress);
	}

	@Override
	protected void prepareDownloads() throws Exception {
	}

	@Override
	protected void startDownloads() throws Exception {
		for (Resource resource : _sharedResource.getManifestJson().resources) {
			// Each href is resolved against _manifestJsonUrl, and the resource's md5 is passed
			// along with it.
			prepareAndStartDownload(_manifestJsonUrl, resource.href, resource.md5, true);
		}
	}

	@Override
	protected void onOperationSuccess() {
		// The part is set in memory before persisting, so if the persist fails it stays set on the
		// object and the error is only logged.
		_sharedResource.setDownloaded(_key, SharedResource.DownloadPart.JSON_RESOURCES);
		try {
			_sharedResource.persist();
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.SHARED_RESOURCE, e, "Failed to persist download flag for shared resource: %s", _sharedResource.getId());
		}
		DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Successful download for shared resource: %s", _sharedResource.getId());
	}

	@Override
	protected void onOperationFailure() {
		DpsLog.w(DpsLogCategory.SHARED_RESOURCE, "Failed download for shared resource: %s", _sharedResource.getId());
	}

	@Override
	public String getThreadDescription() {
		return _sharedResource.getId();
	}
}
