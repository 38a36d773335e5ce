package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.vo.CardTemplateDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.LayoutDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.LinkDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * How a collection is laid out, with the card templates it uses.
 */
@DatabaseTable
public class Layout extends Entity<LayoutDescriptor> {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<Layout, String> _dao = null;

	public final static Object DATABASE_LOCK = new Object();

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<String> _cardTemplateIds;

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

	@SuppressWarnings("unchecked")
	@Override
	public void applyDescriptor(LayoutDescriptor desc) throws SQLException {
		super.applyDescriptor(desc);
		final LinkDescriptor link = desc.links.get(EntityDeliveryServiceParser.LINK_CARD_TEMPLATES);
		if (link != null) {
			_cardTemplateIds = new ArrayList<>();
			for (CardTemplateDescriptor template : (List<CardTemplateDescriptor>) link.otherData.get(EntityDeliveryServiceParser.LINK_CARD_TEMPLATES)) {
				_cardTemplateIds.add(template.selfHref);
			}
		}
	}

	/**
	 * @return the card templates in order, those that can be loaded
	 */
	public List<CardTemplate> getCardTemplates() {
		final List<CardTemplate> templates = new ArrayList<>();
		if (_cardTemplateIds != null) {
			try {
				synchronized (CardTemplate.DATABASE_LOCK) {
					for (String id : _cardTemplateIds) {
						final CardTemplate template = CardTemplate.getDao().queryForId(id);
						if (template != null) {
							templates.add(template);
						}
					}
				}
			} catch (SQLException e) {
				DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to load the card templates of %s", getId());
			}
		}
		return templates;
	}
}
