/*
 * Shows one HTML article of a collection inside a fixed container view and reports its analytics.
 * The constructor injects dependencies, computes the article's URI and registers for
 * fragment-resume and named-anchor signals. It also tracks a view if the article is already in
 * focus. The web view is created lazily by setContentLifecycle on the first state other than
 * EXIT_FAR, is driven through its lifecycle delegate for each later state, and is torn down
 * together with the signal handlers by unloadController on EXIT_FAR. Focus changes through
 * setDistanceFromFocusArticle decide when the element is persisted and when open and view events
 * are tracked.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.analytics.ArticleEvents;
import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.articlemodel.Dimension;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.content.ContentFactory;
import com.evmenex.wetherspoonnewsmob.content.HtmlAssetView;
import com.evmenex.wetherspoonnewsmob.content.IContent;
import com.evmenex.wetherspoonnewsmob.content.delegates.IContentLifecycle;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.signal.ChangeSignalMessage;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.webview.DpsAbstractWebView;

import javax.inject.Inject;

public class HtmlArticleContentViewController extends AbstractArticleContentViewController
        implements DpsAbstractWebView.ScrollListener {
    /**
     * The graph injection in the constructor fills these, so they are null until that call
     * returns.
     */
    @Inject ContentFactory _contentFactory;
    @Inject ArticleViewUtils _articleViewUtils;
    private final CollectionElement _collectionElement;
    private final Article _article;
    /**
     * Zero means this article has focus; the constructor argument replaces this default.
     */
    private int _distanceFromFocusArticle = Integer.MAX_VALUE;
    private HtmlAssetView _webView = null;
    /**
     * Computed once from the article and reused whenever the web view is rebuilt after an unload.
     */
    private final Uri _webViewUri;
    /**
     * getView returns this container and it is kept for the controller's life; the web view is
     * added to and removed from it as a child.
     */
    private final HtmlAssetViewContainer _webViewContainer;
    private final CollectionEvents _collectionEvents;
    private final ArticleEvents _articleEvents;

                /**
                 * Has no effect here; focus tracking relies on the distance from the focused
                 * article and on the fragment-resumed handler.
                 */
                @Override
  public void setImmediateVisibility(boolean visibleToUser) {

  }

  /**
   * getAndResetNamedAnchor consumes the anchor, so each change navigates the web view only once.
   * Without a web view the anchor is left on the article, and the web view reads it when created.
   */
  private Signal.Handler<ChangeSignalMessage<String>> _namedAnchorChangedHandler =
            new Signal.Handler<ChangeSignalMessage<String>>() {
        @Override
        public void onDispatch(ChangeSignalMessage<String> message) {
            final Object sender = message.getSender();
            // Messages from senders that are not Articles are ignored.
            if (sender instanceof Article && _webView != null) {
                final Article article = (Article) sender;
                final String namedAnchor = article.getAndResetNamedAnchor();
                _webView.navToNamedAnchor(namedAnchor);
            }
        }
    };
    /**
     * Tracks open and view events again when the fragment resumes, but only while this article
     * holds focus.
     */
    private final Signal.Handler<Void> _fragmentResumedHandler;
    public HtmlArticleContentViewController(CollectionContext collectionContext,
                                            CollectionElement collectionElement,
                                            int distanceFromFocusArticle,
                                            SignalFactory signalFactory,
                                            CollectionEvents collectionEvents,
                                            ArticleEvents articleEvents) {
        super(collectionContext, signalFactory);
        // Injection must run before _articleViewUtils is used to build the URI below.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _collectionElement = collectionElement;
        _article = (Article) _collectionElement.getContentElement();
        _distanceFromFocusArticle = distanceFromFocusArticle;
        _webViewUri = _articleViewUtils.getHtmlArticleUri(_article);
        _webViewContainer = new HtmlAssetViewContainer(collectionContext.getActivity());
        _collectionEvents = collectionEvents;
        _articleEvents = articleEvents;
        _fragmentResumedHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void data) {
                if (_distanceFromFocusArticle == 0) {
                    onFocus();
                }
            }
        };
        // unloadController removes both handlers again.
        _context.getFragment().getResumedSignal().add(_fragmentResumedHandler);
        _article.getNamedAnchorChangedSignal().add(_namedAnchorChangedHandler);
        // Tracks a view right away when the controller is built for the focused article, because
        // setDistanceFromFocusArticle only tracks on a change to zero.
        if (distanceFromFocusArticle == 0) {
            onFocus();
        }
    }

    @Override
    public View getView() {
        return _webViewContainer;
    }

            @Override
    public void setMaxDimensions(Dimension maxDimensions, int viewableElementIndex) {
        super.setMaxDimensions(maxDimensions, viewableElementIndex);
        // Articles for which isJupiterHtmlArticle is true fill the parent. Other articles are
        // scaled to fit maxDimensions with their aspect ratio kept, and nothing changes when
        // maxDimensions is null.
        if (_articleViewUtils.isJupiterHtmlArticle(_article)) {
            _webViewContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (maxDimensions != null) {
            final Dimension articleDimensions = _article.getDimensions();
            float widthScale = (float)maxDimensions.width / articleDimensions.width;
            float heightScale = (float)maxDimensions.height / articleDimensions.height;
            // The smaller scale makes both sides fit: a 768x1024 article in a 1080x1920 box gives
            // scales 1.40625 and 1.875, so 1.40625 is used and the container becomes 1080x1440.
            float scale = Math.min(widthScale, heightScale);

            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int) (articleDimensions.width * scale),
                    (int) (articleDimensions.height * scale)
            );
            _webViewContainer.setLayoutParams(params);
        }
    }

                @Override
  public void unloadController() {
    // The element is persisted even when no web view exists.
    _collectionElement.backgroundPersist();

    if (_webView != null) {
      // The listener is removed and the view detached before exit-far is signalled and the
      // reference cleared, so a later lifecycle call other than EXIT_FAR builds a fresh web view.
      _webView.removeScrollListener(this);
      _webViewContainer.removeAllViews();
      _webView.getLifecycleDelegate().onExitFar();
      _webView = null;
    }

    _context.getFragment().getResumedSignal().remove(_fragmentResumedHandler);
    _article.getNamedAnchorChangedSignal().remove(_namedAnchorChangedHandler);
  }

    @Override
    public void setDistanceFromFocusArticle(int distance, boolean visibleToUser) {
        // Losing focus persists the element, gaining focus from any other distance tracks open and
        // view events, and staying at zero does neither; for example, 0 to 2 persists and 3 to 0
        // tracks.
        if (_distanceFromFocusArticle == 0 && distance != 0 ) {
            _collectionElement.backgroundPersist();
        } else if (_distanceFromFocusArticle != distance && distance == 0) {
            onFocus();
        }
        _distanceFromFocusArticle = distance;
    }

    private void onFocus() {
        // The collection-open event is skipped when the context has no parent collection element,
        // but the article view is always tracked.
        final CollectionElement parentCE = _context.getCollectionElement();
        if ( null != parentCE ) {
            _collectionEvents.trackOpen(parentCE, _context);
        }
        _articleEvents.trackView(_collectionElement);
    }

    @Override
    public void onLifecycleUpdateStarting() {

    }

    @Override
    public boolean addMemoryEstimate(WindowLocation location) {
        return true;
    }

    @Override
    public void updateWindowSize(WindowSize maxSize) {
        // Takes one vertical slice of the window for this article, whatever its size.
        maxSize.consumeVerticalSlice();
    }

    @Override
    public void setContentLifecycle(WindowLocation location, IContentLifecycle.LifecycleState state) {
        // EXIT_FAR unloads everything, including the signal handlers; every other state first
        // makes sure a web view exists.
        if (state == IContentLifecycle.LifecycleState.EXIT_FAR) {
            unloadController();
        } else {
            if (_webView == null) {
                _webView = _contentFactory
                        .getContentForHtmlUri(_context, _collectionElement, _webViewUri, _article.isMigrated());
                _webView.getView().setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                _webView.addScrollListener(this);
                _webViewContainer.addView(_webView.getView());
                _webView.getLifecycleDelegate().addReadyToDisplayHandler(_readyHandler);
                // Dispatching once by hand marks the controller ready if the new web view is
                // already FULL when the handler is added.
                _readyHandler.onDispatch(_webView);
            }
            switch (state) {
                case IN_VIEW:
                    _webView.getLifecycleDelegate().onInView();
                    break;
                case NEAR:
                    _webView.getLifecycleDelegate().onNear(0, location);
                    break;
                case FAR:
                    _webView.getLifecycleDelegate().onFar(0, location);
                    break;
                case OUTSIDE:
                    _webView.getLifecycleDelegate().onOutside();
                    break;
                // EXIT_FAR never reaches this switch, so any state without a case here fails fast.
                default:
                    throw new IllegalStateException("Unhandled lifecycle state: " + state);
            }
        }
    }

    private final Signal.Handler<IContent> _readyHandler = new Signal.Handler<IContent>() {
        @Override
        public void onDispatch(IContent data) {
            // Only a FULL ready state sets the controller ready; this handler never sets it back
            // to false.
            if (data.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.FULL) {
                setReadyToDisplay(true);
            }
        }
    };

    /**
     * Sizes itself to exactly the space offered and stretches every visible child over its whole
     * area.
     */
    private static class HtmlAssetViewContainer extends ViewGroup {

        public HtmlAssetViewContainer(Activity activity) {
            super(activity);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int height = MeasureSpec.getSize(heightMeasureSpec);
            // Children are measured with AT_MOST the container size, but onLayout still gives each
            // child that is not GONE the full container bounds.
            setMeasuredDimension(width, height);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                );
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getWidth();
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    child.layout(0, 0, width, height);
                }
            }
        }
    }

    @Override
    public void setContentScaleToDefault() {
    }

    @Override
    public void onScrollEnd(DpsAbstractWebView.Direction yDirection) {
        // Only vertical scrolls are tracked; any other direction is ignored.
        if (yDirection == DpsAbstractWebView.Direction.DOWN ||
                yDirection == DpsAbstractWebView.Direction.UP) {
            _articleEvents.trackScroll(_collectionElement);
        }
    }

}
