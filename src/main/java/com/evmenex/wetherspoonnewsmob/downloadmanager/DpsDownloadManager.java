/*
 * Builds download tasks that all share the injected OkHttp client and its dispatcher. It only
 * creates the tasks: the caller starts each one and then waits on it or cancels it.
 */
package com.evmenex.wetherspoonnewsmob.downloadmanager;

import com.evmenex.wetherspoonnewsmob.utils.NameValuePair;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the download tasks of the file list operations. The tasks run on the shared OkHttp
 * client's dispatcher, not on the operation executor, so an operation can wait for them.
 */
@Singleton
public class DpsDownloadManager {

	@Inject
	OkHttpClient _httpClient;

	@Inject
	public DpsDownloadManager() {
	}

	/**
	 * @param url     the URL to download
	 * @param file    where the body is written
	 * @param md5     the expected MD5 as hex, or null for no check
	 * @param headers request headers, or null
	 * @param listener told of the bytes as they arrive, or null
	 * @return the task, not started yet
	 */
	public DpsDownloadTask createDownloadTask(String url, File file, String md5, List<NameValuePair> headers,
											  DpsDownloadTask.ProgressListener listener) {
		return new DpsDownloadTask(_httpClient, url, file, md5, headers, listener);
	}
}
