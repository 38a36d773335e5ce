/*
 * Turns delivery-service descriptors and stored ids into model objects. find reflectively calls
 * the target class's static getDao. getOrCreate builds a missing entity through its String
 * constructor, caches it and applies the descriptor. Each collection is wrapped once per id in a
 * cached FilteredCollection that carries its stored visibility data. Most methods synchronize on
 * the factory, so lookups and creations do not interleave; createArticleSharedResource and
 * createCollectionElement do not synchronize.
 */
package com.evmenex.wetherspoonnewsmob.model.factory;

import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Banner;
import com.evmenex.wetherspoonnewsmob.model.CardTemplate;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollection;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollectionData;
import com.evmenex.wetherspoonnewsmob.model.Layout;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.vo.CardTemplateDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.PublicationDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.model.vo.SharedResourceDescriptor;
import com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache;
import com.google.common.base.Objects;
import com.j256.ormlite.dao.Dao;

import dagger.ObjectGraph;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser.*;

/**
 * The one place that makes or finds model objects. Objects are found through their DAOs, which
 * look in ModelObjectCache before the database, so each stored row has one object while it is in
 * use; a new object is handed to ModelObjectCache.put, which injects and post-constructs it.
 * Collections are handed out as FilteredCollections.
 */
@Singleton
public class EntityFactory {

	@Inject
	ModelObjectCache _objectCache;
	@Inject
	SettingsService _settingsService;
	/**
	 * Used only to inject ArticleSharedResource, which does not go through the cache.
	 */
	@Inject
	ObjectGraph _graph;

	@Inject
	public EntityFactory() {
	}

	/**
	 * @return the stored entity of the type (one of the parser's TYPE_ names), or null
	 */
	public synchronized Entity<?> getEntity(String type, String id) throws SQLException {
		// Collections never come back raw: the stored Collection is wrapped, and null is returned
		// when no row matches.
		if (TYPE_COLLECTION.equals(type)) {
			final Collection collection = find(Collection.class, id);
			return collection != null ? getFilteredCollection(collection) : null;
		}
		// Every other type name goes through classOf, so an unknown name throws
		// IllegalArgumentException instead of returning null.
		return find(classOf(type), id);
	}

	public synchronized boolean hasEntity(EntityDescriptor desc) throws SQLException {
		return find(classOf(desc.entityType), desc.selfHref) != null;
	}

	/**
	 * The entity the descriptor describes: found, or made from it. A shell found is filled from a
	 * descriptor that is not one.
	 */
	public synchronized Entity<?> getOrCreateEntity(EntityDescriptor desc) throws SQLException {
		// Collection descriptors take the filtered route, so their visibility data is applied as
		// well.
		if (desc instanceof CollectionDescriptor) {
			return getOrCreateFilteredCollection((CollectionDescriptor) desc);
		}
		return getOrCreate(classOf(desc.entityType), desc);
	}

	/**
	 * @return whether the collection exists with the visibility data of the descriptor
	 */
	public synchronized boolean hasFilteredCollection(CollectionDescriptor desc) throws SQLException {
		final Collection collection = find(Collection.class, desc.selfHref);
		if (collection == null) {
			return false;
		}
		final FilteredCollectionData data = getFilteredCollection(collection).getFilteredCollectionData();
		// Both hashes missing counts as a match. Example: stored data null with a descriptor that
		// has no response gives true. A descriptor hash compared against null stored data gives
		// false.
		return Objects.equal(desc.contentVisibilityResponse != null ? desc.contentVisibilityResponse.hash : null,
				data != null ? data.getVisibilityHash() : null);
	}

	/**
	 * The collection the descriptor describes, with the descriptor's visibility data if it has any.
	 */
	public synchronized FilteredCollection getOrCreateFilteredCollection(CollectionDescriptor desc) throws SQLException {
		if (desc.entityType == null) {
			// Defaulted before getOrCreate, so the descriptor passed on names the collection type
			// even when the payload left it out.
			desc.entityType = TYPE_COLLECTION;
		}
		final FilteredCollection collection = getFilteredCollection(getOrCreate(Collection.class, desc));
		// Applied on every call, whether the collection was found or created, with whatever
		// response the descriptor carries, null included.
		collection.setContentVisibility(desc.contentVisibilityResponse);
		return collection;
	}

	private FilteredCollection getFilteredCollection(Collection edsCollection) throws SQLException {
		// The wrapper is cached under the same id as the Collection it wraps.
		_objectCache.registerClass(FilteredCollection.class);
		FilteredCollection collection = _objectCache.get(FilteredCollection.class, edsCollection.getId());
		if (collection == null) {
			final FilteredCollectionData data;
			synchronized (FilteredCollectionData.DATABASE_LOCK) {
				// Read under the data class's lock. queryForId gives null when no visibility data
				// was stored, and the wrapper is then built with that null.
				data = FilteredCollectionData.getDao().queryForId(edsCollection.getId());
			}
			collection = new FilteredCollection(edsCollection, data);
			_objectCache.put(FilteredCollection.class, collection.getId(), collection);
		}
		return collection;
	}

	/**
	 * A shell search collection for the keyword; its refresh asks the delivery service for the
	 * articles whose titles hold the keyword.
	 */
	public synchronized FilteredCollection getOrCreateSearchCollection(String keyword) throws SQLException {
		// Example: with PublicationId P and keyword "pale ale", the id is TYPE_PUBLICATION, then
		// "/P/", then SEARCH, then "/pale%20ale". Uri.encode also escapes "/", so a keyword cannot
		// add path segments, and each keyword maps to its own collection.
		final CollectionDescriptor desc = shell(new CollectionDescriptor(), TYPE_COLLECTION,
				getPublicationEntityId() + "/" + SEARCH + "/" + Uri.encode(keyword));
		desc.isSearch = true;
		desc.searchKeyword = keyword;
		return getOrCreateFilteredCollection(desc);
	}

	public synchronized Layout getOrCreateLayout(EntityDescriptor desc) throws SQLException {
		return getOrCreate(Layout.class, desc);
	}

	public synchronized CardTemplate getOrCreateCardTemplate(CardTemplateDescriptor desc) throws SQLException {
		return getOrCreate(CardTemplate.class, desc);
	}

	/**
	 * The shared resource at the descriptor's self href; its ids come from that href.
	 */
	public synchronized SharedResource getOrCreateSharedResource(SharedResourceDescriptor desc) throws SQLException {
		// The descriptor's shell flag is cleared after shell fills it, so getOrCreate applies it
		// both to a new resource and to a stored shell.
		shell(desc, TYPE_SHARED_RESOURCE, desc.selfHref).isShell = false;
		return getOrCreate(SharedResource.class, desc);
	}

	public ArticleSharedResource createArticleSharedResource(Article article, Resource resource, SharedResource sharedResource) {
		final ArticleSharedResource articleSharedResource = new ArticleSharedResource(article, resource, sharedResource);
		// Its id comes with its first persist, so it is injected here rather than through the cache.
		_graph.inject(articleSharedResource);
		articleSharedResource.postConstruct();
		return articleSharedResource;
	}

	/**
	 * A new, persisted element placing the entity (of a parser TYPE_ name) in the collection, or
	 * with no collection for the publication's top-level content or a search.
	 */
	public CollectionElement createCollectionElement(Collection collection, int index, String entityType, String id) throws SQLException {
		final CollectionElement element = new CollectionElement(collection, index, entityType, id);
		// Its id comes with the insert, which also puts it in the cache.
		element.persist();
		return element;
	}

	/**
	 * The stored reference of the entity id, or a new, persisted one with the entity as current.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T extends Entity> UnversionedReference<T> getOrCreateUnversionedReference(String entityId, T entity) throws SQLException {
		synchronized (UnversionedReference.DATABASE_LOCK) {
			// Checked and created under the reference lock, so two callers cannot both insert the
			// same id. An existing reference is returned as is, and the entity argument is then
			// ignored.
			UnversionedReference<T> reference = UnversionedReference.getDao().queryForId(entityId);
			if (reference == null) {
				reference = new UnversionedReference<>(entityId, entity);
				// Cached before the insert, so the cache holds this object for the id from the
				// start.
				_objectCache.put(UnversionedReference.class, entityId, reference);
				reference.persist();
			}
			return reference;
		}
	}

	/**
	 * The reference of the publication that settings name by PublicationId; its current version
	 * is a shell until the publication is refreshed.
	 */
	public synchronized UnversionedReference<Publication> getPublicationReference() throws SQLException {
		final String entityId = getPublicationEntityId();
		// The descriptor is a shell, so a publication that is already stored is returned
		// unchanged.
		final Publication publication = getOrCreate(Publication.class, shell(new PublicationDescriptor(), TYPE_PUBLICATION, entityId));
		// Persisted on every call, so the row exists before the reference points at it.
		publication.persist();
		return getOrCreateUnversionedReference(entityId, publication);
	}

	private String getPublicationEntityId() {
		return TYPE_PUBLICATION + "/" + _settingsService.getString("PublicationId");
	}

	@SuppressWarnings("unchecked")
	private <E extends Entity> E getOrCreate(Class<E> type, EntityDescriptor desc) throws SQLException {
		E entity = find(type, desc.selfHref);
		if (entity == null) {
			try {
				// Each entity class needs a public constructor taking its id. A reflective failure
				// here becomes an IllegalStateException.
				entity = type.getConstructor(String.class).newInstance(desc.selfHref);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			// Cached before the descriptor is applied, so the object is already injected and
			// post-constructed and can be found by its id while it is being filled.
			_objectCache.put(type, entity.getId(), entity);
			entity.applyDescriptor(desc);
		} else if (entity.isShell() && !desc.isShell) {
			entity.applyDescriptor(desc);
		}
		return entity;
	}

	/**
	 * The stored entity through its class's static getDao(), which looks in the cache first.
	 */
	@SuppressWarnings("unchecked")
	private <E extends Entity> E find(Class<E> type, String id) throws SQLException {
		try {
			// getDao is invoked as a static method, so every entity class must declare a public
			// static getDao(). An SQLException thrown inside it arrives wrapped and is rethrown
			// unwrapped below.
			return ((Dao<E, String>) type.getMethod("getDao").invoke(null)).queryForId(id);
		} catch (InvocationTargetException e) {
			throw (SQLException) e.getCause();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Class<? extends Entity> classOf(String type) {
		// A null type throws NullPointerException at the switch.
		switch (type) {
			case TYPE_PUBLICATION:
				return Publication.class;
			case TYPE_COLLECTION:
				return Collection.class;
			case TYPE_ARTICLE:
				return Article.class;
			case TYPE_LAYOUT:
				return Layout.class;
			case TYPE_CARD_TEMPLATE:
				return CardTemplate.class;
			case TYPE_BANNER:
				return Banner.class;
			case TYPE_SHARED_RESOURCE:
				return SharedResource.class;
			default:
				throw new IllegalArgumentException("Unknown entity type: " + type);
		}
	}
}
