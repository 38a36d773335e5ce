/*
 * Base of every stored delivery service object. It holds the shared id, type, version and title
 * columns, applies descriptors, and persists through the subclass's DAO and lock. Operations
 * change an entity through updateWith, which applies a descriptor only when the key matches the
 * operation held by the OperationOwnerDelegate. refresh starts such an operation, or reuses the
 * refresh already running. Local files live in folders under the app's external files directory,
 * named after the id, with a tmp twin for downloads.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.OperationOwner;
import com.evmenex.wetherspoonnewsmob.operation.OperationOwnerDelegate;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation;
import com.evmenex.wetherspoonnewsmob.persistence.Persistent;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParserException;
import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * An entity of the delivery service. Its id is its versioned href and the database key; its entity
 * id is the unversioned href, which the delivery service answers with the latest version. A shell
 * knows little more than these until a refresh fills it. Each subclass is a table with its own
 * static DAO and DATABASE_LOCK; EntityFactory makes and finds the objects.
 *
 * @param <T> the descriptor the delivery service answers for the entity
 */
public abstract class Entity<T extends EntityDescriptor> implements OperationOwner, Persistent {

	/**
	 * These are instance fields, so they are filled only when this object goes through injection,
	 * and until then they stay null.
	 */
	@Inject
	OperationFactory _operationFactory;
	@Inject
	EntityDeliveryServiceParser _parser;
	@Inject
	EntityFactory _entityFactory;

	/**
	 * The versioned href is the primary key, so each version of an entity is its own row.
	 */
	@DatabaseField(id = true)
	private String _id;
	@DatabaseField
	private String _entityType;
	/**
	 * Indexed so that lookups by the unversioned href, which all versions share, are fast.
	 */
	@DatabaseField(index = true)
	private String _entityId;
	@DatabaseField
	private String _entityName;
	@DatabaseField
	private int _version;
	@DatabaseField
	private String _title;
	@DatabaseField
	private boolean _isShell;

	/**
	 * Not a column, so an object loaded from the database starts with this set to false.
	 */
	private boolean _hasPostConstructed = false;
	/**
	 * Tracks this entity's operations and validates their keys; the OperationOwner methods below
	 * forward to it.
	 */
	private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(this);

	// The OrmLite persistence layer needs an empty constructor
	Entity() {
	}

	Entity(String id) {
		_id = id;
	}

	protected abstract Dao<?, String> getEntityDao() throws SQLException;

	protected abstract Object getDatabaseLock();

	public String getId() {
		return _id;
	}

	/**
	 * One of EntityDeliveryServiceParser's TYPE_ names.
	 */
	public String getEntityType() {
		return _entityType;
	}

	public String getEntityId() {
		return _entityId;
	}

	public String getName() {
		return _entityName;
	}

	public int getVersion() {
		return _version;
	}

	public String getTitle() {
		return _title;
	}

	public boolean isShell() {
		return _isShell;
	}

	public String getSelfHref() {
		return getId();
	}

	public String getLatestVersionHref() {
		return getEntityId();
	}

	/**
	 * @return whether the descriptor describes this very version
	 */
	public boolean isSame(EntityDescriptor desc) {
		// Compares the whole versioned href, so the same entity at another version is not the
		// same.
		return getId().equals(desc.selfHref);
	}

	/**
	 * @return whether the descriptor is this entity at no newer version, so it brings no update
	 */
	public boolean isSimilar(EntityDescriptor desc) {
		// Example: with a stored version of 3, a descriptor with the same entity id and version 3
		// or 2 is similar, while version 4 is not. A shell is never similar.
		return !isShell() && getEntityId().equals(desc.entityId) && desc.version <= getVersion();
	}

	@SuppressWarnings("unchecked")
	public T jsonToDescriptor(InputStream in) throws EntityDeliveryServiceParserException {
		// The parser's result is cast to this entity's descriptor type without a check.
		return (T) _parser.parseEntity(in);
	}

	/**
	 * Takes the descriptor's data if the key is that of this entity's current state-changing
	 * operation; otherwise nothing changes.
	 */
	@SuppressWarnings("unchecked")
	public void updateWith(ModificationKey key, Operation<?> operation, EntityDescriptor desc, boolean persist) throws SQLException {
		// A key that does not validate leaves the entity and the database untouched, even when
		// persist is asked for.
		if (validateKey(key)) {
			applyDescriptor((T) desc);
			if (persist) {
				persist();
			}
		}
	}

	/**
	 * Takes the descriptor's data without a key: for EntityFactory, which calls it on new objects
	 * and on shells. Operations use updateWith.
	 */
	public void applyDescriptor(T desc) throws SQLException {
		// Every base field is overwritten from the descriptor, nulls included.
		_entityType = desc.entityType;
		_entityId = desc.entityId;
		_entityName = desc.entityName;
		_version = desc.version;
		_title = desc.title;
		_isShell = desc.isShell;
	}

	@SuppressWarnings("unchecked")
	public void persist() throws SQLException {
		// Each subclass has its own lock object, so writes to different tables do not wait on each
		// other. The wildcard DAO is cast so that createOrUpdate accepts this object;
		// createOrUpdate inserts a new id and updates an existing one.
		synchronized (getDatabaseLock()) {
			((Dao<Object, String>) getEntityDao()).createOrUpdate(this);
		}
	}

	/**
	 * Starts the refresh operation for this entity's type, or returns the one already running.
	 */
	public synchronized EntityRefreshOperation refresh() throws OperationException {
		// Runs under this entity's monitor, so for callers arriving at the same time, the check
		// for a running refresh and the registration below happen as one step.
		final Operation<?> running = getCurrentStateChangingOperation();
		if (running instanceof EntityRefreshOperation) {
			return (EntityRefreshOperation) running;
		}
		final EntityRefreshOperation operation = createRefreshOperation();
		registerOperation(operation);
		operation.start();
		return operation;
	}

	/**
	 * Subclasses override this to choose their own operation, as Collection and Layout do.
	 */
	protected EntityRefreshOperation createRefreshOperation() {
		return _operationFactory.createEntityRefreshOperation(this);
	}

	/**
	 * The folder named after the id, fit for a file name, e.g. "publication_news_article_a1_version_2".
	 */
	public String getLocalStorageId() {
		// Every character other than a letter, digit, dot or hyphen becomes an underscore; for
		// example, "pub/news:1" becomes "pub_news_1".
		return getId().replaceAll("[^A-Za-z0-9.-]", "_");
	}

	/**
	 * @return {@code <external files dir>/<local storage id>}
	 */
	public File getRoot() {
		// getExternalFilesDir(null) returns the app's top-level external files directory.
		return new File(MainApplication.getAppContext().getExternalFilesDir(null), getLocalStorageId());
	}

	/**
	 * @return {@code <external files dir>/tmp/<local storage id>}, where downloads wait until they are complete
	 */
	public File getTempRoot() {
		return new File(new File(MainApplication.getAppContext().getExternalFilesDir(null), "tmp"), getLocalStorageId());
	}

	@Override
	public boolean shouldPostConstruct() {
		// True until postConstruct has run once on this instance.
		return !_hasPostConstructed;
	}

	@Override
	public void postConstruct() {
		_hasPostConstructed = true;
	}

	@Override
	public Operation<?> getCurrentStateChangingOperation() {
		return _operationOwnerDelegate.getCurrentStateChangingOperation();
	}

	@Override
	public void registerOperation(Operation<?> operation) {
		_operationOwnerDelegate.registerOperation(operation);
	}

	@Override
	public void operationComplete(Operation<?> operation) {
		_operationOwnerDelegate.operationComplete(operation);
	}

	@Override
	public boolean validateKey(ModificationKey key) {
		return _operationOwnerDelegate.validateKey(key);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getId() + "]";
	}
}
