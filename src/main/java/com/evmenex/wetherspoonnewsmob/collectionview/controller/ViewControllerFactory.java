/*
 * Builds the controllers, managers and context objects of the collection view, combining the
 * caller's per-call arguments with the shared services held in its injected fields. Dagger fills
 * those fields after construction, so the create methods are meant for an instance taken from the
 * object graph. On an instance made with new alone, the fields are null and null services reach
 * every object built. createEntityViewController and createArticleContentViewController choose a
 * concrete class from the content being shown. createCollectionContext passes the factory itself
 * into the context, so the context keeps a reference back to it.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.support.v7.app.AppCompatActivity;

import com.evmenex.wetherspoonnewsmob.analytics.ArticleEvents;
import com.evmenex.wetherspoonnewsmob.analytics.BannerEvents;
import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.analytics.SearchEvents;
import com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionFragment;
import com.evmenex.wetherspoonnewsmob.collectionview.paywall.MeteringDwellManager;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.content.overlays.binding.OverlayBindingActionService;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.article.ApplicationDownloadManager;
import com.evmenex.wetherspoonnewsmob.operation.article.CollectionDownloadManager;
import com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.utils.PreferencesService;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Factory class for creating view controllers.
 *
 * This is a singleton object instantiated once in the Dagger graph.
 *
 */
@Singleton
public class ViewControllerFactory {
    /**
     * Set by the injection adapter after the constructor runs; the fields are package-visible so
     * that adapter can assign them directly.
     */
    @Inject
    SignalFactory _signalFactory;
    @Inject
    ArticleViewUtils _articleViewUtils;
    @Inject
    SettingsService _settingsService;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    ViewFactory _viewFactory;
    @Inject
    NetworkUtils _networkUtils;
    @Inject
    CollectionEvents _collectionEvents;
    @Inject
    ArticleEvents _articleEvents;
    @Inject
    BannerEvents _bannerEvents;
    @Inject
    ReferralMetrics _referralMetrics;
    @Inject
    EntitlementService _entitlementService;
    @Inject
    AuthenticationModel _authenticationModel;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    PreferencesService _preferencesService;
    @Inject
    PurgeManager _purgeManager;
    @Inject
    SearchEvents _searchEvents;

    /**
     * Left empty so the graph can create the factory before filling its fields; none of the fields
     * is set yet inside this constructor.
     */
    @Inject
    public ViewControllerFactory() {
        super();
    }

    /**
     * Chooses the controller from the runtime type of the element's content. An Article yields an
     * ArticleViewController, and a Collection yields a BrowseViewController, which gets a larger
     * set of services but no isLayeredBrowseActiveLevel flag. Any other type throws
     * IllegalArgumentException naming the class. A null content element fails both instanceof
     * tests and then throws NullPointerException at getClass.
     */
    public AbstractEntityViewController createEntityViewController(final CollectionContext collectionContext, final CollectionElement collectionElement, final int layerIndex, final int layeredBrowseLevel, final boolean isLayeredBrowseActiveLevel, final boolean holdNewDownloads) {
        ContentElement contentElement = collectionElement.getContentElement();
        if (contentElement instanceof Article) {
            return new ArticleViewController(collectionContext, collectionElement, (Article)contentElement, layerIndex, layeredBrowseLevel, isLayeredBrowseActiveLevel, holdNewDownloads, _viewFactory, _executor, _threadUtils, _deviceUtils, _signalFactory, _articleViewUtils);
        } else if (contentElement instanceof Collection) {
            return new BrowseViewController(collectionContext, collectionElement, layerIndex, layeredBrowseLevel, holdNewDownloads, _threadUtils, _executor, _settingsService, _deviceUtils, _viewFactory, _networkUtils, _collectionEvents, _articleEvents, _bannerEvents, _signalFactory, _operationFactory, _purgeManager, _authenticationModel, _searchEvents);
        } else {
            throw new IllegalArgumentException("Unhandled collection element type: " + contentElement.getClass().getSimpleName());
        }
    }

    /**
     * Calls ArticleViewUtils.isHtmlArticle on the content to choose the HTML or fixed-layout
     * controller. isScrollable is passed only to the fixed-layout controller, not to the HTML one.
     */
    public AbstractArticleContentViewController createArticleContentViewController(final CollectionContext collectionContext, final CollectionElement collectionElement, final int layeredBrowseLevel, final boolean isScrollable) {
        return _articleViewUtils.isHtmlArticle(collectionElement.getContentElement()) ? new HtmlArticleContentViewController(collectionContext, collectionElement, layeredBrowseLevel, _signalFactory, _collectionEvents, _articleEvents) : new FixedLayoutArticleContentViewController(collectionContext, collectionElement, layeredBrowseLevel, isScrollable, _signalFactory, _collectionEvents, _articleEvents);
    }

    /**
     * Takes no injected services; every argument comes from the caller.
     */
    public CollectionViewController createCollectionViewController(final CollectionActivity collectionActivity, final HudViewController hudViewController, final CollectionFragment collectionFragment, final LoadAt initialLoadAt) {
        return new CollectionViewController(collectionActivity, hudViewController, collectionFragment, initialLoadAt);
    }

    public HudViewController createHudViewController(final AppCompatActivity activity) {
        return new HudViewController(activity, _threadUtils, _referralMetrics, _executor, _networkUtils, _entitlementService, _authenticationModel, _viewFactory, _preferencesService, _deviceUtils, _searchEvents);
    }

    /**
     * Passes this factory into the new context along with the caller's arguments.
     */
    public CollectionContext createCollectionContext(final CollectionActivity collectionActivity, final HudViewController hudViewController, final CollectionElement topLevelCollectionElement, final UnversionedReference<Publication> publication, final CollectionElement drawerCollectionElement, final CollectionFragment collectionFragment, final ApplicationDownloadManager applicationDownloadManager, final boolean isExecutingOpenTo) {
        return new CollectionContext(collectionActivity, hudViewController, topLevelCollectionElement, publication, drawerCollectionElement, collectionFragment, applicationDownloadManager, this, isExecutingOpenTo);
    }

    public OverlayBindingActionService createOverlayBindingActionService(final CollectionFragment collectionFragment) {
        return new OverlayBindingActionService(_executor, collectionFragment);
    }

    /**
     * Passes a fixed true as the second constructor argument, alongside the caller's element and
     * scroll position manager.
     */
    public CollectionDownloadManager createCollectionDownloadManager(final CollectionElement topLevelCollectionElement, final CollectionScrollPositionManager collectionScrollPositionManager) {
        return new CollectionDownloadManager(topLevelCollectionElement, true, collectionScrollPositionManager, _signalFactory);
    }

    public MeteringDwellManager createMeteringDwellManager(final CollectionContext collectionContext, final CollectionScrollPositionManager collectionScrollPositionManager) {
        return new MeteringDwellManager(collectionContext, collectionScrollPositionManager);
    }

    public CollectionScrollPositionManager createCollectionScrollPositionManager(final CollectionElement topLevelCollectionElement, final Collection drawerCollection, final CollectionScrollPositionManager.ScrollPositionManagerMode mode, final boolean isExecutingOpenTo) {
        return new CollectionScrollPositionManager(topLevelCollectionElement, drawerCollection, mode, _signalFactory, isExecutingOpenTo);
    }
}
