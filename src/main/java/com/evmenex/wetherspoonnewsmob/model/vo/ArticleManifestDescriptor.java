/*
 * Starts with an empty map that parsing fills, so resources is never null.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import java.util.HashMap;

/**
 * An article's manifest.xml: its files by href.
 */
public class ArticleManifestDescriptor {
	public HashMap<String, Resource> resources = new HashMap<>();
}
