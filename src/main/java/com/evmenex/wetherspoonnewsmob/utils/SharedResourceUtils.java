/*
 * Redirects file URIs that fall under an article's shared resource folders to the resource's own
 * files, and guesses MIME types from file names.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;

import java.io.File;
import java.net.URLConnection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedResourceUtils {

	@Inject
	public SharedResourceUtils() {
	}

	/**
	 * Maps a file URI under one of the article's shared resource links (the folder its HTML names)
	 * to the same path in the shared resource's own folder.
	 *
	 * @return the local file's URI, or the same Uri instance when the URI is not under a link
	 */
	public Uri convertArticleSharedResourceUri(Article article, Uri uri) {
		final String path = uri.getPath();
		// Only file URIs with a path can fall under a link; any other uri passes through.
		if (!"file".equals(uri.getScheme()) || path == null) {
			return uri;
		}
		try {
			for (ArticleSharedResource articleSharedResource : article.getArticleSharedResources()) {
				final File from = articleSharedResource.getSymbolicLinkFrom();
				// The trailing separator stops a sibling folder with a longer name from matching.
				// A link from /a/res does not catch /a/res2/x.css, but it maps /a/res/css/x.css to
				// css/x.css under the link's target. The first matching link wins.
				final String prefix = from == null ? null : from.getAbsolutePath() + File.separator;
				if (prefix != null && path.startsWith(prefix)) {
					return Uri.fromFile(new File(articleSharedResource.getSymbolicLinkTo(), path.substring(prefix.length())));
				}
			}
		} catch (Exception e) {
			// Any failure while reading the links is logged, and the uri is returned unchanged.
			DpsLog.e(DpsLogCategory.SHARED_RESOURCE, e, "Failed to read the shared resources of %s", article.getId());
		}
		return uri;
	}

	/**
	 * @return the MIME type for the file name's extension, or null when unknown
	 */
	public String getMimeType(String path) {
		return URLConnection.guessContentTypeFromName(path);
	}
}
