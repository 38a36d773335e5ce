/*
 * Maps banners to their own OrmLite table and gives Entity this table's DAO and lock, so the
 * inherited persist writes banner rows under this class's lock. The DAO is made on first use from
 * the statically injected persistence manager.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.model.vo.ContentElementDescriptor;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A banner a collection can show among its elements.
 */
@DatabaseTable
public class Banner extends ContentElement<ContentElementDescriptor> {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<Banner, String> _dao = null;

	/**
	 * Every read or write of the banner table is meant to run inside synchronized on this object;
	 * persist takes it through getDatabaseLock.
	 */
	public final static Object DATABASE_LOCK = new Object();

	public static Dao<Banner, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(Banner.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	Banner() {
	}

	public Banner(String id) {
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
}
