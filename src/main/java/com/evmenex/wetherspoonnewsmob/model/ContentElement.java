/*
 * Adds to Entity the access fields that banners and collections share: an access state, the ids of
 * the products that entitle a user, and a restricted flag. Each is a column of the subclass's
 * table. applyDescriptor copies them after the base fields, so a subclass override that calls
 * super gets both sets.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.model.enums.AccessState;
import com.evmenex.wetherspoonnewsmob.model.vo.ContentElementDescriptor;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An entity a collection can hold, with what decides who may open it.
 */
public abstract class ContentElement<T extends ContentElementDescriptor> extends Entity<T> {

	// Named by the application module's static injections; the tables are the subclasses'.
	@Inject static PersistenceManager _persistenceManager;

	@DatabaseField
	private AccessState _accessState;
	/**
	 * Stored as one serialized value, which is why the field is typed as the serializable
	 * ArrayList rather than List.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<String> _productIds;
	@DatabaseField
	private boolean _isRestricted;

	ContentElement() {
	}

	ContentElement(String id) {
		super(id);
	}

	public AccessState getAccessState() {
		return _accessState;
	}

	/**
	 * The products that entitle a user to this element; empty for none.
	 */
	public List<String> getProductIds() {
		// A null list gives a new empty list on each call, and changes made to that list are not
		// kept.
		return _productIds != null ? _productIds : new ArrayList<String>();
	}

	/**
	 * A restricted element shows only when the entitlement service reports it visible.
	 */
	public boolean isRestricted() {
		return _isRestricted;
	}

	@Override
	public void applyDescriptor(T desc) throws SQLException {
		super.applyDescriptor(desc);
		_accessState = desc.accessState;
		// The descriptor's list is assigned as it is, so this entity and the descriptor share the
		// same list object.
		_productIds = desc.productIds;
		_isRestricted = desc.isRestricted;
	}
}
