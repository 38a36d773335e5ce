/*
 * ORMLite-mapped join row that links one Article to one SharedResource and stores two
 * external-storage paths for the resource. An object is either loaded from the database through
 * the no-argument constructor, which counts it as already stored, or built by the public
 * constructor from an Article, a transient Resource and a SharedResource. postConstruct then runs
 * once to derive any missing paths and create the change signal, and it needs the injected fields.
 * The foreign-object getters reload their object by id the first time they are called. persist
 * writes the row through the shared static DAO under DATABASE_LOCK. Operation tracking is handed
 * to an OperationOwnerDelegate.
 */
package com.evmenex.wetherspoonnewsmob.model.joins;

import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationOwner;
import com.evmenex.wetherspoonnewsmob.operation.OperationOwnerDelegate;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.evmenex.wetherspoonnewsmob.persistence.Persistent;
import com.evmenex.wetherspoonnewsmob.signal.PropertyChange;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

/**
 * Used to mark an {@link com.evmenex.wetherspoonnewsmob.model.Article Article}
 * with an {@link com.evmenex.wetherspoonnewsmob.model.SharedResource SharedResource}.
 *
 */
@DatabaseTable
public class ArticleSharedResource implements
    OperationOwner,
    Persistent {

    /**
     * Set by the inject adapter after construction; postConstruct uses _settingsService and
     * _signalFactory, so injection must come first.
     */
    @Inject
    BackgroundExecutor _executor;
    @Inject
    SettingsService _settingsService;
    @Inject
    SignalFactory _signalFactory;

    /**
     * Set by the static injection class; getDao reads it to create the DAO.
     */
    @Inject static PersistenceManager _persistenceManager;

    /**
     * Created on the first getDao call and shared by every instance.
     */
    static Dao<ArticleSharedResource, Integer> _dao = null;

    /**
     * persist wraps each DAO write in this monitor, while the getters use the Article and
     * SharedResource locks for their reads.
     */
    public final static Object DATABASE_LOCK = new Object();

    /**
     * Created in postConstruct, so it stays null until that method runs.
     */
    private SignalFactory.SignalImpl<List<PropertyChange<ArticleSharedResource>>> _changedSignal;

    /**
     * The database assigns this value when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    // Location in the app's external files folder named after the resource's delivery URL.
    @DatabaseField(
        columnName = "symbolicLinkFrom",
        dataType = DataType.SERIALIZABLE)
    private File _symbolicLinkFrom = null;

    // Location in the app's external files folder for the shared resource.
    @DatabaseField(
        columnName = "symbolicLinkTo",
        dataType = DataType.SERIALIZABLE)
    private File _symbolicLinkTo = null;

    /**
     * Not a database column; shouldPostConstruct returns its negation, so postConstruct runs at
     * most once per object.
     */
    private boolean _hasPostConstructed = false;

    // The Resource is *not* persisted.
    private Resource _resource = null;

    /**
     * Read lock held while returning fields and while persisting.
     */
    private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
    private final Lock _readLock = _lock.readLock();
    private final Lock _writeLock = _lock.writeLock();

    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null);

    /**
     * True for loaded rows, and set on the first persist call, so persist writes at most once per
     * object.
     */
    private final AtomicBoolean _persisted = new AtomicBoolean(false);
    private final AtomicBoolean _unpersisted = new AtomicBoolean(false);
    /**
     * Each flag switches to true on the first getter call; after that the getter returns the field
     * as it stands.
     */
    private final AtomicBoolean _hasLoadedArticle = new AtomicBoolean(false);
    private final AtomicBoolean _hasLoadedSharedResource = new AtomicBoolean(false);

    /**
     * Together with the uniqueCombo on _sharedResource, each article and shared-resource pair can
     * appear in only one row.
     */
    @DatabaseField(
        columnName = "article",
        foreign = true,
        index = true,
        uniqueCombo = true)
    private Article _article;

    @DatabaseField(
        columnName = "sharedResource",
        foreign = true,
        uniqueCombo = true)
    private SharedResource _sharedResource;

    /**
     * Needs _persistenceManager to be injected first.
     */
    public static Dao<ArticleSharedResource, Integer> getDao()
        throws SQLException {
        if (_dao == null) {
            _dao = _persistenceManager.createDao(ArticleSharedResource.class, Integer.class);
        }
        return _dao;
    }

    // The OrmLite persistence layer needs an empty constructor
    ArticleSharedResource() {
        // Rows created by ORMLite already exist in the table, so persist must not insert them
        // again.
        _persisted.set(true);
    }

    /**
     * A new, unsaved link; the Resource is kept only for postConstruct to derive the source path.
     */
    public ArticleSharedResource(
        final Article article,
        final Resource resource,
        final SharedResource sharedResource) {
        _article = article;
        _resource = resource;
        _sharedResource = sharedResource;
    }

    @Override
    public boolean shouldPostConstruct() {
        return !_hasPostConstructed;
    }

    public Article getArticle() {
        // Locking on the flag lets only the first caller reload the object. getAndSet marks it
        // loaded even when the field is null or the query throws, so a failed load is not retried
        // and the id-only object stays. For example, a loaded stub with id 7 is replaced by the
        // full Article row 7.
        synchronized (_hasLoadedArticle) {
            if (!_hasLoadedArticle.getAndSet(true) && _article != null) {
                synchronized (Article.DATABASE_LOCK) {
                    try {
                        // Retrieve the full object.
                        _article = Article.getDao().queryForId(_article.getId());
                    } catch (SQLException exception) {
                        DpsLog.e(DpsLogCategory.DATABASE, exception, "Failed to load Article from Database");
                    }
                }
            }
        }

        _readLock.lock();
        try {
            return _article;
        } finally {
            _readLock.unlock();
        }
    }

    public SharedResource getSharedResource() {
        synchronized (_hasLoadedSharedResource) {
            // Same one-time reload as getArticle, keyed on the SharedResource id.
            if (!_hasLoadedSharedResource.getAndSet(true) && _sharedResource != null) {
                synchronized (SharedResource.DATABASE_LOCK) {
                    try {
                        // Retrieve the full object.
                        _sharedResource = SharedResource.getDao().queryForId(_sharedResource.getId());
                    } catch (SQLException exception) {
                        DpsLog.e(DpsLogCategory.DATABASE, exception, "Failed to load SharedResource from Database");
                    }
                }
            }
        }

        _readLock.lock();
        try {
            return _sharedResource;
        } finally {
            _readLock.unlock();
        }
    }

    public File getSymbolicLinkFrom() {
        _readLock.lock();
        try {
            return _symbolicLinkFrom;
        } finally {
            _readLock.unlock();
        }
    }

    public File getSymbolicLinkTo() {
        _readLock.lock();
        try {
            return _symbolicLinkTo;
        } finally {
            _readLock.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void postConstruct() {
        // The flag is set first, so shouldPostConstruct returns false from here on.
        _hasPostConstructed = true;

        // Paths read from the database are kept, and only missing ones are derived. The Resource
        // is set only by the public constructor, because it is not stored, so a loaded row
        // without a source link keeps none.
        if (_symbolicLinkFrom == null && _resource != null) {
            _symbolicLinkFrom = createSymbolicLinkFrom(_resource);
        }
        if (_symbolicLinkTo == null) {
            _symbolicLinkTo = createSymbolicLinkTo(_sharedResource);
        }

        _changedSignal = _signalFactory.createSignal();
    } // postConstruct

    /**
     * The first call writes the row with createOrUpdate, which for a new object inserts it and
     * fills _id; a second call finds _persisted already true and returns. If _unpersisted is true,
     * the first call only marks the object as persisted and writes nothing.
     */
    public void persist()
        throws SQLException {
        _readLock.lock();
        try {
            if (!_persisted.getAndSet(true)) {
                if (!_unpersisted.get()) {
                    synchronized (DATABASE_LOCK) {
                        getDao().createOrUpdate(this);
                    }
                }
            }
        } finally {
            _readLock.unlock();
        }
    }

    @Override
    public Operation<?> getCurrentStateChangingOperation() {
        // Each OperationOwner method passes straight through to the delegate, which holds all
        // operation state.
        return _operationOwnerDelegate
            .getCurrentStateChangingOperation();
    }

    @Override
    public void registerOperation(final Operation<?> operation) {
        _operationOwnerDelegate.registerOperation(operation);
    }

    @Override
    public void operationComplete(final Operation<?> operation) {
        _operationOwnerDelegate.operationComplete(operation);
    }

    @Override
    public boolean validateKey(final ModificationKey key) {
        return _operationOwnerDelegate.validateKey(key);
    }

    /**
     * Builds the delivery URL from the resource's href, takes its last path segment as a folder
     * name and places it under the external files folder, so a URL ending in res42 gives that
     * folder plus res42. Returns null when the URL cannot be built.
     */
    private File createSymbolicLinkFrom(final Resource resource) {
        final Uri uri;
        try {
            uri = Uri.parse(_settingsService.createDeliveryUrl(resource.href));
        } catch (IOException e) {
            // The delivery URL could not be built.
            return null;
        }

        final String symbolicFolderName = uri.getLastPathSegment();

        final File externalFilesDir = MainApplication.getAppContext().getExternalFilesDir(null);

        return new File(externalFilesDir, symbolicFolderName);
    }

    /**
     * Uses the shared resource's local storage id as the folder name under the external files
     * folder, so every link to the same shared resource points at the same folder.
     */
    private File createSymbolicLinkTo(final SharedResource sharedResource) {
        final String sharedResourceFolderName = sharedResource.getLocalStorageId();

        final File externalFilesDir = MainApplication.getAppContext().getExternalFilesDir(null);

        return new File(externalFilesDir, sharedResourceFolderName);
    }
}
