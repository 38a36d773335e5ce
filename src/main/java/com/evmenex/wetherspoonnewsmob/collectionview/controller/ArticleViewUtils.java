/*
 * Classifies content elements for the collection view controllers and locates an HTML article's
 * entry page under its root. The checks keep no state, so the one injected instance can be shared.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells the kinds of article apart: HTML articles (Jupiter ones fill the view, migrated legacy
 * ones keep their page size) and fixed-layout articles, shown as tiles.
 */
@Singleton
public class ArticleViewUtils {

	/**
	 * The page an HTML article opens with, in the article's root.
	 */
	static final String HTML_ARTICLE_INDEX_FILE = "index.html";

	@Inject
	public ArticleViewUtils() {
	}

	/**
	 * Content elements that are not Articles are never HTML. Every Article format except
	 * FIXED_LAYOUT counts, including the legacy migrated one.
	 */
	public boolean isHtmlArticle(ContentElement<?> contentElement) {
		return contentElement instanceof Article && ((Article) contentElement).getFormat() != Article.Format.FIXED_LAYOUT;
	}

	/**
	 * Narrower than isHtmlArticle: only the HTML format qualifies.
	 */
	public boolean isJupiterHtmlArticle(Article article) {
		return article.getFormat() == Article.Format.HTML;
	}

	/**
	 * The downloaded index file of the article.
	 */
	public Uri getHtmlArticleUri(Article article) {
		return Uri.fromFile(new File(article.getRoot(), HTML_ARTICLE_INDEX_FILE));
	}
}
