/*
 * Maps layouts to their own OrmLite table, with a DAO made on first use and a class-wide lock; the
 * inherited persist uses both through getEntityDao and getDatabaseLock. Collection looks layouts
 * up by href under the same lock. Refresh uses the layout refresh operation instead of the generic
 * entity one.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.model.vo.LayoutDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * How a collection is laid out; its refresh also fetches the card templates it uses.
 */
@DatabaseTable
public class Layout extends Entity<LayoutDescriptor> {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<Layout, String> _dao = null;

	/**
	 * Collection.getLayout also queries this table under this lock.
	 */
	public final static Object DATABASE_LOCK = new Object();

	public static Dao<Layout, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(Layout.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	Layout() {
	}

	public Layout(String id) {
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
		return _operationFactory.createLayoutRefreshOperation(this);
	}
}
