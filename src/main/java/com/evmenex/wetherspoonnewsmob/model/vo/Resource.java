/*
 * Describes one manifest file by its path, its length and an MD5 value.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

/**
 * One file of an article or shared resource manifest.
 */
public class Resource {
	/** Relative to the manifest, and the file's path under the owner's root. */
	public String href;
	public int length;
	public String md5;
}
