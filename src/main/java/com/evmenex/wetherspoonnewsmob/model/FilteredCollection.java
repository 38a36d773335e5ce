/*
 * Wraps a stored Collection and a FilteredCollectionData that share one id. Every descriptor-field
 * getter forwards to the wrapped collection, while getElements filters that collection's elements
 * through the visibility map. Descriptors and persistence also go to the wrapped collection, and
 * each visibility answer is kept as a new data object. The fields this object inherits are never
 * filled, so only the forwarding getters give real values.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.entitlement.ContentVisibilityResponse;
import com.evmenex.wetherspoonnewsmob.model.enums.AccessState;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A delivery service collection seen through its content visibility data: a restricted element
 * shows only when the data reports it visible. It reads and writes through the EDS collection and
 * the data, and is not a table of its own.
 */
public class FilteredCollection extends Collection {

	private final Collection _edsCollection;
	/**
	 * Volatile because setContentVisibility replaces it while other threads read it; readers copy
	 * it into a local first.
	 */
	private volatile FilteredCollectionData _filteredCollectionData;

	public FilteredCollection(Collection edsCollection, FilteredCollectionData filteredCollectionData) {
		// Takes the wrapped collection's id, so it stands for that row rather than for a new one.
		super(edsCollection.getId());
		_edsCollection = edsCollection;
		_filteredCollectionData = filteredCollectionData;
	}

	public Collection getEdsCollection() {
		return _edsCollection;
	}

	/**
	 * @return the visibility data, or null when the entitlement service has not been asked
	 */
	public FilteredCollectionData getFilteredCollectionData() {
		return _filteredCollectionData;
	}

	/**
	 * Keeps the answer as this collection's visibility data; a null answer changes nothing.
	 */
	public void setContentVisibility(ContentVisibilityResponse response) {
		if (response != null) {
			// The new data replaces the old one whole and is keyed by this collection's id;
			// FilteredCollectionData copies the map.
			_filteredCollectionData = new FilteredCollectionData(getId(), response.hash, response.contentVisibilityMap);
		}
	}

	/**
	 * What the entitlement service needs to decide visibility: restricted element entity id to
	 * its product ids.
	 */
	public Map<String, List<String>> getRestrictedContentMetadataMap() {
		final Map<String, List<String>> restricted = new HashMap<>();
		for (CollectionElement element : _edsCollection.getElements()) {
			final ContentElement<?> content = element.getContentElement();
			// Elements whose content is null are skipped. When two elements have the same entity
			// id, the later element's product list is kept.
			if (content != null && content.isRestricted()) {
				restricted.put(content.getEntityId(), content.getProductIds());
			}
		}
		return restricted;
	}

	/**
	 * @return the EDS collection's elements less the restricted ones not reported visible
	 */
	@Override
	public List<CollectionElement> getElements() {
		// The field is read once, so a single call filters with one consistent answer.
		final FilteredCollectionData data = _filteredCollectionData;
		final List<CollectionElement> visible = new ArrayList<>();
		for (CollectionElement element : _edsCollection.getElements()) {
			final ContentElement<?> content = element.getContentElement();
			// Example: A is unrestricted, B is restricted and mapped to true, C is restricted and
			// missing from the map, and D is restricted and mapped to false, so the result is [A,
			// B]. With no data yet, the result is only [A].
			if (content != null && (!content.isRestricted()
					|| (data != null && Boolean.TRUE.equals(data.getVisibilityMap().get(content.getEntityId()))))) {
				visible.add(element);
			}
		}
		return visible;
	}

	@Override
	public void applyDescriptor(CollectionDescriptor desc) throws SQLException {
		// Only the wrapped collection takes the descriptor; a null visibility answer keeps the
		// current data.
		_edsCollection.applyDescriptor(desc);
		setContentVisibility(desc.contentVisibilityResponse);
	}

	@Override
	public void persist() throws SQLException {
		// The collection row is written first, and the data row is written only when an answer is
		// held.
		_edsCollection.persist();
		final FilteredCollectionData data = _filteredCollectionData;
		if (data != null) {
			data.persist();
		}
	}

	@Override
	public String getEntityType() {
		return _edsCollection.getEntityType();
	}

	@Override
	public String getEntityId() {
		return _edsCollection.getEntityId();
	}

	@Override
	public String getName() {
		return _edsCollection.getName();
	}

	@Override
	public int getVersion() {
		return _edsCollection.getVersion();
	}

	@Override
	public String getTitle() {
		return _edsCollection.getTitle();
	}

	@Override
	public boolean isShell() {
		return _edsCollection.isShell();
	}

	@Override
	public AccessState getAccessState() {
		return _edsCollection.getAccessState();
	}

	@Override
	public List<String> getProductIds() {
		return _edsCollection.getProductIds();
	}

	@Override
	public boolean isRestricted() {
		return _edsCollection.isRestricted();
	}

	@Override
	public Layout getLayout() {
		return _edsCollection.getLayout();
	}

	@Override
	public boolean isSearch() {
		// Refresh reads isSearch, so the wrapped collection's flag decides between the search
		// refresh and the collection refresh.
		return _edsCollection.isSearch();
	}

	@Override
	public String getSearchKeyword() {
		return _edsCollection.getSearchKeyword();
	}
}
