/*
 * Downloads a set of files into a temporary root and moves each one to the same relative path
 * under the final root. doWork keeps the purgeable from being purged and lets the subclass
 * register files through prepareAndStartDownload in prepareDownloads and then startDownloads. It
 * starts and awaits every task, and moves files only after all tasks succeeded and no cancel is
 * pending. Byte counts flow from each task through _bytesListener into the shared progress object
 * and on to the listener.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadTask;
import com.evmenex.wetherspoonnewsmob.model.Purgeable;
import com.evmenex.wetherspoonnewsmob.utils.NameValuePair;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads a list of files into a temp root and moves them to the final root once every task has
 * succeeded. Subclasses add their files in prepareDownloads and startDownloads through
 * prepareAndStartDownload. Exactly one of onOperationSuccess and onOperationFailure is called.
 */
public abstract class FileListDownloadOperation extends Operation<OperationProgress> {

	/**
	 * Told of the operation's progress each time its downloads advance.
	 */
	public interface DownloadTaskProgressListener {
		void onDownloadTaskProgress(Operation<?> operation, FileListDownloadProgress progress);
	}

	/**
	 * Only stored here, for subclasses to use.
	 */
	protected final SettingsService _settingsService;
	/**
	 * The source each task was prepared for: the URI given to prepareAndStartDownload.
	 */
	protected final HashMap<DpsDownloadTask, String> _taskToSourceMap = new HashMap<>();

	/**
	 * Used only by the URI overload of prepareAndStartDownload; the seven-argument overload takes
	 * its roots as parameters.
	 */
	private final File _tempRoot;
	private final File _root;
	private final DownloadTaskProgressListener _taskProgressListener;
	private final DpsDownloadManager _downloadManager;
	/**
	 * Final file -> task writing it in the temp root.
	 */
	private final HashMap<File, DpsDownloadTask> _pendingDownloads = new HashMap<>();
	/**
	 * Null until doWork sets it from getOperationProgress after both prepare steps. It is volatile
	 * so the bytes listener sees that write from whichever thread calls it.
	 */
	private volatile OperationProgress _progress = null;

	/**
	 * Copies _progress to a local once so the type check and the update act on the same object.
	 * Any other progress type, or null before doWork sets it, drops the bytes.
	 */
	private final DpsDownloadTask.ProgressListener _bytesListener = new DpsDownloadTask.ProgressListener() {
		@Override
		public void onBytesDownloaded(DpsDownloadTask task, long byteCount) {
			final OperationProgress progress = _progress;
			if (progress instanceof FileListDownloadProgress) {
				((FileListDownloadProgress) progress).addProgress(byteCount);
				updateProgress(progress);
			}
		}
	};

	/**
	 * The thread utils and executor are not used: tasks run on the download manager's client.
	 */
	protected FileListDownloadOperation(boolean isStateChanging, File tempRoot, File root,
										DownloadTaskProgressListener taskProgressListener,
										DpsDownloadManager downloadManager, ThreadUtils threadUtils,
										BackgroundExecutor executor, SettingsService settingsService) {
		super(isStateChanging);
		_tempRoot = tempRoot;
		_root = root;
		_taskProgressListener = taskProgressListener;
		_downloadManager = downloadManager;
		_settingsService = settingsService;
	}

	/**
	 * @return the object kept from purging while the files download, or null
	 */
	protected abstract Purgeable getPurgeable();

	/**
	 * @return the progress to report for the prepared downloads, or null for none
	 */
	protected abstract OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads);

	/**
	 * Called on the operation's thread, prepareDownloads before startDownloads; both register
	 * files through prepareAndStartDownload.
	 */
	protected abstract void prepareDownloads() throws Exception;

	protected abstract void startDownloads() throws Exception;

	/**
	 * Run from doWork's finally, after the purge blocker is removed and, on failure, after every
	 * pending task is cancelled.
	 */
	protected abstract void onOperationSuccess();

	protected abstract void onOperationFailure();

	/**
	 * Reports the progress to the listener given at construction.
	 */
	protected void updateProgress(OperationProgress progress) {
		// Only a FileListDownloadProgress reaches the listener; other progress types and a null
		// listener are ignored.
		if (_taskProgressListener != null && progress instanceof FileListDownloadProgress) {
			_taskProgressListener.onDownloadTaskProgress(this, (FileListDownloadProgress) progress);
		}
	}

	/**
	 * @return whether the file at this URI belongs to the download; every URI by default
	 */
	protected boolean shouldDownload(String uri) {
		return true;
	}

	@Override
	protected void doWork() throws Throwable {
		// The blocker is added before anything can throw and removed in finally, so every way out
		// of doWork releases it.
		final Purgeable purgeable = getPurgeable();
		if (purgeable != null) {
			purgeable.addPurgeBlocker(this);
		}
		boolean success = false;
		try {
			// A cancel that came before any download was prepared stops here.
			checkForInterruption();
			prepareDownloads();
			startDownloads();
			// Asked only after both prepare steps, so it sees every pending task.
			_progress = getOperationProgress(_pendingDownloads);
			// start is called on every pending task, including any a subclass already started with
			// startDownload true.
			for (DpsDownloadTask task : _pendingDownloads.values()) {
				task.start();
			}
			// Waits in map order, not finish order. The first failed task found ends the wait, its
			// throwable becomes the operation's failure, and the other tasks are cancelled in
			// finally.
			for (DpsDownloadTask task : _pendingDownloads.values()) {
				task.waitForCompletion();
				if (task.getThrowable() != null) {
					throw task.getThrowable();
				}
			}
			// A cancel that arrived during the downloads stops here, before any file is moved.
			checkForInterruption();
			// Moves each task's temp file to its key. A failed move throws mid-loop, so files
			// moved before it stay in the final root.
			for (Map.Entry<File, DpsDownloadTask> entry : _pendingDownloads.entrySet()) {
				moveFile(entry.getValue().getFile(), entry.getKey());
			}
			success = true;
		} finally {
			// On any failure, including interruption, every pending task is cancelled, finished
			// ones included.
			if (!success) {
				for (DpsDownloadTask task : _pendingDownloads.values()) {
					task.cancel();
				}
			}
			if (purgeable != null) {
				purgeable.removePurgeBlocker(this);
			}
			if (success) {
				onOperationSuccess();
			} else {
				onOperationFailure();
			}
		}
	}

	/**
	 * Resolves the URI against the base URL and downloads it to the same relative path under the
	 * temp and final roots, unless shouldDownload refuses it.
	 *
	 * @return the task, or null when the URI is not downloaded
	 */
	protected DpsDownloadTask prepareAndStartDownload(String base, String uri, String md5, boolean startDownload)
			throws IOException {
		// A refused URI gets no task and no entry in either map.
		if (!shouldDownload(uri)) {
			return null;
		}
		// java.net.URL resolves a relative uri against the base; a uri img/a.png under a base
		// ending in article/manifest.json becomes article/img/a.png on the same host. With a null
		// base the uri must be absolute, or a MalformedURLException, which is an IOException, is
		// thrown.
		final String url = new URL(base == null ? null : new URL(base), uri).toString();
		// The unresolved uri is also the relative path, so img/a.png is written to
		// tempRoot/img/a.png and later moved to root/img/a.png.
		final DpsDownloadTask task = prepareAndStartDownload(url, _tempRoot, _root, uri, md5, null, startDownload);
		_taskToSourceMap.put(task, uri);
		return task;
	}

	/**
	 * Downloads the URL to tempRoot/fileName, to be moved to root/fileName on success. A file
	 * already prepared returns its task.
	 */
	protected DpsDownloadTask prepareAndStartDownload(String url, File tempRoot, File root, String fileName, String md5,
													  List<NameValuePair> headers, boolean startDownload) {
		// The final file is the key, so a second request for the same fileName returns the first
		// task even if the URL, md5 or headers differ.
		final File file = new File(root, fileName);
		DpsDownloadTask task = _pendingDownloads.get(file);
		if (task == null) {
			// The task writes into the temp root; only doWork's move puts the file under root.
			task = _downloadManager.createDownloadTask(url, new File(tempRoot, fileName), md5, headers, _bytesListener);
			_pendingDownloads.put(file, task);
			DpsLog.d(DpsLogCategory.DOWNLOAD, "Prepared download of %s to %s", url, file);
		}
		// startDownload true starts the task now instead of waiting for doWork's start loop.
		if (startDownload) {
			task.start();
		}
		return task;
	}

	private static void moveFile(File from, File to) throws IOException {
		// Parent folders are made first and an existing target is deleted, since File.renameTo
		// does not replace an existing file on every platform.
		to.getParentFile().mkdirs();
		to.delete();
		// renameTo signals failure only by returning false, so the false is turned into an
		// IOException that fails the operation.
		if (!from.renameTo(to)) {
			throw new IOException("Failed to move " + from + " to " + to);
		}
	}
}
