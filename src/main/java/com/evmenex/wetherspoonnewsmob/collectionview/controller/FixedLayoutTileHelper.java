/*
 * Tracks the download and installation of one fixed-layout tile for a collection element and
 * article. requestTileDownload marks the tile REQUESTED, asks the CollectionDownloadManager for a
 * download operation and listens to that operation's state-change signal. When the operation
 * reports COMPLETED, the handler marks the tile INSTALLED, stops listening and tells the
 * MemoryManager its lifecycle windows are invalid. cancelTileDownload detaches the listener and
 * cancels the request. Installation state shares one lock across all these paths, while load state
 * is a plain field that callers set.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import com.evmenex.wetherspoonnewsmob.content.MemoryManager;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.operation.OperationState;
import com.evmenex.wetherspoonnewsmob.operation.article.CollectionDownloadManager;
import com.evmenex.wetherspoonnewsmob.signal.Signal;

import java.io.IOException;

public class FixedLayoutTileHelper {
    /**
     * Only setLoadState changes this; unlike the installation state, it is read and written
     * without the lock.
     */
    private TileLoadState _loadState = TileLoadState.NONE;
    private TileInstallationState _installationState = TileInstallationState.NONE;
    /**
     * Guards _installationState and _tileDownload; Java monitors are reentrant, so the nested
     * synchronized blocks in the handler and in setInstallationState do not block themselves.
     */
    private final Object _installationStateLock = new Object();
    private final CollectionElement _collectionElement;
    private final Article _article;
    public final Tile tile;
    private final CollectionDownloadManager _downloadManager;
    private Operation<OperationProgress> _tileDownload = null;
    private final Signal.Handler<Operation<OperationProgress>> _tileDownloadStateChangeHandler =
            new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> operation) {
            final OperationState state = operation.getState();
            switch(state) {
                case COMPLETED:
                    synchronized (_installationStateLock) {
                        // The check makes completion take effect once, even if the handler is
                        // dispatched more than once for an operation that stays COMPLETED; the
                        // memory manager is invalidated only on this transition.
                        if (_installationState != TileInstallationState.INSTALLED) {
                            setInstallationState(TileInstallationState.INSTALLED);
                            if (_tileDownload != null) {
                                _tileDownload.getStateChangeSignal()
                                        .remove(_tileDownloadStateChangeHandler);
                                _tileDownload = null;
                            }
                            _memoryManager.onLifecycleWindowsInvalidated();
                        }
                    }
                    break;
            }
        }
    };
    private final MemoryManager _memoryManager;
    public FixedLayoutTileHelper(CollectionElement collectionElement, Article article, Tile tile, CollectionDownloadManager downloadManager, MemoryManager memoryManager) {
        _collectionElement = collectionElement;
        _article = article;
        this.tile = tile;
        // A tile that already reports itself installed starts as INSTALLED, replacing the field's
        // NONE default.
        _installationState = tile.isInstalled() ? TileInstallationState.INSTALLED : TileInstallationState.NONE;
        _downloadManager = downloadManager;
        _memoryManager = memoryManager;
    }
    public TileLoadState getLoadState() {
        return _loadState;
    }

    public void setLoadState(TileLoadState state) {
        _loadState = state;
    }

    public TileInstallationState getInstallationState() {
        synchronized (_installationStateLock) {
            return _installationState;
        }
    }

    private void setInstallationState(TileInstallationState state) {
        synchronized (_installationStateLock) {
            if (_installationState != state) {
                _installationState = state;
            }
        }
    }

    /**
     * Sets REQUESTED before calling the download manager; if the request throws IOException, the
     * state falls back to NONE and no listener is attached.
     */
    public void requestTileDownload(int viewableIndex) {
        synchronized (_installationStateLock) {
            setInstallationState(TileInstallationState.REQUESTED);
            try {
                _tileDownload = _downloadManager.requestTileDownload(_collectionElement, _article, viewableIndex, tile);
            } catch (IOException e) {
                setInstallationState(TileInstallationState.NONE);
                return;
            }
            _tileDownload.getStateChangeSignal().add(_tileDownloadStateChangeHandler);
            // Dispatching once by hand means completion is noticed even if the operation finished
            // before the handler was added.
            _tileDownloadStateChangeHandler.onDispatch(_tileDownload);
        }
    }

    /**
     * Does nothing when no download is pending. An INSTALLED tile keeps its state; only REQUESTED
     * goes back to NONE.
     */
    public void cancelTileDownload() {
        synchronized (_installationStateLock) {
            if (_tileDownload != null) {
                _tileDownload.getStateChangeSignal().remove(_tileDownloadStateChangeHandler);
                _downloadManager.cancelDownloadRequest(tile);
                _tileDownload = null;
                if (_installationState == TileInstallationState.REQUESTED) {
                    setInstallationState(TileInstallationState.NONE);
                }
            }
        }
    }

    public static enum TileLoadState {
        NONE,
        TILE_ASSETS_ONLY,
        TILE_ASSETS_AND_OVERLAYS
    }

    public static enum TileInstallationState {
        NONE,
        REQUESTED,
        INSTALLED
    }
}
