/*
 * Tracks which version of an entity is shown and which is newest. It stores type and id pairs and
 * loads the entities lazily through EntityFactory. Update and visibility checks are started here
 * as operations registered with an OperationOwnerDelegate, while setLatest and useLatest move the
 * pointers and persist. Auto-update decisions combine an in-memory flag for the current run with a
 * stored completion time. Most methods synchronize on the reference, but persist uses the class
 * lock.
 */
package com.evmenex.wetherspoonnewsmob.model.joins;

import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollection;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.OperationOwner;
import com.evmenex.wetherspoonnewsmob.operation.OperationOwnerDelegate;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.evmenex.wetherspoonnewsmob.persistence.Persistent;
import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * One entity across its versions: the version the app shows (current) and the newest one known
 * (latest). Keyed by the entity id.
 *
 * @param <T> the entity's type
 */
@DatabaseTable
public class UnversionedReference<T extends Entity> implements OperationOwner, Persistent {

	/** An update check older than this makes the next one apply its update at once. */
	private static final long FORCE_AUTO_UPDATE_AGE_MS = 24 * 60 * 60 * 1000L;

	@Inject
	EntityFactory _entityFactory;
	@Inject
	OperationFactory _operationFactory;

	@Inject static PersistenceManager _persistenceManager;

	static Dao<UnversionedReference, String> _dao = null;

	public final static Object DATABASE_LOCK = new Object();

	@DatabaseField(id = true)
	private String _id;
	/**
	 * Type and id pairs are stored rather than object links, so the entities are loaded again
	 * through EntityFactory after a restart.
	 */
	@DatabaseField
	private String _currentType;
	@DatabaseField
	private String _currentId;
	@DatabaseField
	private String _latestType;
	@DatabaseField
	private String _latestId;
	/**
	 * Stored only; nothing in this class reads it apart from its getter.
	 */
	@DatabaseField
	private long _visibilityExpireTimestamp;
	/**
	 * Zero until a completed check has been persisted, which keeps shouldForceAutoUpdate true.
	 */
	@DatabaseField
	private long _updateCompletedTimestamp;

	/**
	 * Loaded lazily from the stored pairs and not saved themselves.
	 */
	private T _current;
	private T _latest;
	/**
	 * Not a database field, so it is false again in every new run of the app.
	 */
	private boolean _isUpdateCompletedThisRun = false;
	private boolean _hasPostConstructed = false;
	/**
	 * Holds the operation bookkeeping that all the OperationOwner methods below forward to.
	 */
	private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(this);

	public static Dao<UnversionedReference, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(UnversionedReference.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	UnversionedReference() {
	}

	public UnversionedReference(String entityId, T entity) {
		_id = entityId;
		// Current and latest start as the same entity, so a new reference has no update.
		setCurrent(entity);
		setLatestFields(entity);
	}

	public String getId() {
		return _id;
	}

	@SuppressWarnings("unchecked")
	public synchronized T getCurrent() {
		// Loaded once and then kept; null when no current id is stored. A load failure becomes an
		// IllegalStateException, so callers never see a checked SQLException.
		if (_current == null && _currentId != null) {
			try {
				_current = (T) _entityFactory.getEntity(_currentType, _currentId);
			} catch (SQLException e) {
				throw new IllegalStateException("Failed to load " + _currentId, e);
			}
		}
		return _current;
	}

	/**
	 * @return the newest version known, which is the current one when there is no update
	 */
	@SuppressWarnings("unchecked")
	public synchronized T getLatest() {
		if (_latest == null && _latestId != null) {
			try {
				_latest = (T) _entityFactory.getEntity(_latestType, _latestId);
			} catch (SQLException e) {
				throw new IllegalStateException("Failed to load " + _latestId, e);
			}
		}
		return _latest;
	}

	public synchronized boolean hasUpdate() {
		// Example: current id a/1 with latest id a/2 gives true. After useLatest both are a/2 and
		// it gives false. No latest id gives false.
		return _latestId != null && !_latestId.equals(_currentId);
	}

	/**
	 * Records a newer version and persists. While the current version is a shell, which has nothing
	 * to show, the latest becomes current as well.
	 */
	public synchronized void setLatest(T entity) throws SQLException {
		setLatestFields(entity);
		// Example: if current is a shell, setLatest(full) points both at full and hasUpdate stays
		// false. If current is already full, only latest moves and hasUpdate turns true.
		final T current = getCurrent();
		if (current == null || current.isShell()) {
			setCurrent(entity);
		}
		// Persisted in every case, so the pointers survive a restart.
		persist();
	}

	/**
	 * Shows the latest version from now on.
	 */
	public synchronized void useLatest() throws SQLException {
		// Nothing is kept about the version being replaced.
		setCurrent(getLatest());
		persist();
	}

	private void setCurrent(T entity) {
		_current = entity;
		_currentType = entity.getEntityType();
		_currentId = entity.getId();
	}

	private void setLatestFields(T entity) {
		_latest = entity;
		_latestType = entity.getEntityType();
		_latestId = entity.getId();
	}

	/**
	 * Starts the update check for the entity's type, or returns the one already running.
	 *
	 * @param isTopLevel            whether the entity is the publication's top-level collection
	 * @param forceVisibilityCheck  whether a collection asks the entitlement service again even
	 *                              when its answer has not expired
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public synchronized EntityUpdateCheckOperation<?> checkForUpdate(boolean isTopLevel, boolean forceVisibilityCheck) throws OperationException {
		// Only a running update check is reused. Any other running operation does not stop a new
		// check from being created and registered.
		final Operation<?> running = getCurrentStateChangingOperation();
		if (running instanceof EntityUpdateCheckOperation) {
			return (EntityUpdateCheckOperation<?>) running;
		}
		final T current = getCurrent();
		final EntityUpdateCheckOperation<?> operation;
		// The factory method is chosen by the class of the current version. isTopLevel and
		// forceVisibilityCheck are passed on only for a filtered collection.
		if (current instanceof Publication) {
			operation = _operationFactory.createPublicationUpdateCheckOperation((UnversionedReference) this);
		} else if (current instanceof FilteredCollection) {
			operation = _operationFactory.createCollectionUpdateCheckOperation((UnversionedReference) this, isTopLevel, forceVisibilityCheck);
		} else {
			operation = _operationFactory.createEntityUpdateCheckOperation(this);
		}
		// Registered before start, so the next call finds it as the running operation.
		registerOperation(operation);
		operation.start();
		return operation;
	}

	/**
	 * Starts the visibility check of a collection, or returns the state-changing operation already
	 * running on it.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public synchronized Operation<?> checkVisibility() throws OperationException {
		final Operation<?> running = getCurrentStateChangingOperation();
		// Unlike checkForUpdate, any running state-changing operation is returned, update checks
		// included, so no visibility check starts while another operation runs.
		if (running != null) {
			return running;
		}
		final Operation<?> operation = _operationFactory.createCollectionVisibilityCheckOperation((UnversionedReference) this);
		registerOperation(operation);
		operation.start();
		return operation;
	}

	/**
	 * Notes a finished update check.
	 */
	public synchronized void setUpdateCompleted() {
		// Only the fields change; the time reaches the database with the next persist.
		_updateCompletedTimestamp = System.currentTimeMillis();
		_isUpdateCompletedThisRun = true;
	}

	/**
	 * @return whether an update found now should be applied at once: no check has completed since
	 * the app started
	 */
	public synchronized boolean shouldTryAutoUpdate() {
		// Example: the first call after launch gives true, and once setUpdateCompleted has run,
		// every later call in this run gives false.
		return !_isUpdateCompletedThisRun;
	}

	/**
	 * @return whether an update must be applied at once: the last completed check is a day old
	 */
	public synchronized boolean shouldForceAutoUpdate() {
		// The limit is 86,400,000 ms. While the timestamp is still 0 the difference is the whole
		// clock value, so the result is true. Example: a check completed 25 hours ago gives
		// 90,000,000 > 86,400,000, which is true.
		return System.currentTimeMillis() - _updateCompletedTimestamp > FORCE_AUTO_UPDATE_AGE_MS;
	}

	public synchronized long getVisibilityExpireTimestamp() {
		return _visibilityExpireTimestamp;
	}

	public synchronized void setVisibilityExpireTimestamp(long visibilityExpireTimestamp) {
		_visibilityExpireTimestamp = visibilityExpireTimestamp;
	}

	@SuppressWarnings("unchecked")
	public void persist() throws SQLException {
		// Locks the class-wide lock, not this reference, so persists of all references run one at
		// a time while other synchronized methods may run alongside.
		synchronized (DATABASE_LOCK) {
			getDao().createOrUpdate(this);
		}
	}

	@Override
	public boolean shouldPostConstruct() {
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
		return "UnversionedReference[" + _id + "]";
	}
}
