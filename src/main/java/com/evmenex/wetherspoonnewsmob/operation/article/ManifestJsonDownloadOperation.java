/*
 * Downloads an article's manifest.json into the article's root folder. For protected articles it
 * adds entitlement headers. doWork turns the content href into a delivery URL and builds the
 * header list in fields. startDownloads reads those fields, so they must be set before
 * super.doWork() runs. Progress reporting is off, success is only logged, and failure is logged
 * and sent as a client event.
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
import com.evmenex.wetherspoonnewsmob.logging.LoggingService;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.enums.AccessState;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.utils.NameValuePair;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ManifestJsonDownloadOperation extends AbstractArticleDownloadOperation {

    /**
     * Set by the members injector after construction, so it is still null inside the constructor
     * and can be used only from doWork on.
     */
    @Inject EntitlementService _entitlementService;

    protected final Article _article;
    protected final Collection _collection;
    /**
     * Set by doWork and read by startDownloads; null until doWork has run.
     */
    private String _manifestJsonUrl = null;
    private List<NameValuePair> _headers = null;

    public ManifestJsonDownloadOperation(Article article, Collection collection,
                                         DpsDownloadManager downloadManager, ThreadUtils threadUtils,
                                         SettingsService settingsService) throws IOException {
        super(article, null, downloadManager, threadUtils, null, settingsService, false);

        _article = article;
        _collection = collection;
    }

    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        //No-Op
        return null;
    }

    @Override
    public void doWork() throws Throwable {
        checkForInterruption();

        // A null delivery URL stops the operation before any header or download work. The message
        // points to an article refresh that may not have run.
        _manifestJsonUrl = _settingsService.createDeliveryUrl(_article.getContentHref());
        if (_manifestJsonUrl == null) {
            throw new IllegalStateException("Missing manifest json url. Was an article refresh operation performed?");
        }
        _headers = new ArrayList<>();
        // Only PROTECTED articles get entitlement headers; for any other state the list stays
        // empty and the request is sent without them.
        if (_article.getAccessState() == AccessState.PROTECTED) {
            // The lookup list is the collection's product ids followed by the article's; for
            // example, collection [A] and article [B, C] give [A, B, C].
            Entitlement entitlement = _entitlementService.getExistingEntitlement(Lists.newArrayList(Iterables.concat(_collection.getProductIds(), _article.getProductIds())));
            // With no entitlement, or one that does not grant access, no headers are added and the
            // download still goes ahead.
            if ((entitlement != null) && (entitlement.isEntitlement())) {
                _headers.add(new NameValuePair("x-es-signature", entitlement.getSignature()));
                _headers.add(new NameValuePair("x-es-signing-key-id", entitlement.getSigningKeyId()));
                //Must be Base64 encoded to travel in an HTTP header field
                _headers.add(new NameValuePair("x-es-ticket", Base64.encodeToString(entitlement.getAccessTicket().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
            }
        }
        // Called last, so the URL and headers above are in place before the download starts.
        super.doWork();
    }

    /**
     * Nothing to prepare, because the single file is set up entirely in startDownloads.
     */
    @Override
    protected void prepareDownloads() throws Exception { }

    @Override
    protected void startDownloads() throws Exception {
        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Beginning manifest json download for article:%s", _article.getId());
        // Uses the article's temp root and root folder with the headers built in doWork; the null
        // and true arguments go unchanged to the parent helper.
        prepareAndStartDownload(_manifestJsonUrl, _article.getTempRoot(), _article.getRoot(),
                "manifest.json", null, _headers, true);
    }

    @Override
    protected void onOperationSuccess() {
        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Successful manifest json download for article:%s", _article.getId());
    }

    @Override
    protected void onOperationFailure() {
        // The failure is both logged locally as a warning and sent as an ArticleDownloadError
        // event keyed by the article id.
        final String errorMessage = "Failed manifest json download for article: " + _article.getId();
        DpsLog.w(DpsLogCategory.SHARED_RESOURCE, errorMessage);
        _loggingService.createLogBuilder()
                .setEntityId(_article.getId())
                .setClientEvent(LoggingService.ClientEvent.ArticleDownloadError)
                .setMessage(errorMessage)
                .send();
    }
}
