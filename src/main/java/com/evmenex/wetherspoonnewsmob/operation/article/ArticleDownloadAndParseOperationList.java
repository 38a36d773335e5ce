/*
 * Builds the ordered steps of an article download as OperationListItems, each pairing a check on
 * the article's current state with a submitOperation that creates the matching operation through
 * the injected factory and starts it via start. The checks read downloaded parts, parsed manifests
 * and a file on disk, all produced by earlier steps, so the order of the returned array matters.
 * Because every check looks at live state, a step another run already completed is not repeated.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.vo.ManifestJsonDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.OperationList;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;

import java.io.File;

import javax.inject.Inject;

/**
 * An article's download pipeline: manifest.xml download and parse, the files it lists,
 * manifest.json download and parse, then the shared resources. Each step that is already done is
 * skipped, so a second run downloads nothing.
 */
public class ArticleDownloadAndParseOperationList extends OperationList {

	/**
	 * Field-injected: the constructor injects nothing, so the submitOperation calls rely on this
	 * list having been injected before its items run.
	 */
	@Inject
	OperationFactory _operationFactory;

	private final Collection _collection;
	private final Article _article;

	public ArticleDownloadAndParseOperationList(Collection collection, Article article) {
		_collection = collection;
		_article = article;
	}

	/**
	 * Registers the operation with the article, whose parts it may set, and starts it.
	 */
	private Operation<OperationProgress> start(Operation<OperationProgress> operation) throws Exception {
		// Registering before start means the article already knows the operation by the time it
		// runs.
		_article.registerOperation(operation);
		operation.start();
		return operation;
	}

	@Override
	protected OperationListItem[] getItems() {
		final OperationListItem manifestXmlDownload = new OperationListItem() {
			@Override
			public boolean needsToPerformOperation() {
				// This check reads the download flag, whereas manifestJsonDownload below checks
				// for the file itself.
				return !_article.isDownloaded(Article.DownloadPart.MANIFEST_XML);
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				return start(_operationFactory.createManifestXmlDownloadOperation(_collection, _article));
			}
		};
		final OperationListItem manifestXmlParse = new OperationListItem() {
			@Override
			public boolean needsToPerformOperation() {
				// A null manifest means it has not been parsed yet; once it is set, this step is
				// skipped.
				return _article.getManifest() == null;
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				return start(_operationFactory.createManifestXmlParseOperation(_article));
			}
		};
		// Created only once the manifest is parsed: the download reads it in its constructor.
		final OperationListItem contentDownload = new OperationListItem() {
			@Override
			public boolean needsToPerformOperation() {
				return !_article.isDownloaded(Article.DownloadPart.CONTENT);
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				return start(_operationFactory.createArticleDownloadAndParseOperation(_article));
			}
		};
		// ManifestJsonDownloadOperation sets no part: the file reaches the root only on success.
		final OperationListItem manifestJsonDownload = new OperationListItem() {
			@Override
			public boolean needsToPerformOperation() {
				return !new File(_article.getRoot(), "manifest.json").exists();
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				return start(_operationFactory.createManifestJsonDownloadOperation(_collection, _article));
			}
		};
		// Runs again while a listed shared resource has no ArticleSharedResource yet.
		final OperationListItem manifestJsonParse = new OperationListItem() {
			@Override
			public boolean needsToPerformOperation() {
				final ManifestJsonDescriptor manifestJson = _article.getManifestJson();
				// Example: a manifest.json listing 3 shared resources with only 2
				// ArticleSharedResources gives 2 < 3, so the parse runs again.
				return manifestJson == null
						|| manifestJson.articleSharedResources.size() < manifestJson.sharedResources.size();
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				return start(_operationFactory.createManifestJsonParseOperation(_article));
			}
		};
		// The bucket itself skips the shared resources already installed.
		final OperationListItem sharedResources = new OperationListItem() {
			@Override
			public boolean needsToPerformOperation() {
				// Always true, so every run of the list submits a bucket.
				return true;
			}

			@Override
			public Operation<OperationProgress> submitOperation() throws Exception {
				return start(_operationFactory.createSharedResourcesDownloadOperationBucket(_collection, _article, null));
			}
		};
		// contentDownload must follow manifestXmlParse, and manifestJsonParse must follow
		// manifestJsonDownload, because each check or constructor reads what the earlier step
		// produced.
		return new OperationListItem[]{manifestXmlDownload, manifestXmlParse, contentDownload, manifestJsonDownload,
				manifestJsonParse, sharedResources};
	}

	@Override
	public String getThreadDescription() {
		// Uses the article id, the same description as ManifestXmlParseOperation.
		return _article.getId();
	}
}
