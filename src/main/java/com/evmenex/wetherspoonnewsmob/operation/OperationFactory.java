/*
 * Builds every operation and passes it through one private inject step, which fills the
 * operation's @Inject fields from the ObjectGraph, including the executor Operation.start needs.
 * Download operations also get the download manager, thread utils, settings and, for some, the
 * background executor through their constructors. Parse operations get the stream factory, a
 * manifest reader and, for JSON, file utils.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.analytics.SearchEvents;
import com.evmenex.wetherspoonnewsmob.articlemodel.parser.ArticleManifestXmlReader;
import com.evmenex.wetherspoonnewsmob.articlemodel.parser.ManifestJsonReader;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollection;
import com.evmenex.wetherspoonnewsmob.model.Layout;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation.DownloadTaskProgressListener;
import com.evmenex.wetherspoonnewsmob.operation.article.ArticleDownloadAndParseOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.ArticleDownloadAndParseOperationList;
import com.evmenex.wetherspoonnewsmob.operation.article.ManifestJsonDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.ManifestJsonParseOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.ManifestXmlDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.ManifestXmlParseOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceDownloadOperationList;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceJsonDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceJsonParseOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourcesDownloadOperationBucket;
import com.evmenex.wetherspoonnewsmob.operation.article.TileDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.refresh.CollectionRefreshOperation;
import com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation;
import com.evmenex.wetherspoonnewsmob.operation.refresh.LayoutRefreshOperation;
import com.evmenex.wetherspoonnewsmob.operation.refresh.SearchRefreshOperation;
import com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation;
import com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation;
import com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation;
import com.evmenex.wetherspoonnewsmob.operation.update.PublicationUpdateCheckOperation;
import com.evmenex.wetherspoonnewsmob.utils.FileUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.StreamFactory;

import dagger.ObjectGraph;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates every operation and injects its members through the application graph. Methods whose
 * callers expect a running operation also start it.
 */
@Singleton
public class OperationFactory {

	@Inject
	ObjectGraph _graph;

	// Collaborators of the download operations.
	@Inject
	DpsDownloadManager _downloadManager;
	@Inject
	ThreadUtils _threadUtils;
	@Inject
	BackgroundExecutor _executor;
	@Inject
	SettingsService _settingsService;
	@Inject
	FileUtils _fileUtils;
	@Inject
	StreamFactory _streamFactory;
	@Inject
	ManifestJsonReader _manifestJsonReader;
	@Inject
	ArticleManifestXmlReader _manifestXmlReader;

	// Analytics of the search refresh.
	@Inject
	SearchEvents _searchEvents;
	@Inject
	CollectionEvents _collectionEvents;

	/**
	 * Dagger sets the fields after this constructor runs, so they are still null inside it.
	 */
	@Inject
	public OperationFactory() {
	}

	/**
	 * A sign-in with a token, or else user name and password; the caller starts it.
	 */
	public SignInOperation createSignInOperation(String username, String password, String token) {
		// The three values go to SignInOperation unchanged and in this order.
		return inject(new SignInOperation(username, password, token));
	}

	/**
	 * The caller starts it.
	 */
	public SignOutOperation createSignOutOperation() {
		return inject(new SignOutOperation());
	}

	/**
	 * The caller starts it.
	 */
	public RefreshOffersOperation createRefreshOffersOperation(ContentElement<?> element) {
		// The element is handed over as given; injection adds everything else.
		return inject(new RefreshOffersOperation(element));
	}

	/**
	 * The article's whole download pipeline; the caller starts it. The operations below are its
	 * steps; each is returned unstarted.
	 */
	public ArticleDownloadAndParseOperationList createArticleDownloadAndParseOperationList(Collection collection, Article article) {
		return inject(new ArticleDownloadAndParseOperationList(collection, article));
	}

	public ManifestXmlDownloadOperation createManifestXmlDownloadOperation(Collection collection, Article article) throws IOException {
		// The constructor takes the article before the collection, the reverse of this method's
		// parameters, and gets no executor.
		return inject(new ManifestXmlDownloadOperation(article, collection, _downloadManager, _threadUtils, _settingsService));
	}

	public ManifestXmlParseOperation createManifestXmlParseOperation(Article article) {
		// Parsing gets only the stream factory and the XML manifest reader, none of the download
		// collaborators.
		return inject(new ManifestXmlParseOperation(article, _streamFactory, _manifestXmlReader));
	}

	public ArticleDownloadAndParseOperation createArticleDownloadAndParseOperation(Article article) throws IOException {
		// No collection is given here: null fills the constructor's second argument, and unlike
		// the manifest downloads the executor is passed.
		return inject(new ArticleDownloadAndParseOperation(article, null, _downloadManager, _threadUtils, _executor, _settingsService));
	}

	public ManifestJsonDownloadOperation createManifestJsonDownloadOperation(Collection collection, Article article) throws IOException {
		// Same argument order as the XML manifest download: article, then collection, with no
		// executor.
		return inject(new ManifestJsonDownloadOperation(article, collection, _downloadManager, _threadUtils, _settingsService));
	}

	public ManifestJsonParseOperation createManifestJsonParseOperation(Article article) {
		// The JSON parse gets file utils as well as the stream factory and the JSON reader.
		return inject(new ManifestJsonParseOperation(article, _fileUtils, _streamFactory, _manifestJsonReader));
	}

	public SharedResourcesDownloadOperationBucket createSharedResourcesDownloadOperationBucket(Collection collection, Article article,
			DownloadTaskProgressListener progressListener) {
		// Only the collection, the article and the listener go to the constructor; injection
		// supplies anything else.
		return inject(new SharedResourcesDownloadOperationBucket(collection, article, progressListener));
	}

	public SharedResourceDownloadOperationList createSharedResourceDownloadOperationList(Collection collection,
			ArticleSharedResource articleSharedResource, DownloadTaskProgressListener progressListener) {
		// The join names the shared resource; the listener is handed on unchanged.
		return inject(new SharedResourceDownloadOperationList(collection, articleSharedResource, progressListener));
	}

	public SharedResourceJsonDownloadOperation createSharedResourceJsonDownloadOperation(Collection collection, Article article,
			SharedResource sharedResource) throws IOException {
		// Collection, article and shared resource in that order, then all four download
		// collaborators, including the executor.
		return inject(new SharedResourceJsonDownloadOperation(collection, article, sharedResource, _downloadManager, _threadUtils,
				_executor, _settingsService));
	}

	public SharedResourceJsonParseOperation createSharedResourceJsonParseOperation(SharedResource sharedResource) {
		// Same collaborators as the article's JSON manifest parse, for the shared resource's own
		// manifest.
		return inject(new SharedResourceJsonParseOperation(sharedResource, _fileUtils, _streamFactory, _manifestJsonReader));
	}

	public SharedResourceDownloadOperation createSharedResourceDownloadOperation(SharedResource sharedResource,
			DownloadTaskProgressListener progressListener) throws IOException {
		// The listener is the second constructor argument, ahead of the download collaborators.
		return inject(new SharedResourceDownloadOperation(sharedResource, progressListener, _downloadManager, _threadUtils,
				_executor, _settingsService));
	}

	public TileDownloadOperation createTileDownloadOperation(Article article, Tile tile) throws IOException {
		// Article and tile, then the four download collaborators.
		return inject(new TileDownloadOperation(article, tile, _downloadManager, _threadUtils, _executor, _settingsService));
	}

	/**
	 * The refresh and update-check operations; Entity.refresh() and
	 * UnversionedReference.checkForUpdate(...) register and start them.
	 */
	public EntityRefreshOperation createEntityRefreshOperation(Entity<?> entity) {
		// Only the entity is passed; everything else comes from injection.
		return inject(new EntityRefreshOperation(entity));
	}

	public CollectionRefreshOperation createCollectionRefreshOperation(Collection collection) {
		return inject(new CollectionRefreshOperation(collection));
	}

	public SearchRefreshOperation createSearchRefreshOperation(Collection collection) {
		// The search refresh is the only operation here that gets the two analytics objects.
		return inject(new SearchRefreshOperation(collection, _searchEvents, _collectionEvents));
	}

	public LayoutRefreshOperation createLayoutRefreshOperation(Layout layout) {
		return inject(new LayoutRefreshOperation(layout));
	}

	public <T extends Entity> EntityUpdateCheckOperation<T> createEntityUpdateCheckOperation(UnversionedReference<T> reference) {
		// The type parameter carries through, so the result is typed for the reference's own
		// entity type.
		return inject(new EntityUpdateCheckOperation<>(reference));
	}

	public PublicationUpdateCheckOperation createPublicationUpdateCheckOperation(UnversionedReference<Publication> reference) {
		return inject(new PublicationUpdateCheckOperation(reference));
	}

	public CollectionUpdateCheckOperation createCollectionUpdateCheckOperation(UnversionedReference<FilteredCollection> reference,
			boolean isTopLevel, boolean forceVisibilityCheck) {
		// Both flags are passed unchanged, isTopLevel first, then forceVisibilityCheck.
		return inject(new CollectionUpdateCheckOperation(reference, isTopLevel, forceVisibilityCheck));
	}

	/**
	 * Asks the entitlement service again which restricted elements of the collection show; the
	 * caller registers it on the reference and starts it.
	 */
	public CollectionVisibilityCheckOperation createCollectionVisibilityCheckOperation(UnversionedReference<FilteredCollection> reference) {
		return inject(new CollectionVisibilityCheckOperation(reference));
	}

	private <O extends Operation<?>> O inject(O operation) {
		// Injection happens before the operation is returned, so Operation's executor is set
		// before any caller can start it.
		_graph.inject(operation);
		return operation;
	}
}
