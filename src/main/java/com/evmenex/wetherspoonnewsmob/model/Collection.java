/*
 * Keeps a delivery service collection as a row holding its layout id and search fields. Its
 * ordered elements are CollectionElement rows joined to it by collection id. applyDescriptor
 * compares element hrefs with the stored rows and rebuilds the rows only when they differ.
 * getElements loads the rows once and then caches them. Refresh chooses a search or a plain
 * collection operation from the stored search flag, so that flag decides which operation runs.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.ContentElementDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A collection as the delivery service has it: its elements in order and its layout. The app
 * shows it through a FilteredCollection, which hides the restricted elements that are not visible.
 * A search collection holds the articles whose titles match its keyword.
 */
@DatabaseTable
public class Collection extends ContentElement<CollectionDescriptor> {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<Collection, String> _dao = null;

	public final static Object DATABASE_LOCK = new Object();

	/**
	 * What opening a collection shows first; LoadAt's collection targets carry it, and nothing
	 * sets one.
	 */
	public enum OpenTo {
	}

	/**
	 * Href of the layout entity. getLayout looks it up on every call, and the href keeps its old
	 * value when a descriptor brings no layout.
	 */
	@DatabaseField
	private String _layoutId;
	@DatabaseField
	private boolean _isSearch;
	@DatabaseField
	private String _searchKeyword;

	/**
	 * Cache of the element rows, null until first loaded. Both getElements and the replacement in
	 * applyDescriptor hold this object's monitor when they touch it.
	 */
	private List<CollectionElement> _elements;

	public static Dao<Collection, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(Collection.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	Collection() {
	}

	public Collection(String id) {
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

	@Override
	protected EntityRefreshOperation createRefreshOperation() {
		// A search collection gets the search refresh operation; any other collection gets the
		// collection refresh operation.
		return isSearch() ? _operationFactory.createSearchRefreshOperation(this) : _operationFactory.createCollectionRefreshOperation(this);
	}

	/**
	 * Takes the descriptor's data. The element rows are made again only when the elements differ,
	 * so the rows of an unchanged collection keep their ids.
	 */
	@Override
	public void applyDescriptor(CollectionDescriptor desc) throws SQLException {
		super.applyDescriptor(desc);
		_isSearch = desc.isSearch;
		_searchKeyword = desc.searchKeyword;
		if (desc.layout != null) {
			_layoutId = desc.layout.selfHref;
		}
		if (desc.elements != null) {
			// The new element hrefs are compared in order with the stored ones. For example, [a,
			// b] against [a, b] keeps the rows, while [b, a] or [a] deletes all the rows and
			// recreates them.
			final List<String> ids = new ArrayList<>();
			for (ContentElementDescriptor item : desc.elements.items) {
				ids.add(item.selfHref);
			}
			final List<String> oldIds = new ArrayList<>();
			for (CollectionElement element : getElements()) {
				oldIds.add(element.getContentElementId());
			}
			if (!ids.equals(oldIds)) {
				final List<CollectionElement> elements = new ArrayList<>();
				synchronized (CollectionElement.DATABASE_LOCK) {
					// An empty old list has no rows to delete, so the DAO call is skipped.
					if (!oldIds.isEmpty()) {
						CollectionElement.getDao().delete(getElements());
					}
					for (ContentElementDescriptor item : desc.elements.items) {
						// The index is the list's size before the add, so the new rows get 0, 1, 2
						// in descriptor order.
						elements.add(_entityFactory.createCollectionElement(this, elements.size(), item.entityType, item.selfHref));
					}
				}
				// The cache is swapped under this object's monitor, which the synchronized
				// getElements also holds, so a reader sees either the old list or the new one,
				// whole.
				synchronized (this) {
					_elements = elements;
				}
			}
		}
	}

	/**
	 * @return the elements in order; none for a shell
	 */
	public synchronized List<CollectionElement> getElements() {
		// The first call loads this collection's rows ordered by _index ascending and caches them.
		if (_elements == null) {
			try {
				synchronized (CollectionElement.DATABASE_LOCK) {
					_elements = CollectionElement.getDao().queryBuilder().orderBy("_index", true)
							.where().eq("_collectionId", getId()).query();
				}
			} catch (SQLException e) {
				DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load the elements of %s", getId());
				// A failed query returns a fresh empty list and leaves the cache null, so the next
				// call tries the database again.
				return new ArrayList<>();
			}
		}
		return _elements;
	}

	public Layout getLayout() {
		// With no layout id there is nothing to look up. The method also returns null when the row
		// is missing or the query fails.
		if (_layoutId == null) {
			return null;
		}
		try {
			synchronized (Layout.DATABASE_LOCK) {
				return Layout.getDao().queryForId(_layoutId);
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load Layout from Database");
			return null;
		}
	}

	public boolean isSearch() {
		return _isSearch;
	}

	public String getSearchKeyword() {
		return _searchKeyword;
	}
}
