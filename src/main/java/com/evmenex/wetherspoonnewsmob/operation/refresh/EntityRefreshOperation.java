/*
 * Refreshes one stored entity from the delivery service. doWork fetches the entity, or a
 * collection's latest version, with a MIME type chosen for that entity. It rejects a bad status or
 * content type with a logged error and a DistributionException, then parses the body into a
 * descriptor. The protected processDependencies hook, overridden by the collection, layout and
 * search subclasses, runs before anything is stored. After that, either the entity is updated in
 * place or a new entity is persisted and set as the latest target of its unversioned reference.
 */
package com.evmenex.wetherspoonnewsmob.operation.refresh;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.logging.LoggingService;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.DistributionException;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Operation that refreshes an entity.
 */
public class EntityRefreshOperation extends Operation<OperationProgress> {
	/**
	 * These five fields are set by EntityRefreshOperation$$InjectAdapter and stay null until
	 * injection runs, so doWork must not start before then.
	 */
	@Inject
	HttpUtils _httpUtils;
    @Inject
	SettingsService _settingsService;
    @Inject
	EntityFactory _entityFactory;
    @Inject
    LoggingService _loggingService;
    @Inject
    VersionedEntityMimeTypes _versionedMimeTypes;

    private final Entity<?> _entity;

    /**
     * Creation ctor.
     *
     * @param entity - the database object to refresh
     */
    public EntityRefreshOperation(Entity<?> entity) {
        super(true);

        this._entity = entity;
    }

    /**
     * All refresh work is done here.
     *
     * Describing the work:
     * 1) Fetch the entity's descriptor
     * 2) Process dependencies
     * 3) Update this entity or store the newer version
     */
    @Override
    protected void doWork() throws Throwable {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Started: %s", DpsLog.getName(this._entity));

        // collections are fetched from their latest version when known
        String href = this._entity.getSelfHref();
        // Only a collection switches to its latest-version href, and only when one is known; other
        // entities, and collections without one, use their self href.
        String latestHref = this._entity.getLatestVersionHref();
        if (_entity instanceof Collection && latestHref != null) {
            href = latestHref;
        }

        // The same MIME type is sent with the request and is later required of the response's
        // content type.
        String mimeType = this._versionedMimeTypes.getMimeType(this._entity);
        Request request = this._httpUtils.createRequestBuilder().url(this._settingsService.createDeliveryUrl(href)).build();
        // addMimeType returns a request, and that request replaces the one just built.
        request = this._httpUtils.addMimeType(request, mimeType);
        // execute() blocks this thread until the response arrives. A network failure throws here,
        // before the try, when there is no body yet to close.
        Response response = this._httpUtils.getHttpClient().newCall(request).execute();
        ResponseBody body = response.body();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Response: %s", DpsLog.getName(this._entity));

        try {
            // handle failures
            if (!response.isSuccessful() || !this._httpUtils.isContentTypeValid(response, mimeType)) {
                String errorMessage = "Invalid EDS response: " + response.toString();

                // log the error
                LoggingService.ClientEventPayload clientEventPayload = new LoggingService.ClientEventPayload();
                clientEventPayload.httpStatusCode = Integer.toString(response.code());
                clientEventPayload.message = errorMessage;
                // The failure is logged as an UpdateError first, because the throw below ends the
                // operation.
                this._loggingService.createLogBuilder()
                    .setEntityId(this._entity.getId())
                    .setClientEvent(LoggingService.ClientEvent.UpdateError)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.unexpectedResponse)
                    .setPayload(clientEventPayload).send();

                // This is thrown inside the try, so the finally block still closes the body.
                throw new DistributionException(
                    ViewerExceptionCode.BAD_RESPONSE, errorMessage, null, request.url(), response.code());
            }

            // content type is good, so convert to descriptor
            EntityDescriptor desc = this._entity.jsonToDescriptor(body.byteStream());
            DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done Parsing: %s", DpsLog.getName(this._entity));

            // A null descriptor skips dependencies and storage, and the operation then ends
            // without an error.
            if (null != desc) {
                // Dependencies run before the entity itself changes. If the hook throws, for
                // example when one of a layout's card template refreshes fails, nothing below is
                // stored.
                this.processDependencies(desc);

                // update this entity's data
                if (this._entity.isSame(desc)) {
                    // When the descriptor matches the entity, the entity is updated in place using
                    // this operation's key and then persisted.
                    this._entity.updateWith(this._key, this, desc, false);

                    // persist the updated entity
                    this._entity.persist();
                }
                else // different versionedUrl
                {
                    // && binds tighter than ||. A collection descriptor creates an entity when no
                    // filtered collection exists for it, or when hasEntity is false. Any other
                    // descriptor creates one only when hasEntity is false. Otherwise nothing is
                    // stored and the reference keeps its current latest.
                    if (desc instanceof CollectionDescriptor && !_entityFactory.hasFilteredCollection((CollectionDescriptor) desc) ||
                            !this._entityFactory.hasEntity(desc)) {
                        Entity entity = this._entityFactory.getOrCreateEntity(desc);
                        entity.persist();

                        // the best version of entity has changed
                        // update latest attribute of reference
                        UnversionedReference<Entity> ref;
                        // Only the DAO lookup holds the shared database lock; setLatest runs after
                        // the lock is released.
                        synchronized (UnversionedReference.DATABASE_LOCK) {
                            // get the reference
                            ref = UnversionedReference.getDao().queryForId(this._entity.getEntityId());
                        }
                        // With no reference found, the new entity stays stored but is not marked
                        // as latest.
                        if (null != ref) {
                            ref.setLatest(entity);
                        }
                    }
                }
            }
        } finally {
            // Close errors are ignored, so they cannot replace an exception from the try or fail a
            // finished refresh.
            if (body != null) {
                try {
                    body.close();
                } catch (IOException e) {
                }
            }
        }

        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done: %s", DpsLog.getName(this._entity));
    }

    /**
     * Processes dependent entities.
     *
     * @param newDesc - entity descriptor, possibly from a different version
     */
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        // nothing
    }

    /**
     * Gets a human-readable description of the operation.
     *
     * @return human-readable description
     */
    @Override
    public String getThreadDescription() {
        return this._entity.toString();
    }
}
