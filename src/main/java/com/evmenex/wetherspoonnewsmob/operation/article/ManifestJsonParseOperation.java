/*
 * Reads an article's manifest.json and links each shared resource it lists to the article. The
 * manifest is taken from the article if already cached, or otherwise from the root folder. For
 * each resource not yet mapped in the descriptor, it fetches the resource's delivery URL, takes
 * the href from the JSON reply, and gets or creates and persists the matching SharedResource. It
 * then reuses or creates the ArticleSharedResource join under a shared lock. The descriptor's
 * articleSharedResources map records which resources are done, so a later run skips them. Purge
 * blockers for the article are refreshed after the loop.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;
import com.evmenex.wetherspoonnewsmob.articlemodel.parser.ManifestJsonReader;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.model.vo.ManifestJsonDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.model.vo.SharedResourceDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.DistributionException;
import com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager;
import com.evmenex.wetherspoonnewsmob.utils.FileUtils;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.StreamFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

public class ManifestJsonParseOperation extends Operation<OperationProgress> {

    @Inject HttpUtils _httpUtils;
    @Inject SettingsService _settingsService;
    @Inject EntityFactory _entityFactory;
    @Inject PurgeManager _purgeManager;

    private final Article _article;
    private final FileUtils _fileUtils;
    private final StreamFactory _streamFactory;
    private final ManifestJsonReader _manifestJsonReader;

    public ManifestJsonParseOperation(Article article, FileUtils fileUtils, StreamFactory streamFactory,
                                      ManifestJsonReader manifestJsonReader) {
        super(false);

        _article = article;
        _fileUtils = fileUtils;
        _streamFactory = streamFactory;
        _manifestJsonReader = manifestJsonReader;
    }

    @Override
    public void doWork() throws Throwable {
        // The root's absolute path is used both in the log lines and to find manifest.json.
        String basePath = _article.getRoot().getAbsolutePath();
        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Beginning manifest json parse for article %s at path %s",
                _article.getId(), basePath);

        // The parsed descriptor is cached on the article, so the file is read only when no
        // descriptor is set yet. Later runs reuse the same map of linked resources.
        if (_article.getManifestJson() == null) {
            // Expects manifest.json to be in the article root already, for example from an earlier
            // manifest json download.
            File manifestJsonFile = _fileUtils.createFile(basePath + File.separatorChar + "manifest.json");
            InputStream isManifestJson = _streamFactory.createFileInputStream(manifestJsonFile);
            final ManifestJsonDescriptor descriptor = _manifestJsonReader.readManifestJson(isManifestJson);
            _article.setManifestJson(descriptor);
        }

        ManifestJsonDescriptor jsonDescriptor = _article.getManifestJson();
        List<ArticleSharedResource> articleSharedResources = _article.getArticleSharedResources();

        // Resources are handled one after another. Any exception leaves doWork at once, and
        // resources already linked stay in the map.
        for (Resource resource : jsonDescriptor.sharedResources) {
            // A resource already in the map was linked before and needs no network call.
            if (!jsonDescriptor.articleSharedResources.containsKey(resource)) {
                Request request = _httpUtils.createRequestBuilder()
                        .url(_settingsService.createDeliveryUrl(resource.href))
                        .build();
                // execute() blocks until the reply arrives, so each unlinked resource costs one
                // round trip in turn.
                Response response = _httpUtils.getHttpClient().newCall(request).execute();
                final ResponseBody responseBody = response.body();
                try {
                    // Any status outside the successful range becomes a DistributionException with
                    // the URL and status code; the finally block still closes the body.
                    if (!response.isSuccessful()) {
                        throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE,
                                "Invalid response", null, request.url(), response.code());
                    }
                    SharedResourceDescriptor sharedResourceDescriptor = parseGetSharedResourceResponse(response.body().byteStream());
                    // The reply supplies only the href, so the publication id is copied from the
                    // article's publication.
                    sharedResourceDescriptor.publicationId = _article.getPublication().getEntityId();

                    // The join lookup below compares by reference, so it finds an existing join
                    // only when this call returns the same object that join holds.
                    SharedResource sharedResource = _entityFactory.getOrCreateSharedResource(sharedResourceDescriptor);
                    sharedResource.persist();

                    // Holding the class-wide lock turns the find-or-create of the join into one
                    // step for any thread that also takes this lock.
                    synchronized (ArticleSharedResource.DATABASE_LOCK) {
                        //If there is already an ArticleSharedResource, update the model object representation
                        for (ArticleSharedResource articleSharedResource : articleSharedResources) {
                            if (articleSharedResource.getSharedResource() == sharedResource)
                                jsonDescriptor.articleSharedResources.put(resource, articleSharedResource);
                        }

                        // A new join is created and persisted only when no existing one matched,
                        // so this block adds at most one join per resource.
                        if (!jsonDescriptor.articleSharedResources.containsKey(resource)) {
                            ArticleSharedResource articleSharedResource = _entityFactory.createArticleSharedResource(_article, resource, sharedResource);
                            articleSharedResource.persist();
                            jsonDescriptor.articleSharedResources.put(resource, articleSharedResource);
                        }
                    }
                } finally {
                    // The body may be null. A failure to close it is ignored so that it cannot
                    // hide the outcome of the try block.
                    if (responseBody != null) {
                        try {
                            responseBody.close();
                        } catch (IOException iox) {
                            // do nothing.
                        }
                    }
                }
            }
        }

        //Create SharedResourcePurgeBlockers
        _purgeManager.updateSharedResourcePurgeBlockers(_article, false);

        DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Completed manifest json parse for article %s at path %s",
                _article.getId(), basePath);
    }

    /**
     * Reads the reply as a JSON tree and keeps only its top-level href text. For {"href":"x"}
     * selfHref is "x". path() yields a missing node instead of null, so a reply without href gives
     * a null selfHref rather than an exception.
     */
    private SharedResourceDescriptor parseGetSharedResourceResponse(InputStream in) throws IOException {
        ObjectMapper om = new ObjectMapper();
        JsonNode node = om.readTree(in);
        node = node.path("href");

        SharedResourceDescriptor descriptor = new SharedResourceDescriptor();
        descriptor.selfHref = node.textValue();

        return descriptor;
    }

    @Override
    public String getThreadDescription() {
        // The article id is used as the thread description.
        return _article.getId();
    }
}
