/*
 * Stores the publication row together with the id of the CollectionElement that holds its
 * top-level collection. Applying a descriptor gets or creates that collection through
 * EntityFactory as a filtered collection and writes it. It then makes an element at index 0 with
 * no parent collection and keeps that element's id. getTopLevelContent reads the element back by
 * id under the element lock.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.PublicationDescriptor;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * The publication the app reads; its top-level collection is what the app opens on.
 */
@DatabaseTable
public class Publication extends Entity<PublicationDescriptor> {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<Publication, String> _dao = null;

	public final static Object DATABASE_LOCK = new Object();

	// The CollectionElement holding the top-level collection; 0 for none.
	@DatabaseField
	private int _topLevelContentId;

	public static Dao<Publication, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(Publication.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	Publication() {
	}

	public Publication(String id) {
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

	/**
	 * @return a shell of the publication's top-level collection, or null if it names none
	 */
	public static CollectionDescriptor getTopLevelContentDescriptor(PublicationDescriptor desc) {
		// Static, so it can be called on a descriptor before any Publication exists.
		return desc.topLevelContent;
	}

	/**
	 * Also makes the top-level collection (a shell until refreshed) and the element holding it.
	 */
	@Override
	public void applyDescriptor(PublicationDescriptor desc) throws SQLException {
		super.applyDescriptor(desc);
		final CollectionDescriptor topLevelContent = getTopLevelContentDescriptor(desc);
		// Without top-level content, the stored element id keeps its earlier value.
		if (topLevelContent != null) {
			final Collection collection = _entityFactory.getOrCreateFilteredCollection(topLevelContent);
			// The collection row is written before the element that names it is made.
			collection.persist();
			_topLevelContentId = _entityFactory.createCollectionElement(null, 0, collection.getEntityType(), collection.getId()).getId();
		}
	}

	/**
	 * @return the element holding the top-level collection, or null for a shell
	 */
	public CollectionElement getTopLevelContent() {
		try {
			synchronized (CollectionElement.DATABASE_LOCK) {
				// Looks the element up by the stored int id; a missing row gives null, just as a
				// failed query does.
				return CollectionElement.getDao().queryForId(_topLevelContentId);
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load the top-level content of %s", getId());
			// Failures are logged and turned into null, so callers handle a failure and a missing
			// element the same way.
			return null;
		}
	}
}
