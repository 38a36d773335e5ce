/*
 * Downloads a shared resource's manifest.json from the delivery server into its root directory. It
 * is built on the file-list download base class with a single file, no progress reporting and no
 * cancel or pause. doWork first builds the request headers: for a protected article it adds
 * entitlement headers taken from an existing entitlement for the combined collection and article
 * product ids. It then resolves the delivery URL and hands control to the base class. On success
 * it sets the shared resource's JSON download flag and persists it, and the download operation
 * list reads that flag to skip this step later.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import android.util.Base64;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager;
import com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadTask;
import com.evmenex.wetherspoonnewsmob.entitlement.Entitlement;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Purgeable;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.enums.AccessState;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.utils.NameValuePair;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads the json file for the specified shared resource.
 *
 */
public class SharedResourceJsonDownloadOperation extends FileListDownloadOperation
{
    /**
     * Filled by the Dagger adapter after construction, so it is only available once injection has
     * run and not in the constructor.
     */
    @Inject EntitlementService _entitlementService;

    private final Collection _collection;
    private final Article _article;
    private final SharedResource _sharedResource;
    private final String _sharedResourceId;
    /**
     * Built in doWork and read in startDownloads; it stays null until doWork runs.
     */
    private List<NameValuePair> _headers = null;
    /**
     * Resolved in doWork from the manifest href before the base download work starts.
     */
    private String _sharedResourceJsonUrl = null;

    public SharedResourceJsonDownloadOperation(Collection collection,
                                               Article article,
                                               SharedResource sharedResource,
                                               DpsDownloadManager downloadManager,
                                               ThreadUtils threadUtils,
                                               BackgroundExecutor backgroundThreadExecutor,
                                               SettingsService settingsService) throws IOException
    {
        // The base class gets the temp root and the final root, presumably so the file can land in
        // the temp area before it reaches the root.
        super(true, sharedResource.getTempRoot(), sharedResource.getRoot(), null, downloadManager, threadUtils, backgroundThreadExecutor, settingsService);

        // This single-file download cannot be cancelled or paused once started.
        _isCancelable = false;
        _isPausable = false;

        _collection = collection;
        _article = article;
        _sharedResource = sharedResource;
        _sharedResourceId = sharedResource.getId();
    }

    @Override
    protected Purgeable getPurgeable()
    {
        return _sharedResource;
    }

    @Override
    public void doWork() throws Throwable
    {
        // A new list is made on each run, so headers from an earlier attempt are not carried over.
        _headers = new ArrayList<>();
        if (_article.getAccessState() == AccessState.PROTECTED)
        {
            // The product ids of the collection and the article are joined into one list, and the
            // service is asked for an entitlement already held for any of them.
            Entitlement entitlement = _entitlementService.getExistingEntitlement(Lists.newArrayList(Iterables.concat(_collection.getProductIds(), _article.getProductIds())));
            // When no valid entitlement exists, no headers are added and the request still goes
            // out without them.
            if ((entitlement != null) && entitlement.isEntitlement())
            {
                _headers.add(new NameValuePair("x-es-signature", entitlement.getSignature()));
                _headers.add(new NameValuePair("x-es-signing-key-id", entitlement.getSigningKeyId()));
                // The access ticket is UTF-8 encoded and then Base64 encoded with NO_WRAP, so the
                // header value has no line breaks.
                _headers.add(new NameValuePair("x-es-ticket", Base64.encodeToString(entitlement.getAccessTicket().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
            }
        }

        // This must be set before super.doWork(), because startDownloads reads it.
        _sharedResourceJsonUrl = _settingsService.createDeliveryUrl(_sharedResource.getManifestJsonHref());

        super.doWork();
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads)
    {
        // A null progress matches the empty updateProgress; this operation reports no progress.
        return null; // no progress necessary
    }

    @Override
    protected void updateProgress(OperationProgress progress)
    {
        // do nothing as there is no progress
    }

    @Override
    protected boolean shouldDownload(String source)
    {
        // Every source is downloaded; there is no skip check at file level.
        return true;
    }

    @Override
    protected void prepareDownloads() throws Exception
    {
        // do nothing
    }

    @Override
    protected void startDownloads() throws Exception
    {
        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Beginning json download for shared resource: %s", _sharedResourceId);
        // A single file is fetched into the temp root and the root as "manifest.json", the same
        // name the parse operation opens, with the entitlement headers attached.
        prepareAndStartDownload(_sharedResourceJsonUrl,
                _sharedResource.getTempRoot(),
                _sharedResource.getRoot(),
                "manifest.json",
                null,
                _headers,
                true);
    }

    @Override
    protected void onOperationSuccess()
    {
        // This in-memory flag is what the list's needsToPerformOperation checks to skip the
        // download.
        _sharedResource.setDownloaded(_key, SharedResource.DownloadPart.JSON);
        try
        {
            _sharedResource.persist();
        }
        catch (SQLException e)
        {
            // A persist failure is only logged; the operation still counts as a success, and the
            // flag is set in memory.
            DpsLog.e(DpsLogCategory.SHARED_RESOURCE, e, "Failed to persist json download flag for shared resource: %s", _sharedResourceId);
        }
        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Successful json download for shared resource: %s", _sharedResourceId);
    }

    @Override
    protected void onOperationFailure()
    {
        DpsLog.w(DpsLogCategory.SHARED_RESOURCE, "Failed json download for shared resource: %s", _sharedResourceId);
    }
}
