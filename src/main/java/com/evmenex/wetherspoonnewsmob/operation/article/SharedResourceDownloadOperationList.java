/*
 * Downloads one shared resource for an article by running three steps in order: fetching its
 * manifest.json, parsing that file, and downloading the files the manifest lists. Each step has a
 * check that lets it be skipped when its work is already done: a download flag for the two
 * downloads, and a non-null parsed manifest for the parse. The parse step reads the manifest.json
 * that the first step saves under the resource root, so the array order matters. The collection
 * and article are passed only to the json download step, where they are used to build entitlement
 * headers. The progress listener goes only to the final resource download.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationList;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;

/**
 * Executes a series of Operations to download and parse the shared resource json and to download the shared resource.
 *
 */
public class SharedResourceDownloadOperationList extends OperationList
{
    private final Collection _collection;
    private final Article _article;
    private final SharedResource _sharedResource;
    /**
     * Passed unchanged to the final download step; the json and parse steps report no progress.
     */
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;

    public SharedResourceDownloadOperationList(Collection collection, ArticleSharedResource articleSharedResource, FileListDownloadOperation.DownloadTaskProgressListener progressListener)
    {
        _collection = collection;
        // The article and shared resource are taken from the join object once, so every item works
        // on the same pair.
        _article = articleSharedResource.getArticle();
        _sharedResource = articleSharedResource.getSharedResource();
        _progressListener = progressListener;
    }

    @Override
    protected OperationListItem[] getItems()
    {
        final OperationListItem jsonDownload = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation()
            {
                // Skipped once the JSON part is flagged as downloaded, which the json download
                // operation sets when it succeeds.
                return !_sharedResource.isDownloaded(SharedResource.DownloadPart.JSON);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception
            {
                // The operation is obtained from the shared resource and resumed before it is
                // returned, so the list gets a running operation.
                Operation op = _sharedResource.getOrCreateSharedResourceJsonDownloadOperation(_collection, _article);
                op.resume();
                return op;
            }
        };
        final OperationListItem jsonParse = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation()
            {
                // A non-null parsed manifest means the parse already ran, so the step is skipped.
                return _sharedResource.getManifestJson() == null;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception
            {
                Operation op = _sharedResource.getOrCreateSharedResourceJsonParseOperation();
                op.resume();
                return op;
            }
        };
        final OperationListItem primaryDownload = new OperationListItem()
        {
            @Override
            public boolean needsToPerformOperation()
            {
                // The JSON_RESOURCES flag tracks the files named in the manifest, separately from
                // the manifest file's own JSON flag.
                return !_sharedResource.isDownloaded(SharedResource.DownloadPart.JSON_RESOURCES);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception
            {
                Operation op = _sharedResource.getOrCreateSharedResourceDownloadOperation(_progressListener);
                op.resume();
                return op;
            }
        };
        // Order is download, then parse, then resource download; parsing needs the file from the
        // first step on disk.
        return new OperationListItem[]{jsonDownload, jsonParse, primaryDownload};
    }
}
