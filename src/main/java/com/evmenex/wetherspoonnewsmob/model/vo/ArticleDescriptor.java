/*
 * Carries the parsed fields of an article descriptor. It defaults to the HTML format and an empty
 * tile list, so format and tiles are never null before parsing fills them.
 */
package com.evmenex.wetherspoonnewsmob.model.vo;

import com.evmenex.wetherspoonnewsmob.model.Article;

import java.util.ArrayList;

public class ArticleDescriptor extends ContentElementDescriptor {
	public Article.Format format = Article.Format.HTML;
	/** The fixed page size of a legacy article; 0 for the current format. */
	public int width;
	public int height;
	public String manifestHref;
	public String contentHref;
	/** The tile files of a fixed-layout article, in page order, relative to its manifest. */
	public ArrayList<String> tiles = new ArrayList<>();
}
