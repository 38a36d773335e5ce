/*
 * Exercises the persistence layer through the application graph: ApplicationOpenHelper,
 * PersistenceManager DAOs and ModelObjectCache. The first test shows that a second open helper
 * cannot be made. It then plants an older database file and lets the next DAO use upgrade it.
 * Finally OperationRecord stores a Class column to show that a class value survives a round trip.
 * Each read-back first clears the object cache so rows come from SQLite, not memory. The other
 * tests compare put with silentPut and check that an ArticleSharedResource row keeps the links it
 * was stored with.
 */
package com.evmenex.wetherspoonnewsmob.persistence;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation;
import com.google.common.collect.ImmutableMap;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import dagger.ObjectGraph;

/**
 * The one open helper, the upgrade of an older database, tables made on first DAO use, the
 * OperationType persister and the object cache.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

	/** A table with an operation class column. */
	@DatabaseTable
	static class OperationRecord {
		/**
		 * The generated id keeps each insert distinct; the Class column is the value the persister
		 * must write and read back.
		 */
		@DatabaseField(generatedId = true)
		int _id;
		@DatabaseField
		Class<?> _operationClass;
	}

	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

	@Test
	public void oneOpenHelperUpgradesAnOlderDatabase() throws Exception {
		final Context context = MainApplication.getAppContext();
		try {
			// The application has already made its helper, so a second construction throws
			// IllegalStateException.
			new ApplicationOpenHelper(context);
			fail("a second ApplicationOpenHelper");
		} catch (IllegalStateException expected) {
		}

		// a database of an older version, whose publication table has an older shape
		final File file = context.getDatabasePath("com.evmenex.wetherspoonnewsmob.db");
		file.getParentFile().mkdirs();
		final SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE publication (_id VARCHAR PRIMARY KEY)");
		old.execSQL("INSERT INTO publication VALUES ('old')");
		// Version 27 is one below the 28 the helper reports afterwards, so the next open must run
		// the upgrade.
		old.setVersion(27);
		old.close();

		final Publication publication = _graph.get(EntityFactory.class).getPublicationReference().getCurrent();
		assertEquals(28, _graph.get(ApplicationOpenHelper.class).getReadableDatabase().getVersion());
		_graph.get(ModelObjectCache.class).clearAll();
		// The old row does not survive the upgrade.
		assertNull(Publication.getDao().queryForId("old"));
		// The current publication is stored in the upgraded table and can be found by id.
		assertEquals(publication.getEntityId(), Publication.getDao().queryForId(publication.getId()).getEntityId());

		final Dao<OperationRecord, Integer> dao = _graph.get(PersistenceManager.class).createDao(OperationRecord.class, Integer.class);
		final OperationRecord record = new OperationRecord();
		record._operationClass = EntityRefreshOperation.class;
		dao.create(record);
		_graph.get(ModelObjectCache.class).clearAll();
		// Getting the same Class object back after a cache clear shows the value came back through
		// the persister.
		assertSame(EntityRefreshOperation.class, dao.queryForId(record._id)._operationClass);
	}

	@Test
	public void putInjectsAndPostConstructsSilentPutDoesNot() throws Exception {
		final ModelObjectCache cache = _graph.get(ModelObjectCache.class);
		Article.getDao(); // registers Article with the cache, as the DAO's first use does
		// _entityFactory is read by reflection to see whether the cache injected the entity.
		final Field injected = Entity.class.getDeclaredField("_entityFactory");
		injected.setAccessible(true);

		final Article put = new Article("publication/news/article/put;version=1");
		cache.put(Article.class, put.getId(), put);
		// put injects the entity and finishes post-construction at once, so nothing is left
		// pending.
		assertFalse(put.shouldPostConstruct());
		assertNotNull(injected.get(put));
		assertSame(put, cache.get(Article.class, put.getId()));

		final Article silent = new Article("publication/news/article/silent;version=1");
		cache.silentPut(Article.class, silent.getId(), silent);
		// silentPut stores the object as it is, with no injection and post-construction still
		// pending, yet get returns it all the same.
		assertTrue(silent.shouldPostConstruct());
		assertNull(injected.get(silent));
		assertSame(silent, cache.get(Article.class, silent.getId()));
	}

	@Test
	public void aLoadedArticleSharedResourceKeepsTheLinksItWasStoredWith() throws Exception {
		// With no delivery URL the source link cannot be derived, and the row is stored without it.
		TestSupport.writeBackdoor(ImmutableMap.of("DeliveryServiceUrl", ""));
		final Resource resource = new Resource();
		resource.href = "styles.css";
		final ArticleSharedResource row = _graph.get(EntityFactory.class).createArticleSharedResource(
				null, resource, new SharedResource("publication/news/sharedResource/styles;version=1"));
		// The row is still created, with a null source link.
		assertNull(row.getSymbolicLinkFrom());
		row.persist();

		_graph.get(ModelObjectCache.class).clearAll();
		final ArticleSharedResource loaded = ArticleSharedResource.getDao().queryForAll().get(0);
		assertNotSame(row, loaded);
		assertNull(loaded.getSymbolicLinkFrom());
		// Loaded from the database after the cache clear, the row keeps the null source link and
		// the same target link rather than deriving new ones.
		assertEquals(row.getSymbolicLinkTo(), loaded.getSymbolicLinkTo());
	}
}
