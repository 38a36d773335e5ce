/*
 * Parses a manifest.json into a tree and copies its two arrays of resource entries into the
 * descriptor's lists, in document order. An article's manifest fills sharedResources and a shared
 * resource's manifest fills resources. Whichever key is absent leaves its list empty.
 */
package com.evmenex.wetherspoonnewsmob.articlemodel.parser;

import com.evmenex.wetherspoonnewsmob.model.vo.ManifestJsonDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads a manifest.json: an article's lists the shared resources it uses ("sharedResources"), a
 * shared resource's lists its files ("resources"). Entries carry "href", "length" and "md5".
 */
@Singleton
public class ManifestJsonReader {

	@Inject
	public ManifestJsonReader() {
	}

	/**
	 * Reads and closes the stream.
	 */
	public ManifestJsonDescriptor readManifestJson(InputStream in) throws IOException {
		// A new ObjectMapper is built on every call.
		final JsonNode root = new ObjectMapper().readTree(in);
		final ManifestJsonDescriptor descriptor = new ManifestJsonDescriptor();
		// path returns a missing node for an absent key, and iterating a missing node yields
		// nothing, so no entries are added.
		readResources(root.path("sharedResources"), descriptor.sharedResources);
		readResources(root.path("resources"), descriptor.resources);
		return descriptor;
	}

	private static void readResources(JsonNode array, List<Resource> resources) {
		for (JsonNode node : array) {
			final Resource resource = new Resource();
			// textValue gives null for a missing or non-text href or md5, and asInt gives 0 for a
			// missing length; a text length such as "12" is parsed to 12.
			resource.href = node.path("href").textValue();
			resource.length = node.path("length").asInt();
			resource.md5 = node.path("md5").textValue();
			resources.add(resource);
		}
	}
}
