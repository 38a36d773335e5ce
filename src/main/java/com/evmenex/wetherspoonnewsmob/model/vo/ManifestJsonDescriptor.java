/*
 * Carries what one parsed manifest.json lists. It also holds the article-to-shared-resource joins
 * as they are built.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A manifest.json: an article's shared resources, or a shared resource's files.
 */
public class ManifestJsonDescriptor {
	public List<Resource> sharedResources = new ArrayList<>();
	public List<Resource> resources = new ArrayList<>();
	/** The article's links to its shared resources, filled as they are made. */
	public HashMap<Resource, ArticleSharedResource> articleSharedResources = new HashMap<>();
}
