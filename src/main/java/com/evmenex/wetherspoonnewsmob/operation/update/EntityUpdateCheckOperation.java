/*
 * Base update check for a versioned entity. doWork asks getLatestVersion for the newest
 * descriptor, then creates and persists a new entity only when that descriptor is not the same as
 * the current one, is not already in the factory and is not similar. In every other case it only
 * marks the reference complete and persists it. Subclasses prepare dependencies by overriding
 * processDependencies, which runs before the entity is created, and some replace doWork entirely.
 * The four injected services are set by the members injector after construction and must be
 * present before doWork runs.
 */
package com.evmenex.wetherspoonnewsmob.operation.update;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.DistributionException;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParserException;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Downloads the latest version for a provided entity from EDS and updates that entity in the
 * database if the latest version from EDS differs.
 * @param <T> The class of the entity being operated on.
 */
public class EntityUpdateCheckOperation<T extends Entity> extends Operation<OperationProgress>
{
	@Inject
	HttpUtils _httpUtils;

	@Inject
	SettingsService _settingsService;

	@Inject
	EntityFactory _entityFactory;

	@Inject
	VersionedEntityMimeTypes _versionedMimeTypes;

	private UnversionedReference<T> _reference;

	public EntityUpdateCheckOperation(UnversionedReference<T> entity) {
		super(true);
		_reference = entity;
	}

	@Override
	protected void doWork() throws Throwable
	{
		DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Requested: %s", DpsLog.getName(_reference.getCurrent()));
		EntityDescriptor desc = getLatestVersion();
		DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Response: %s", DpsLog.getName(_reference.getCurrent()));

		// A null descriptor or an identical one skips creation but still reaches
		// setUpdateCompleted.
		if (desc != null && !_reference.getCurrent().isSame(desc)) {
			// An entity already held by the factory, or a current one that is similar, leaves
			// latest unchanged.
			if (!_entityFactory.hasEntity(desc) && !_reference.getCurrent().isSimilar(desc)) {
				// Runs before anything is created, so a throw from a subclass aborts the update
				// before the reference is marked complete.
				processDependencies(desc);

				T entity = (T) _entityFactory.getOrCreateEntity(desc);
				entity.persist();
				_reference.setLatest(entity);
			}
		}
		// Set this before the persist in case it throws an exception
		_reference.setUpdateCompleted();
		_reference.persist();

		DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Done: %s", DpsLog.getName(_reference.getCurrent()));
	}

	/**
	 * Resolves the current entity's latest-version href through the settings service and attaches
	 * the entity's MIME type. The call is executed synchronously, so the calling thread blocks
	 * until the response arrives.
	 */
	protected EntityDescriptor getLatestVersion() throws IOException, EntityDeliveryServiceParserException, DistributionException {
		String mimeType = _versionedMimeTypes.getMimeType(_reference.getCurrent());
		Request request = _httpUtils.createRequestBuilder().url(_settingsService.createDeliveryUrl(_reference.getCurrent().getLatestVersionHref())).build();
		request = _httpUtils.addMimeType(request, mimeType);
		Response response = _httpUtils.getHttpClient().newCall(request).execute();

		ResponseBody body = response.body();
		try {
			// A failing status or an unexpected content type both raise DistributionException with
			// the URL and status code; a 404 gives BAD_RESPONSE with code 404.
			if (!response.isSuccessful() || !_httpUtils.isContentTypeValid(response, mimeType)) {
				throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Invalid EDS response", null, request.url(), response.code());
			}

			// Parsing is delegated to the current entity, so the descriptor's subtype follows the
			// entity's kind.
			return _reference.getCurrent().jsonToDescriptor(body.byteStream());
		}
		finally {
			// The body is closed on both success and failure. A close error is ignored so it
			// cannot replace the returned descriptor or the thrown exception.
			if (body != null) try {
				body.close();
			} catch (IOException ioEx) {
			}
		}
	}

	/**
	 * Empty by default, so the base class prepares nothing before creating the entity.
	 */
	protected void processDependencies(EntityDescriptor newDesc) throws Throwable {

	}

	@Override
	public String getThreadDescription() {
		return _reference.toString();
	}
}
