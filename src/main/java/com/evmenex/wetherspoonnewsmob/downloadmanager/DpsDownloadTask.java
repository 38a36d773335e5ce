/*
 * Runs one asynchronous HTTP download. start enqueues the request on the client, and the response
 * callback streams the body to the file while hashing it. finish then records the outcome exactly
 * once and releases waiters on a one-count latch. cancel may come from any thread: it sets a flag
 * that is checked between buffer reads and cancels the call, or finishes at once if nothing was
 * started.
 */
package com.evmenex.wetherspoonnewsmob.downloadmanager;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.DistributionException;
import com.evmenex.wetherspoonnewsmob.utils.NameValuePair;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads one URL into a file. A failed, cancelled or MD5-mismatched download leaves no file
 * and keeps its cause in getThrowable().
 */
public class DpsDownloadTask {

	public interface ProgressListener {
		/**
		 * @param byteCount the bytes written since the last call
		 */
		void onBytesDownloaded(DpsDownloadTask task, long byteCount);
	}

	private final OkHttpClient _httpClient;
	private final String _url;
	private final File _file;
	private final String _md5;
	private final List<NameValuePair> _headers;
	private final ProgressListener _listener;
	/**
	 * Counted down only by finish; waitForCompletion blocks on it, and once it reaches zero any
	 * later finish call does nothing.
	 */
	private final CountDownLatch _finished = new CountDownLatch(1);
	private Call _call = null;
	private volatile boolean _cancelled = false;
	private volatile Throwable _throwable = null;

	DpsDownloadTask(OkHttpClient httpClient, String url, File file, String md5, List<NameValuePair> headers,
					ProgressListener listener) {
		_httpClient = httpClient;
		_url = url;
		_file = file;
		_md5 = md5;
		_headers = headers;
		_listener = listener;
	}

	public File getFile() {
		return _file;
	}

	/**
	 * @return the cause of the failure, or null while running or after success
	 */
	public Throwable getThrowable() {
		return _throwable;
	}

	/**
	 * Starts the download; a started or cancelled task ignores the call.
	 */
	public synchronized void start() {
		// The null check stops a second enqueue, and the cancelled check keeps a task cancelled
		// before start from ever sending.
		if (_call != null || _cancelled) {
			return;
		}
		final Request.Builder builder = new Request.Builder().url(_url);
		if (_headers != null) {
			for (NameValuePair header : _headers) {
				builder.addHeader(header.getName(), header.getValue());
			}
		}
		_call = _httpClient.newCall(builder.build());
		_call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				finish(e);
			}

			@Override
			public void onResponse(Response response) {
				// Any throwable from save, runtime ones included, becomes the task's failure
				// instead of escaping the callback, so finish always runs and waiters are
				// released.
				Throwable failure = null;
				try {
					save(response);
				} catch (Throwable t) {
					failure = t;
				}
				finish(failure);
			}
		});
	}

	public void cancel() {
		final Call call;
		// The flag and the call are read together under the lock, so start cannot enqueue after
		// cancel has looked; the call itself is cancelled outside the lock.
		synchronized (this) {
			_cancelled = true;
			call = _call;
		}
		if (call != null) {
			call.cancel();
		} else {
			// With no call, nothing would ever reach finish, so the task is finished here to
			// release waiters.
			finish(new InterruptedIOException("Download cancelled: " + _url));
		}
	}

	/**
	 * Blocks until the task has succeeded, failed or been cancelled.
	 */
	public void waitForCompletion() throws InterruptedException {
		_finished.await();
	}

	private void save(Response response) throws Exception {
		try {
			if (!response.isSuccessful()) {
				throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Download failed: " + _url, null,
						response.request().url(), response.code());
			}
			_file.getParentFile().mkdirs();
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final byte[] buffer = new byte[8192];
			try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(_file)) {
				int count;
				while ((count = in.read(buffer)) != -1) {
					if (_cancelled) {
						throw new InterruptedIOException("Download cancelled: " + _url);
					}
					out.write(buffer, 0, count);
					digest.update(buffer, 0, count);
					if (_listener != null) {
						_listener.onBytesDownloaded(this, count);
					}
				}
			}
			// Formats the 16-byte digest as 32 lowercase hex digits, padding with the leading
			// zeros that BigInteger alone would drop.
			final String md5 = String.format("%032x", new BigInteger(1, digest.digest()));
			if (_md5 != null && !_md5.equalsIgnoreCase(md5)) {
				throw new IOException("MD5 mismatch for " + _url + ": expected " + _md5 + ", got " + md5);
			}
		} finally {
			// Closes the body on every path, including an unsuccessful response whose stream was
			// never opened.
			response.body().close();
		}
	}

	private synchronized void finish(Throwable failure) {
		if (_finished.getCount() == 0) {
			return;
		}
		// A cancel that arrives after the last read still counts as a failure, so a cancelled task
		// never reports success.
		if (failure == null && _cancelled) {
			failure = new InterruptedIOException("Download cancelled: " + _url);
		}
		if (failure != null) {
			_file.delete();
		}
		_throwable = failure;
		_finished.countDown();
	}
}
