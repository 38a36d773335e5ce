/*
 * Pairs an article with one tile path and tells whether that file exists on disk.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;

import java.io.File;

import javax.inject.Inject;

/**
 * One page image of a fixed-layout article. Its file is listed in the article's manifest.xml and
 * is downloaded on demand into the article's root.
 */
public class Tile {

	// Named by the application module's static injections; tiles are kept by their article.
	@Inject static PersistenceManager _persistenceManager;

	private final Article _article;
	private final String _href;

	Tile(Article article, String href) {
		_article = article;
		_href = href;
	}

	/**
	 * Relative to the article's manifest, and the file's path under the article's root.
	 */
	public String getHref() {
		return _href;
	}

	public boolean isInstalled() {
		// The disk is checked on every call rather than through a stored flag, so a deleted file
		// reads as not installed at once. A directory at that path also counts as not installed.
		return new File(_article.getRoot(), _href).isFile();
	}
}
