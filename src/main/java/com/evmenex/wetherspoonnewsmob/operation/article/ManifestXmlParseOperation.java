/*
 * Parse step of an article: doWork opens manifest.xml from the article root through the
 * StreamFactory, reads it with ArticleManifestXmlReader and sets the result as the article's
 * manifest. ArticleDownloadAndParseOperationList uses whether that manifest is still null to
 * decide whether this step is needed.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.articlemodel.parser.ArticleManifestXmlReader;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.utils.factories.StreamFactory;

import java.io.File;

/**
 * Reads the manifest.xml that ManifestXmlDownloadOperation saved in the article root and gives
 * the article its manifest.
 */
public class ManifestXmlParseOperation extends Operation<OperationProgress> {

	private final Article _article;
	private final StreamFactory _streamFactory;
	private final ArticleManifestXmlReader _manifestXmlReader;

	public ManifestXmlParseOperation(Article article, StreamFactory streamFactory, ArticleManifestXmlReader manifestXmlReader) {
		super(false);
		_article = article;
		_streamFactory = streamFactory;
		_manifestXmlReader = manifestXmlReader;
	}

	@Override
	protected void doWork() throws Throwable {
		// Another run may have parsed it since this operation was created.
		if (_article.getManifest() == null) {
			final File file = new File(_article.getRoot(), "manifest.xml");
			DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Parsing %s", file);
			// If opening or reading fails, the exception leaves doWork before setManifest is
			// called, so the manifest stays null and the list's check will still ask for a parse.
			_article.setManifest(_manifestXmlReader.readManifestXml(_streamFactory.createFileInputStream(file)));
		}
	}

	@Override
	public String getThreadDescription() {
		return _article.getId();
	}
}
