/*
 * Downloads an article's manifest.xml into its root folder and records the download state on the
 * article. doWork builds the delivery URL and, for protected articles, the entitlement headers. It
 * then marks the article DOWNLOAD_INITIATED and persists it before the parent's doWork runs. On
 * success the article is marked MANIFEST_XML and persisted again. A persist error at that point is
 * logged and reported, but the success log still follows. Both progress hooks are no-ops.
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ManifestXmlDownloadOperation extends AbstractArticleDownloadOperation {
    /**
     * Filled by members injection after construction, so it is usable only from doWork on, not in
     * the constructor.
     */
    @Inject EntitlementService _entitlementService;

    protected final Article _article;
    protected final Collection _collection;
    private String _manifestXmlUrl = null;
    private List<NameValuePair> _headers = null;

    public ManifestXmlDownloadOperation(Article article, Collection collection,
                                        DpsDownloadManager downloadManager, ThreadUtils threadUtils,
                                        SettingsService settingsService) throws IOException {
        // Unlike the manifest.json download, the parent constructor is called here without the
        // trailing false argument.
        super(article, null, downloadManager, threadUtils, null, settingsService);

        _article = article;
        _collection = collection;
    }

    @Override
    public void doWork() throws Throwable {
        // This performance log and the one after super.doWork bracket the whole download, so the
        // time between them can be measured.
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Manifest Download: %s", DpsLog.getName(_article));
        checkForInterruption();

        // A null delivery URL ends the operation before any state is written to the article.
        _manifestXmlUrl = _settingsService.createDeliveryUrl(_article.getManifestHref());
        if (_manifestXmlUrl == null) {
            throw new IllegalStateException("Missing manifest xml url. Was an article refresh operation performed?");
        }
        _headers = new ArrayList<>();
        // Only PROTECTED articles get entitlement headers; otherwise the list stays empty and the
        // request is sent without them.
        if (_article.getAccessState() == AccessState.PROTECTED) {
            // The lookup list is the collection's product ids followed by the article's, such as
            // [A] and [B, C] giving [A, B, C]. A missing or non-granting entitlement adds no
            // headers.
            Entitlement entitlement = _entitlementService.getExistingEntitlement(Lists.newArrayList(Iterables.concat(_collection.getProductIds(), _article.getProductIds())));
            if ((entitlement != null) && (entitlement.isEntitlement())) {
                _headers.add(new NameValuePair("x-es-signature", entitlement.getSignature()));
                _headers.add(new NameValuePair("x-es-signing-key-id", entitlement.getSigningKeyId()));
                //Must be Base64 encoded to travel in an HTTP header field
                _headers.add(new NameValuePair("x-es-ticket", Base64.encodeToString(entitlement.getAccessTicket().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
            }
        }

        // Mark this startDownload as being underway, in case we don't complete (interruption/error)
        _article.setDownloaded(_key, this, Article.DownloadPart.DOWNLOAD_INITIATED);
        // Persisting here, before super.doWork, can throw. In that case the operation ends before
        // any download starts.
        _article.persist();

        super.doWork();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Manifest Download Done: %s", DpsLog.getName(_article));
    }

    /**
     * Returns null, so no download progress is computed.
     */
    @Override
    protected OperationProgress getOperationProgress(HashMap<File, DpsDownloadTask> pendingDownloads) {
        //No-Op
        return null;
    }

    /**
     * Progress updates are ignored as well.
     */
    @Override
    protected void updateProgress(OperationProgress progress) {
        //No-Op
    }

    /**
     * Nothing to prepare, because the single file is set up in startDownloads.
     */
    @Override
    protected void prepareDownloads() throws Exception { }

    @Override
    protected void startDownloads() throws Exception {
        DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Beginning manifest xml download for article. name: %s, id: %s, local storage: %s", DpsLog.getName(_article),
                _article.getId(), _article.getLocalStorageId());
        // Uses the URL and headers that doWork stored; the null and true arguments go unchanged to
        // the parent helper.
        prepareAndStartDownload(_manifestXmlUrl, _article.getTempRoot(), _article.getRoot(),
                "manifest.xml", null, _headers, true);
    }

    @Override
    protected void onOperationSuccess() {
        // Records MANIFEST_XML with the same key and operation that doWork used to record
        // DOWNLOAD_INITIATED.
        _article.setDownloaded(_key, this, Article.DownloadPart.MANIFEST_XML);
        try {
            _article.persist();
        } catch (SQLException e) {
            // The SQLException is caught here instead of being thrown. It is logged and sent as an
            // ArticleManifestError event, and the method then goes on to log success.
            DpsLog.e(DpsLogCategory.ARTICLE_DOWNLOAD, e, "Failed to persist Article changes");
            _loggingService.createLogBuilder()
                    .setEntityId(_article.getId())
                    .setClientEvent(LoggingService.ClientEvent.ArticleManifestError)
                    .setMessage("Failed to persist Article changes")
                    .send();
        }
        DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Successful manifest xml download for article: %s", DpsLog.getName(_article));
    }

    @Override
    protected void onOperationFailure() {
        // Same reporting as a failed manifest.json download, but under the ARTICLE_DOWNLOAD log
        // category.
        final String errorMessage = "Failed manifest xml download for article: " + _article.getId();
        DpsLog.w(DpsLogCategory.ARTICLE_DOWNLOAD, errorMessage);
        _loggingService.createLogBuilder()
                .setEntityId(_article.getId())
                .setClientEvent(LoggingService.ClientEvent.ArticleDownloadError)
                .setMessage(errorMessage)
                .send();
    }
}
