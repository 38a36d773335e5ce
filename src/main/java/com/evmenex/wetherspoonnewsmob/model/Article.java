/*
 * Stores an article entity with its format, manifest hrefs, page size and a bitmask of finished
 * download steps, filled by applyDescriptor and setDownloaded. The parsed manifests, tiles, named
 * anchor and purge blockers live only in memory. The anchor is a one-shot request that
 * setNamedAnchor announces and a reader consumes with getAndResetNamedAnchor. Database access goes
 * through a lazily created DAO and the shared DATABASE_LOCK.
 */
package com.evmenex.wetherspoonnewsmob.model;

import com.evmenex.wetherspoonnewsmob.articlemodel.Dimension;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleManifestDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.ManifestJsonDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;
import com.evmenex.wetherspoonnewsmob.signal.ChangeSignalMessage;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * An article: HTML in the current format, legacy HTML with a fixed page size, or fixed-layout
 * pages shown as tiles. Its files live in getRoot() once the download pipeline has run; the parts
 * done are stored, the parsed manifests are kept in memory.
 */
@DatabaseTable
public class Article extends ContentElement<ArticleDescriptor> implements Purgeable {

	@Inject static PersistenceManager _persistenceManager;

	static Dao<Article, String> _dao = null;

	public final static Object DATABASE_LOCK = new Object();

	public enum Format {
		HTML,
		LEGACY_HTML,
		FIXED_LAYOUT
	}

	/**
	 * The steps of the download pipeline that are done.
	 */
	public enum DownloadPart {
		DOWNLOAD_INITIATED,
		MANIFEST_XML,
		CONTENT
	}

	@DatabaseField
	private Format _format;
	@DatabaseField
	private String _manifestHref;
	@DatabaseField
	private String _contentHref;
	@DatabaseField
	private int _width;
	@DatabaseField
	private int _height;
	/**
	 * Stored as a serialized Java object, so the element type must stay Serializable; Tile objects
	 * are built from it on demand.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<String> _tileHrefs;
	// One bit per DownloadPart ordinal.
	@DatabaseField
	private int _downloadedParts;

	/**
	 * Volatile, so a manifest set on one thread is seen by readers on another without locking; it
	 * is not a database field, so an instance read from the database starts with null.
	 */
	private volatile ArticleManifestDescriptor _manifest;
	private volatile ManifestJsonDescriptor _manifestJson;
	private List<Tile> _tiles;
	private String _namedAnchor;
	private final SignalFactory.SignalImpl<ChangeSignalMessage<String>> _namedAnchorChangedSignal = new SignalFactory.SignalImpl<>();
	/**
	 * Blockers are matched by equals: adding the same one twice counts once, and a single remove
	 * clears it.
	 */
	private final Set<Object> _purgeBlockers = Collections.synchronizedSet(new HashSet<>());

	public static Dao<Article, String> getDao() throws SQLException {
		// The DAO is created on first use. The static persistence manager must be injected before
		// the first call.
		if (_dao == null) {
			_dao = _persistenceManager.createDao(Article.class, String.class);
		}
		return _dao;
	}

	// The OrmLite persistence layer needs an empty constructor
	Article() {
	}

	public Article(String id) {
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
	public void applyDescriptor(ArticleDescriptor desc) throws SQLException {
		super.applyDescriptor(desc);
		_format = desc.format;
		_manifestHref = desc.manifestHref;
		_contentHref = desc.contentHref;
		_width = desc.width;
		_height = desc.height;
		_tileHrefs = desc.tiles;
	}

	public Format getFormat() {
		return _format;
	}

	/**
	 * Legacy articles keep the page size and file list of the old folio format.
	 */
	public boolean isLegacyFolioFormat() {
		// Both LEGACY_HTML and FIXED_LAYOUT count as legacy, and so does a null format before any
		// descriptor is applied.
		return _format != Format.HTML;
	}

	/**
	 * @return whether the article is legacy HTML carried over to the current delivery, shown at its fixed size
	 */
	public boolean isMigrated() {
		return _format == Format.LEGACY_HTML;
	}

	public Dimension getDimensions() {
		return new Dimension(_width, _height);
	}

	/**
	 * The href of manifest.xml, the list of the article's files.
	 */
	public String getManifestHref() {
		return _manifestHref;
	}

	/**
	 * The href of manifest.json, the list of the shared resources the article uses.
	 */
	public String getContentHref() {
		return _contentHref;
	}

	/**
	 * The pages of a fixed-layout article; empty for HTML.
	 */
	public synchronized List<Tile> getTiles() {
		// Built once under the instance lock from the stored hrefs; later calls return the same
		// mutable list.
		if (_tiles == null) {
			_tiles = new ArrayList<>();
			if (_tileHrefs != null) {
				for (String href : _tileHrefs) {
					_tiles.add(new Tile(this, href));
				}
			}
		}
		return _tiles;
	}

	public boolean isDownloaded(DownloadPart part) {
		// Example: CONTENT has ordinal 2, so it tests bit value 4; a mask of 0b101 means
		// DOWNLOAD_INITIATED and CONTENT are done.
		return (_downloadedParts & (1 << part.ordinal())) != 0;
	}

	/**
	 * Records a finished step if the key is that of the article's current operation.
	 */
	public void setDownloaded(ModificationKey key, Operation<?> operation, DownloadPart part) {
		// Example: setting MANIFEST_XML on 0b001 gives 0b011, and setting a part that is already
		// set changes nothing.
		if (validateKey(key)) {
			_downloadedParts |= 1 << part.ordinal();
		}
	}

	public ArticleManifestDescriptor getManifest() {
		return _manifest;
	}

	public void setManifest(ArticleManifestDescriptor manifest) {
		_manifest = manifest;
	}

	public ManifestJsonDescriptor getManifestJson() {
		return _manifestJson;
	}

	public void setManifestJson(ManifestJsonDescriptor manifestJson) {
		_manifestJson = manifestJson;
	}

	/**
	 * The article's links to its shared resources, read from the database on each call.
	 */
	public List<ArticleSharedResource> getArticleSharedResources() throws SQLException {
		// Locks the join table's own monitor, not the article's, while querying the links whose
		// article column is this article.
		synchronized (ArticleSharedResource.DATABASE_LOCK) {
			return ArticleSharedResource.getDao().queryForEq("article", this);
		}
	}

	public Publication getPublication() throws SQLException {
		// Comes from the entity factory's current publication reference, not from any field of
		// this article.
		return _entityFactory.getPublicationReference().getCurrent();
	}

	/**
	 * Asks the views showing the article to go to the anchor.
	 */
	public void setNamedAnchor(String namedAnchor) {
		// Only the assignment is locked; dispatching outside the lock keeps handlers from running
		// while they hold the article's monitor.
		synchronized (this) {
			_namedAnchor = namedAnchor;
		}
		_namedAnchorChangedSignal.dispatch(new ChangeSignalMessage<String>(this));
	}

	public synchronized String getAndResetNamedAnchor() {
		// Reading and clearing in one locked step means only the first reader gets a given anchor;
		// later calls return null until it is set again.
		final String namedAnchor = _namedAnchor;
		_namedAnchor = null;
		return namedAnchor;
	}

	public Signal<ChangeSignalMessage<String>> getNamedAnchorChangedSignal() {
		return _namedAnchorChangedSignal;
	}

	@Override
	public void addPurgeBlocker(Object blocker) {
		_purgeBlockers.add(blocker);
	}

	@Override
	public void removePurgeBlocker(Object blocker) {
		_purgeBlockers.remove(blocker);
	}

	@Override
	public boolean isPurgeable() {
		return _purgeBlockers.isEmpty();
	}
}
