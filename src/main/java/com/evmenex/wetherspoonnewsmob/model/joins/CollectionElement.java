/*
 * Stores one placement of a content element in a collection as an OrmLite row with a generated id.
 * Its collection and element are looked up by type and id through EntityFactory on every call.
 * Load failures are logged and give null. Persisting can run on the caller's thread or on the
 * background executor.
 */
package com.evmenex.wetherspoonnewsmob.model.joins;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.evmenex.wetherspoonnewsmob.persistence.Persistent;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Places a content element in a collection at an index. The publication's top-level collection
 * is held by an element without a collection.
 */
@DatabaseTable
public class CollectionElement implements Persistent {

	@Inject
	EntityFactory _entityFactory;
	@Inject
	BackgroundExecutor _executor;

	@Inject static PersistenceManager _persistenceManager;

	static Dao<CollectionElement, Integer> _dao = null;

	public final static Object DATABASE_LOCK = new Object();

	/**
	 * Zero until the first persist, when the database assigns it.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	/**
	 * Indexed for lookups by collection; null marks an element with no collection.
	 */
	@DatabaseField(index = true)
	private String _collectionId;
	/**
	 * The position within the collection, as given at creation.
	 */
	@DatabaseField
	private int _index;
	// The element's entity type and id, as in its descriptor.
	@DatabaseField
	private String _contentElementType;
	@DatabaseField
	private String _contentElementId;

	private boolean _hasPostConstructed = false;

	public static Dao<CollectionElement, Integer> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(CollectionElement.class, Integer.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	CollectionElement() {
	}

	public CollectionElement(Collection collection, int index, String contentElementType, String contentElementId) {
		_collectionId = collection != null ? collection.getId() : null;
		_index = index;
		_contentElementType = contentElementType;
		_contentElementId = contentElementId;
	}

	public int getId() {
		return _id;
	}

	public String getContentElementId() {
		return _contentElementId;
	}

	/**
	 * @return the article, or for a collection the FilteredCollection the app shows; null if it cannot be loaded
	 */
	public ContentElement getContentElement() {
		try {
			// Looked up again on every call, since no field keeps the result. A collection id
			// yields the FilteredCollection wrapper, because getEntity wraps collections.
			return (ContentElement) _entityFactory.getEntity(_contentElementType, _contentElementId);
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load %s from Database", _contentElementId);
			return null;
		}
	}

	/**
	 * @return the FilteredCollection holding the element, or null for the top-level element
	 */
	public Collection getCollection() {
		try {
			// An element with no collection returns null without a lookup, which the caller cannot
			// tell apart from a load failure.
			return _collectionId == null ? null : (Collection) _entityFactory.getEntity(EntityDeliveryServiceParser.TYPE_COLLECTION, _collectionId);
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load %s from Database", _collectionId);
			return null;
		}
	}

	public void persist() throws SQLException {
		synchronized (DATABASE_LOCK) {
			// createOrUpdate creates the row when none exists with this id and updates it
			// otherwise. The class lock keeps writes from different threads apart.
			getDao().createOrUpdate(this);
		}
	}

	/**
	 * Persists on the background executor.
	 */
	public void backgroundPersist() {
		_executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Failures are only logged, so the caller is never told the write did not
					// happen.
					persist();
				} catch (SQLException e) {
					DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to persist %s", CollectionElement.this);
				}
			}
		});
	}

	@Override
	public boolean shouldPostConstruct() {
		// True until postConstruct runs once; setting the flag is all the setup this class needs.
		return !_hasPostConstructed;
	}

	@Override
	public void postConstruct() {
		_hasPostConstructed = true;
	}

	@Override
	public String toString() {
		// An id of 0 here means the element has not yet been persisted.
		return "CollectionElement[" + _id + ": " + _contentElementId + " in " + _collectionId + "]";
	}
}
