/*
 * Acts as the in-app browser's WebViewClient. When its content element is an Article, requested
 * URLs are mapped through SharedResourceUtils to the article's shared resources.
 * shouldOverrideUrlLoading lets the WebView load a URL only when the possibly mapped URI is
 * resolvable according to UriUtils and NetworkUtils. shouldInterceptRequest serves a mapped URI
 * from a local file with its MIME type, and otherwise lets the WebView fetch it normally.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.utils.SharedResourceUtils;
import com.evmenex.wetherspoonnewsmob.utils.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

public class InAppBrowserClient extends WebViewClient {
	private final ContentElement _contentElement;

	@Inject NetworkUtils _networkUtils;
	@Inject SharedResourceUtils _sharedResourceUtils;

	/**
	 * A null element is accepted: both instanceof checks below then fail, so URLs are never mapped
	 * and only the resolvability check applies.
	 */
	public InAppBrowserClient(ContentElement contentElement) {
		// The cast assumes the application context is the MainApplication instance.
		Context context = MainApplication.getAppContext();
		((MainApplication) context).getApplicationGraph().inject(this);

		_contentElement = contentElement;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		//only let the WebView load resolvable uris
		Uri uri = Uri.parse(url);

		// If contentElement is an article, try to convert to sharedResource uri
		if(_contentElement instanceof Article) {
			uri = _sharedResourceUtils.convertArticleSharedResourceUri((Article) _contentElement,
					Uri.parse(url));
		}

		// The mapped URI is tested, but the log lines report the original url string.
		boolean isResolvable = UriUtils.isResolvableUri(uri, _networkUtils);
		if(!isResolvable) {
			DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading TRUE for: %s",
					url);
		} else {
			DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading FALSE for: %s",
					url);
		}

		// Returning true makes the WebView cancel the load, so only resolvable URIs are allowed to
		// proceed.
		return !isResolvable;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		WebResourceResponse webResourceResponse = null;

		if (_contentElement instanceof Article) {
			Uri uri = Uri.parse(url);

			// Attempt to convert to a local file URI
			Uri file = _sharedResourceUtils.convertArticleSharedResourceUri((Article)_contentElement,
					uri);
			// This is an identity comparison, not equals: any different Uri instance that comes
			// back counts as a mapping, and its path is then read as a local file.
			if (file != uri) {
				// Got a new URI, use this cached file version
				String mimeType = _sharedResourceUtils.getMimeType(file.toString());

				try {
					File f = new File(file.getPath());
					// The open stream is handed to the WebResourceResponse and is not closed here.
					InputStream fis = new FileInputStream(f);

					if (fis != null) {
						webResourceResponse = new WebResourceResponse(mimeType, "UTF-8",
								fis);
					}
				} catch (FileNotFoundException e) {
					DpsLog.e(DpsLogCategory.WEBVIEW, "shouldInterceptRequest file not found: %s",
							file.toString());
				}
			}

		}

		// A null result lets the WebView load the URL itself. That happens for non-article
		// content, for unmapped URIs and when the local file is missing.
		return webResourceResponse;
	}
}
