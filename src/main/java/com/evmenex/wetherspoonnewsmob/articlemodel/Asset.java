/*
 * A plain holder whose one field callers set and read directly.
 */
package com.evmenex.wetherspoonnewsmob.articlemodel;

/**
 * A file an article uses, named by its source URI relative to the article's manifest.
 */
public class Asset {
	public String source;
}
