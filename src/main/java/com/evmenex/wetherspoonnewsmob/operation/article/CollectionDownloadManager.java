/*
 * Tracks tile download operations for one top-level collection, keyed by tile so that repeated
 * requests share one operation. A request either starts its operation at once or adds it to
 * _heldDownloads; removeDownloadBlocker can start the held ones. _finishedHandler, added to each
 * operation's state signal, drops a finished operation from _tileDownloads and updates the pending
 * flag, and cancelDownloadRequest does the same bookkeeping itself. The blocker map, the tile map
 * and the held list are guarded by this object's monitor.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.CollectionScrollPositionManager;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The downloads of one top-level collection: one operation per requested tile. While a blocker is
 * present, requested downloads wait; they start when the last blocker goes if it asked to
 * auto-start, or at once when nothing blocks and this manager auto-starts.
 */
public class CollectionDownloadManager extends AbstractEntityDownloadManager {

	@Inject
	OperationFactory _operationFactory;

	private final CollectionElement _topLevelCollectionElement;
	private final boolean _autoStart;
	/**
	 * Maps each blocker to its auto-start flag; adding the same blocker again overwrites the flag,
	 * so only the latest value counts when it is removed.
	 */
	private final Map<Object, Boolean> _blockers = new HashMap<>();
	private final Map<Tile, Operation<OperationProgress>> _tileDownloads = new HashMap<>();
	/**
	 * Operations created while blocked or with auto-start off; none of them has been started yet.
	 */
	private final List<Operation<OperationProgress>> _heldDownloads = new ArrayList<>();

	private final Signal.Handler<Operation<OperationProgress>> _finishedHandler = new Signal.Handler<Operation<OperationProgress>>() {
		@Override
		public void onDispatch(Operation<OperationProgress> operation) {
			// The signal fires on every state change; only a finished state detaches the handler
			// and releases the tile.
			if (operation.getState().isFinished()) {
				operation.getStateChangeSignal().remove(this);
				synchronized (CollectionDownloadManager.this) {
					// The handler knows only the operation, not its tile, so it removes by value;
					// every tile gets its own operation, so at most one entry matches.
					_tileDownloads.values().remove(operation);
					setHasPendingDownloads(!_tileDownloads.isEmpty());
				}
			}
		}
	};

	public CollectionDownloadManager(CollectionElement topLevelCollectionElement, boolean autoStart,
									 CollectionScrollPositionManager collectionScrollPositionManager,
									 SignalFactory signalFactory) {
		super(signalFactory);
		// Injection here fills _operationFactory before any request can use it.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_topLevelCollectionElement = topLevelCollectionElement;
		_autoStart = autoStart;
	}

	@Override
	Entity getEntity() {
		return _topLevelCollectionElement.getContentElement();
	}

	/**
	 * @return the tile's download operation; a tile already requested returns the same one
	 */
	public synchronized Operation<OperationProgress> requestTileDownload(CollectionElement collectionElement, Article article,
																		 int viewableIndex, Tile tile) throws IOException {
		Operation<OperationProgress> operation = _tileDownloads.get(tile);
		if (operation == null) {
			DpsLog.d(DpsLogCategory.ARTICLE_DOWNLOAD, "Tile download requested: %s, viewable index %d", tile.getHref(), viewableIndex);
			operation = _operationFactory.createTileDownloadOperation(article, tile);
			_tileDownloads.put(tile, operation);
			operation.getStateChangeSignal().add(_finishedHandler);
			setHasPendingDownloads(true);
			// Example: with auto-start off, every request is held, even when nothing blocks, until
			// a blocker added with autoStart true is removed last.
			if (_blockers.isEmpty() && _autoStart) {
				start(operation);
			} else {
				_heldDownloads.add(operation);
			}
		}
		return operation;
	}

	public synchronized void cancelDownloadRequest(Tile tile) {
		final Operation<OperationProgress> operation = _tileDownloads.remove(tile);
		if (operation != null) {
			_heldDownloads.remove(operation);
			// The handler is detached before cancelling, so the cancel's state change never
			// reaches _finishedHandler; its bookkeeping is done on the next line instead.
			operation.getStateChangeSignal().remove(_finishedHandler);
			operation.cancel();
			setHasPendingDownloads(!_tileDownloads.isEmpty());
		}
	}

	/**
	 * @param autoStart whether the held downloads start when this is the last blocker removed
	 */
	@Override
	public synchronized void addDownloadBlocker(Object blocker, boolean autoStart) {
		_blockers.put(blocker, autoStart);
	}

	@Override
	public synchronized void removeDownloadBlocker(Object blocker) {
		// Only the flag of the blocker being removed decides. With A(true) and B(false) present,
		// removing A and then B leaves the downloads held, because B is removed last. An unknown
		// blocker gives null, which starts nothing.
		final Boolean autoStart = _blockers.remove(blocker);
		if (_blockers.isEmpty() && Boolean.TRUE.equals(autoStart)) {
			// start logs and swallows an OperationException, so one failed start does not stop the
			// rest, and the list is cleared either way.
			for (Operation<OperationProgress> operation : _heldDownloads) {
				start(operation);
			}
			_heldDownloads.clear();
		}
	}

	private static void start(Operation<OperationProgress> operation) {
		try {
			operation.start();
		} catch (OperationException e) {
			DpsLog.e(DpsLogCategory.ARTICLE_DOWNLOAD, e, "Failed to start %s", operation);
		}
	}
}
