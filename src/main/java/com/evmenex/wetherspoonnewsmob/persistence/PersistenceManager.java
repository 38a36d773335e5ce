/*
 * createDao gets the connection source from the injected open helper, creates the class's table if
 * needed, builds the DAO through ORMLite's DaoManager and sets the shared ModelObjectCache on it
 * before returning it.
 */
package com.evmenex.wetherspoonnewsmob.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the model classes' DAOs on the application's database, with ModelObjectCache as their
 * object cache. A table is created the first time its DAO is made.
 */
@Singleton
public class PersistenceManager {

	@Inject
	ApplicationOpenHelper _openHelper;

	@Inject
	ModelObjectCache _objectCache;

	@Inject
	public PersistenceManager() {
	}

	public <T, ID> Dao<T, ID> createDao(Class<T> clazz, Class<ID> idClass) throws SQLException {
		final ConnectionSource connectionSource = _openHelper.getConnectionSource();
		// Creating the table first means the DAO is never built over a missing table, including
		// after UpgradeHelper has dropped every table.
		TableUtils.createTableIfNotExists(connectionSource, clazz);
		final Dao<T, ID> dao = DaoManager.createDao(connectionSource, clazz);
		// Every DAO made here is given this same cache instance.
		dao.setObjectCache(_objectCache);
		return dao;
	}
}
