/*
 * Models a shared resource row whose download progress is a bit set stored by OrmLite, while its
 * parsed manifest and purge blockers live only in memory. The getOrCreate methods run under the
 * object's monitor, so callers asking for the same kind of step at the same time share one
 * operation. setManifestJson and setDownloaded change state only when the key belongs to the
 * current operation. Purging is allowed exactly when no blocker is registered.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.model.vo.ManifestJsonDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.SharedResourceDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation.DownloadTaskProgressListener;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceJsonDownloadOperation;
import com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceJsonParseOperation;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser;
import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Files several articles use (styles, scripts, fonts). Its folder holds manifest.json (its file
 * list, at {@code <self href>/manifest.json}) and the files. One download or parse runs on it at a
 * time: the getOrCreate methods hand out the running operation of that kind.
 */
@DatabaseTable
public class SharedResource extends Entity<SharedResourceDescriptor> implements Purgeable {

	/**
	 * Static injection, shared by every instance, including those OrmLite builds with the empty
	 * constructor.
	 */
	@Inject static PersistenceManager _persistenceManager;

	/**
	 * Built once by getDao and then reused by every instance.
	 */
	static Dao<SharedResource, String> _dao = null;

	/**
	 * Returned by getDatabaseLock, so every SharedResource shares this one lock.
	 */
	public final static Object DATABASE_LOCK = new Object();

	/**
	 * Ordinals give the bit positions: JSON is bit 0 (value 1) and JSON_RESOURCES is bit 1 (value
	 * 2). Reordering or inserting constants changes what stored values mean.
	 */
	public enum DownloadPart {
		JSON,
		JSON_RESOURCES
	}

	// One bit per DownloadPart ordinal.
	@DatabaseField
	private int _downloadedParts;

	/**
	 * Not a database field, so it is null after a reload until a parse sets it again. It is
	 * volatile so a value set on one thread is seen by readers on others.
	 */
	private volatile ManifestJsonDescriptor _manifestJson;
	/**
	 * A synchronized set, so blockers may be added and removed from different threads. A blocker
	 * added twice counts once, so a single remove clears it.
	 */
	private final Set<Object> _purgeBlockers = Collections.synchronizedSet(new HashSet<>());

	public static Dao<SharedResource, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(SharedResource.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	SharedResource() {
	}

	public SharedResource(String id) {
		super(id);
	}

	@Override
	protected Dao<?, String> getEntityDao() throws SQLException {
		return getDao();
	}

	@Override
	protected Object getDatabaseLock() {
		return DATABASE_LOCK;
	}

	public String getManifestJsonHref() {
		// Example: a self href of X gives X, then "/", then the parser's MANIFEST_JSON name.
		return getSelfHref() + "/" + EntityDeliveryServiceParser.MANIFEST_JSON;
	}

	public boolean isDownloaded(DownloadPart part) {
		// Example: when _downloadedParts is 2 (binary 10), JSON tests 2 & 1 = 0 and gives false,
		// while JSON_RESOURCES tests 2 & 2 = 2 and gives true.
		return (_downloadedParts & (1 << part.ordinal())) != 0;
	}

	/**
	 * Records a finished step if the key is that of the current operation.
	 */
	public void setDownloaded(ModificationKey key, DownloadPart part) {
		if (validateKey(key)) {
			// Bits are set here and never cleared. The field is a DatabaseField, so the change is
			// stored with the next save of this entity.
			_downloadedParts |= 1 << part.ordinal();
		}
	}

	/**
	 * @return whether its files are all in its root
	 */
	public boolean isInstalled() {
		// Having only the JSON part recorded does not count as installed.
		return isDownloaded(DownloadPart.JSON_RESOURCES);
	}

	public ManifestJsonDescriptor getManifestJson() {
		return _manifestJson;
	}

	public void setManifestJson(ModificationKey key, Operation<?> operation, ManifestJsonDescriptor manifestJson) {
		if (validateKey(key)) {
			// The operation argument is not read; only the key decides whether the manifest is
			// kept.
			_manifestJson = manifestJson;
		}
	}

	public synchronized Operation<?> getOrCreateSharedResourceJsonDownloadOperation(Collection collection, Article article) throws IOException {
		// The running operation is reused only if it is of the same class. Otherwise a new one is
		// created and registered, even while an operation of another kind is running.
		final Operation<?> running = getCurrentStateChangingOperation();
		if (running instanceof SharedResourceJsonDownloadOperation) {
			return running;
		}
		return register(_operationFactory.createSharedResourceJsonDownloadOperation(collection, article, this));
	}

	public synchronized Operation<?> getOrCreateSharedResourceJsonParseOperation() {
		final Operation<?> running = getCurrentStateChangingOperation();
		if (running instanceof SharedResourceJsonParseOperation) {
			return running;
		}
		return register(_operationFactory.createSharedResourceJsonParseOperation(this));
	}

	public synchronized Operation<?> getOrCreateSharedResourceDownloadOperation(DownloadTaskProgressListener progressListener) throws IOException {
		final Operation<?> running = getCurrentStateChangingOperation();
		if (running instanceof SharedResourceDownloadOperation) {
			return running;
		}
		return register(_operationFactory.createSharedResourceDownloadOperation(this, progressListener));
	}

	/**
	 * Registered before it is returned, so the next getOrCreate call can find it through
	 * getCurrentStateChangingOperation.
	 */
	private Operation<?> register(Operation<?> operation) {
		registerOperation(operation);
		return operation;
	}

	@Override
	public void addPurgeBlocker(Object blocker) {
		_purgeBlockers.add(blocker);
	}

	@Override
	public void removePurgeBlocker(Object blocker) {
		_purgeBlockers.remove(blocker);
	}

	@Override
	public boolean isPurgeable() {
		// Blockers are matched by equals, so each add needs a remove with an equal object before
		// this turns true.
		return _purgeBlockers.isEmpty();
	}
}
