/*
 * Stores one row per collection, keyed by the collection's id. Each row holds the entitlement
 * answer's hash and a serialized map from entity id to visibility. FilteredCollection builds a new
 * object for each answer and writes it with persist, which replaces any earlier row for that
 * collection.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The entitlement service's last answer on which restricted elements of a collection are visible.
 */
@DatabaseTable
public class FilteredCollectionData {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<FilteredCollectionData, String> _dao = null;

	public final static Object DATABASE_LOCK = new Object();

	/**
	 * The collection id is the primary key, so a later answer overwrites the earlier row.
	 */
	@DatabaseField(id = true)
	private String _collectionId;
	@DatabaseField
	private String _visibilityHash;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private HashMap<String, Boolean> _visibilityMap;

	public static Dao<FilteredCollectionData, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(FilteredCollectionData.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	FilteredCollectionData() {
	}

	FilteredCollectionData(String collectionId, String visibilityHash, Map<String, Boolean> visibilityMap) {
		_collectionId = collectionId;
		_visibilityHash = visibilityHash;
		// The map is copied, so later changes to the caller's map do not reach this one. A null
		// map becomes an empty one, so lookups never meet a null map.
		_visibilityMap = visibilityMap != null ? new HashMap<>(visibilityMap) : new HashMap<String, Boolean>();
	}

	public String getVisibilityHash() {
		return _visibilityHash;
	}

	/**
	 * Restricted element entity id to whether it is visible.
	 */
	public Map<String, Boolean> getVisibilityMap() {
		// Returns the stored map itself, not a copy. A missing key reads as null, which
		// FilteredCollection treats as not visible.
		return _visibilityMap;
	}

	public void persist() throws SQLException {
		synchronized (DATABASE_LOCK) {
			getDao().createOrUpdate(this);
		}
	}
}
