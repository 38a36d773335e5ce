/*
 * Downloads every shared resource that an article's parsed manifest lists. getItems makes one
 * bucket item per shared resource. An item is skipped when its resource is already installed, and
 * otherwise it starts a SharedResourceDownloadOperationList made by the injected factory. The
 * article's manifest must already be parsed before getItems is called. No initial progress is
 * given and the success and failure hooks do nothing.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadProgress;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationBucket;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads the shared resources for a given article
 *
 */
public class SharedResourcesDownloadOperationBucket extends OperationBucket
{
    /**
     * Injected after construction by the adapter and used only in submitOperation.
     */
    @Inject OperationFactory _operationFactory;

    private final Collection _collection;
    private final Article _article;
    /**
     * This constructor listener, not the one passed to submitOperation, goes to every created
     * operation list.
     */
    private final FileListDownloadOperation.DownloadTaskProgressListener _progressListener;

    public SharedResourcesDownloadOperationBucket(Collection collection, Article article, FileListDownloadOperation.DownloadTaskProgressListener progressListener)
    {
        _collection = collection;
        _article = article;
        _progressListener = progressListener;
    }

    @Override
    protected OperationBucketItem[] getItems()
    {
        List<OperationBucketItem> itemList = new ArrayList<>();
        // The manifest is read without a null check, so the article's manifest json must be parsed
        // before this runs.
        for (final ArticleSharedResource articleSharedResource : _article.getManifestJson().articleSharedResources.values())
        {
            itemList.add(new OperationBucketItem()
            {
                @Override
                public boolean needsToPerformOperation()
                {
                    // Installed resources get no operation; any other resource is handled by the
                    // full three-step list, which skips steps already done.
                    return !articleSharedResource.getSharedResource().isInstalled();
                }

                @Override
                public Operation submitOperation(FileListDownloadOperation.DownloadTaskProgressListener downloadTaskProgressListener) throws Exception
                {
                    // Each list gets the bucket's collection, this resource's join object, and the
                    // constructor listener.
                    Operation op = _operationFactory.createSharedResourceDownloadOperationList(_collection, articleSharedResource, _progressListener);
                    // Unlike the list items, which call resume, this new operation is started.
                    op.start();
                    return op;
                }
            });
        }
        // The list is copied into an array of the same size, so an article with no shared
        // resources gives an empty array.
        OperationBucketItem[] items = new OperationBucketItem[itemList.size()];
        for(int i = 0; i < items.length; i++)
        {
            items[i] = itemList.get(i);
        }
        return items;
    }

    @Override
    protected FileListDownloadProgress getInitialDownloadProgress()
    {
        return null; // no initial progress necessary
    }

    @Override
    protected void onOperationSuccess()
    {
        // nothing necessary
    }

    @Override
    protected void onOperationFailure()
    {
        // nothing necessary
    }

    @Override
    public String getThreadDescription()
    {
        // The article id identifies this bucket's thread.
        return _article.getId();
    }
}
