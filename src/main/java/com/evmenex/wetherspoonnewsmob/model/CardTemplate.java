/*
 * Maps card templates to their own OrmLite table and gives Entity the DAO and lock that its
 * persist uses. The DAO is made on first use from the statically injected persistence manager.
 * Templates refresh with Entity's generic refresh operation, because this class does not override
 * it.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.model.vo.CardTemplateDescriptor;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A template a layout uses to draw the cards of a collection.
 */
@DatabaseTable
public class CardTemplate extends Entity<CardTemplateDescriptor> {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<CardTemplate, String> _dao = null;

	/**
	 * Class-wide lock for the card template table: persist synchronizes on it through
	 * getDatabaseLock, and other work on this DAO should do the same.
	 */
	public final static Object DATABASE_LOCK = new Object();

	public static Dao<CardTemplate, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(CardTemplate.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	CardTemplate() {
	}

	public CardTemplate(String id) {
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
