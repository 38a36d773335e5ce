/*
 * Registers ApplicationModule with the Dagger 1 object graph: the adapter lists which classes may
 * receive member or static injection, and getBindings turns each provider method of the module
 * into a keyed binding. The graph first builds the module with newModule, then collects the
 * bindings from getBindings. Later it calls attach on each binding so that bindings with
 * dependencies can look them up, and only after that does it call get. Nine bindings are
 * singletons, so the graph reuses the first object it gets back. Five are not singletons, so the
 * module method runs on every lookup. Three of the bindings depend on other keys.
 */
package com.evmenex.wetherspoonnewsmob;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider;
import com.evmenex.wetherspoonnewsmob.collectionview.controller.CollectionViewUtils;
import com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinNotificationService;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.content.overlays.AnimatorSetFactory;
import com.evmenex.wetherspoonnewsmob.entitlement.Entitlement;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Banner;
import com.evmenex.wetherspoonnewsmob.model.CardMatrix;
import com.evmenex.wetherspoonnewsmob.model.CardTemplate;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.CollectionChunks;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.DistilledCardTemplate;
import com.evmenex.wetherspoonnewsmob.model.FilteredCollectionData;
import com.evmenex.wetherspoonnewsmob.model.Layout;
import com.evmenex.wetherspoonnewsmob.model.PagedChunk;
import com.evmenex.wetherspoonnewsmob.model.Publication;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.Tile;
import com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.model.joins.LayoutCardTemplate;
import com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference;
import com.evmenex.wetherspoonnewsmob.model.preflight.MasterAccount;
import com.evmenex.wetherspoonnewsmob.model.preflight.PreflightPublication;
import com.evmenex.wetherspoonnewsmob.pdf.MuPdfLibrary;
import com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper;
import com.evmenex.wetherspoonnewsmob.preflightview.PreflightModel;
import com.evmenex.wetherspoonnewsmob.proofing.ProofingService;
import com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService;
import com.evmenex.wetherspoonnewsmob.signal.collection.SignalingArrayList;
import com.evmenex.wetherspoonnewsmob.signal.collection.SignalingHashMap;
import com.evmenex.wetherspoonnewsmob.utils.PdfUtils;
import com.evmenex.wetherspoonnewsmob.utils.UriUtils;
import com.fasterxml.jackson.core.JsonFactory;
import com.squareup.okhttp.OkHttpClient;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Module} and {@code @Provides} definitions and {@code
 * @Inject} types.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Members-injection keys, each being "members/" plus a fully qualified class name; these are the
   * types the graph built from this module will accept in ObjectGraph.inject. Dagger checks at
   * validation that each listed type can be injected. A class missing from this list cannot be
   * injected through this module's graph, and a renamed class must be renamed here too, or the key
   * no longer matches.
   */
  private static final String[] INJECTS = {
      "members/com.evmenex.wetherspoonnewsmob.utils.ActivityLifecycleService",
      "members/com.evmenex.wetherspoonnewsmob.utils.AlertUtils",
      "members/com.evmenex.wetherspoonnewsmob.utils.AmasParser",
      "members/com.evmenex.wetherspoonnewsmob.analytics.AnalyticsAppEvents",
      "members/com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ApplicationDownloadManager",
      "members/com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper",
      "members/com.evmenex.wetherspoonnewsmob.model.Article",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleAndOverlaysXmlDownloadOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleAndOverlaysXmlParseOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleDownloadAndParseOperationBucket",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleDownloadAndParseOperationList",
      "members/com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleSharedResourcesDownloadOperationList",
      "members/com.evmenex.wetherspoonnewsmob.analytics.ArticleEvents",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleDownloadAndParseOperation",
      "members/com.evmenex.wetherspoonnewsmob.utils.ArticlesJsonParser",
      "members/com.evmenex.wetherspoonnewsmob.articlemodel.parser.ArticleManifestXmlReader",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticlePreDownloadOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.purge.ArticlePurgeOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleUpdateAndDownloadOperationList",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ArticleUpdateOperationList",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.ArticleViewController",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.ArticleViewUtils",
      "members/com.evmenex.wetherspoonnewsmob.articlemodel.parser.ArticleXmlReader",
      "members/com.evmenex.wetherspoonnewsmob.content.AssetView",
      "members/com.evmenex.wetherspoonnewsmob.auth.NativeAuthenticationFragment",
      "members/com.evmenex.wetherspoonnewsmob.auth.AuthenticationHandler",
      "members/com.evmenex.wetherspoonnewsmob.auth.AuthenticationHandlerFactory",
      "members/com.evmenex.wetherspoonnewsmob.auth.AuthProgressDialogFactory",
      "members/com.evmenex.wetherspoonnewsmob.utils.BackdoorUtils",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.BackgroundAudioService",
      "members/com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor",
      "members/com.evmenex.wetherspoonnewsmob.model.Banner",
      "members/com.evmenex.wetherspoonnewsmob.analytics.BannerEvents",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.binding.BindingsFactory",
      "members/com.evmenex.wetherspoonnewsmob.image.BitmapFactory",
      "members/com.evmenex.wetherspoonnewsmob.image.BitmapPool",
      "members/com.evmenex.wetherspoonnewsmob.utils.BitmapUtils",
      "members/com.evmenex.wetherspoonnewsmob.browseview.view.BrowseView",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.BrowseViewController",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.PinCollectionBrowsePageOperation",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.ButtonOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.model.CardTemplate",
      "members/com.evmenex.wetherspoonnewsmob.browseview.view.CardView",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.ClearPinFlagsOperation",
      "members/com.evmenex.wetherspoonnewsmob.model.Collection",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity",
      "members/com.evmenex.wetherspoonnewsmob.model.CollectionChunks",
      "members/com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.CollectionDownloadManager",
      "members/com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement",
      "members/com.evmenex.wetherspoonnewsmob.operation.collection.CollectionElementsDownloadOperationBucket",
      "members/com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.CollectionFragment",
      "members/com.evmenex.wetherspoonnewsmob.operation.collection.CollectionLoadElementsOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.collection.CollectionLoadMoreElementsOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.purge.CollectionPurgeOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.refresh.CollectionRefreshOperation",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.CollectionViewController",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.CollectionViewUtils",
      "members/com.evmenex.wetherspoonnewsmob.model.ContentElement",
      "members/com.evmenex.wetherspoonnewsmob.content.ContentFactory",
      "members/com.evmenex.wetherspoonnewsmob.content.delegates.ContentLifecycleDelegateFactory",
      "members/com.evmenex.wetherspoonnewsmob.extensibility.context.CQMContext",
      "members/com.evmenex.wetherspoonnewsmob.extensibility.user.CQMUser",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.SetArticleSharedResourcesOperation",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.CrossfadeOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.content.CrossfadeView",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.CustomVideoControls",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.CustomVideoView",
      "members/com.evmenex.wetherspoonnewsmob.utils.DatabaseUtils",
      "members/com.evmenex.wetherspoonnewsmob.utils.DeviceUtils",
      "members/com.evmenex.wetherspoonnewsmob.utils.DownloadAndParseArticlesJsonOperation",
      "members/com.evmenex.wetherspoonnewsmob.glide.DpsContentElementFetcher",
      "members/com.evmenex.wetherspoonnewsmob.webview.DpsCordovaWebViewFactory",
      "members/com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadManager",
      "members/com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadRunnable",
      "members/com.evmenex.wetherspoonnewsmob.downloadmanager.DpsDownloadRunnableFactory",
      "members/com.evmenex.wetherspoonnewsmob.push.DpsGcmListenerService",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.gesture.DpsGestureDetector",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.gesture.DpsGestureListener",
      "members/com.bumptech.glide.load.data.DpsHttpUrlConnectionFactory",
      "members/com.evmenex.wetherspoonnewsmob.glide.DpsOkHttpFetcher",
      "members/com.evmenex.wetherspoonnewsmob.webview.DpsPluginJSInterceptor",
      "members/com.evmenex.wetherspoonnewsmob.utils.performance.DpsRunnable",
      "members/com.evmenex.wetherspoonnewsmob.glide.DpsSafeKeyGenerator",
      "members/com.evmenex.wetherspoonnewsmob.webview.DpsSystemWebView",
      "members/com.evmenex.wetherspoonnewsmob.webview.DpsSystemWebViewClient",
      "members/com.evmenex.wetherspoonnewsmob.webview.DpsWebViewGestureListener",
      "members/com.evmenex.wetherspoonnewsmob.webview.DpsWebViewJavascriptInterface",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.drawer.DrawerItemHolder",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.drawer.DrawerView",
      "members/com.evmenex.wetherspoonnewsmob.entitlement.Entitlement",
      "members/com.evmenex.wetherspoonnewsmob.entitlement.EntitlementParser",
      "members/com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService",
      "members/com.evmenex.wetherspoonnewsmob.model.Entity",
      "members/com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser",
      "members/com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory",
      "members/com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation",
      "members/com.evmenex.wetherspoonnewsmob.utils.ExtensibilityUtils",
      "members/com.evmenex.wetherspoonnewsmob.utils.ExternalIntentHandler",
      "members/com.evmenex.wetherspoonnewsmob.utils.FileUtils",
      "members/com.evmenex.wetherspoonnewsmob.model.FilteredCollection",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.FixedLayoutArticleContentViewController",
      "members/com.evmenex.wetherspoonnewsmob.utils.ExceptionUtils",
      "members/com.evmenex.wetherspoonnewsmob.articlemodel.parser.FolioXmlReader",
      "members/com.evmenex.wetherspoonnewsmob.utils.FontUtils",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.FullscreenCustomVideoControls",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.FullscreenVideoActivity",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.HtmlArticleContentViewController",
      "members/com.evmenex.wetherspoonnewsmob.content.HtmlAssetView",
      "members/com.evmenex.wetherspoonnewsmob.utils.HttpUtils",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.ImageOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.ImagePanOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.ImageSequenceOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.webview.InAppBrowserClient",
      "members/com.evmenex.wetherspoonnewsmob.webview.InAppBrowserFragment",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.view.InvalidateLifecycleButton",
      "members/com.evmenex.wetherspoonnewsmob.webview.JavascriptEventToViewerGesture",
      "members/com.evmenex.wetherspoonnewsmob.webview.JupiterHtmlContract",
      "members/com.evmenex.wetherspoonnewsmob.model.Layout",
      "members/com.evmenex.wetherspoonnewsmob.model.joins.LayoutCardTemplate",
      "members/com.evmenex.wetherspoonnewsmob.operation.refresh.LayoutRefreshOperation",
      "members/com.evmenex.wetherspoonnewsmob.logging.LoggingService",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ManifestJsonDownloadOperation",
      "members/com.evmenex.wetherspoonnewsmob.articlemodel.parser.ManifestJsonReader",
      "members/com.evmenex.wetherspoonnewsmob.articlemodel.parser.ManifestJsonParser",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ManifestJsonParseOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ManifestXmlDownloadOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.ManifestXmlParseOperation",
      "members/com.evmenex.wetherspoonnewsmob.model.preflight.MasterAccount",
      "members/com.evmenex.wetherspoonnewsmob.content.MediaPlaybackManager",
      "members/com.evmenex.wetherspoonnewsmob.utils.MediaUtils",
      "members/com.evmenex.wetherspoonnewsmob.content.MemoryManager",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.paywall.MeteringDwellManager",
      "members/com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.MultiStateOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.NavigationController",
      "members/com.evmenex.wetherspoonnewsmob.utils.concurrent.NetworkExecutor",
      "members/com.evmenex.wetherspoonnewsmob.utils.NetworkUtils",
      "members/com.evmenex.wetherspoonnewsmob.utils.NotificationHelper",
      "members/com.evmenex.wetherspoonnewsmob.operation.OperationFactory",
      "members/com.evmenex.wetherspoonnewsmob.operation.OperationManager",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.view.OperationProgressBar",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.view.OperationProgressWheel",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.binding.OverlayBindingActionService",
      "members/com.evmenex.wetherspoonnewsmob.analytics.OverlayTracker",
      "members/com.evmenex.wetherspoonnewsmob.model.PagedChunk",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.paywall.PaywallDialogFragment",
      "members/com.evmenex.wetherspoonnewsmob.pdf.PdfManager",
      "members/com.evmenex.wetherspoonnewsmob.placeholder.peekaboo.PeekabooManager",
      "members/com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager",
      "members/com.evmenex.wetherspoonnewsmob.operation.PersistenceUtils",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.PinCollectionArticlesOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.PinCollectionPagedChunksOperation",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinCollectionDialogFragment",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.PinCollectionOperationList",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinManager",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinNotificationService",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinUtils",
      "members/com.evmenex.wetherspoonnewsmob.utils.PreferencesService",
      "members/com.evmenex.wetherspoonnewsmob.operation.prefetch.PrefetchCardOperationList",
      "members/com.evmenex.wetherspoonnewsmob.operation.prefetch.PrefetchManager",
      "members/com.evmenex.wetherspoonnewsmob.preflightview.PreflightLoginActivity",
      "members/com.evmenex.wetherspoonnewsmob.preflightview.PreflightDrawerActivity",
      "members/com.evmenex.wetherspoonnewsmob.preflightview.PreflightModel",
      "members/com.evmenex.wetherspoonnewsmob.preflightview.PreflightProfileActivity",
      "members/com.evmenex.wetherspoonnewsmob.preflightview.PreflightProjectsAdapter",
      "members/com.evmenex.wetherspoonnewsmob.preflightview.PreflightProjectsFragment",
      "members/com.evmenex.wetherspoonnewsmob.model.preflight.PreflightPublication",
      "members/com.evmenex.wetherspoonnewsmob.proofing.ProofingService",
      "members/com.evmenex.wetherspoonnewsmob.proofing.ProofingUtils",
      "members/com.evmenex.wetherspoonnewsmob.model.Publication",
      "members/com.evmenex.wetherspoonnewsmob.operation.update.PublicationUpdateCheckOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.PurchaseOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager",
      "members/com.evmenex.wetherspoonnewsmob.push.PushService",
      "members/com.evmenex.wetherspoonnewsmob.operation.RefreshEntitlementsOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.RefreshOffersOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.RefreshProductIdsOperation",
      "members/com.evmenex.wetherspoonnewsmob.push.RegistrationIntentService",
      "members/com.evmenex.wetherspoonnewsmob.content.RendererFactory",
      "members/com.evmenex.wetherspoonnewsmob.model.FilteredCollectionData",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.ScrollableFrameOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.utils.factories.ScrollerFactory",
      "members/com.evmenex.wetherspoonnewsmob.content.ScrollView2D",
      "members/com.evmenex.wetherspoonnewsmob.placeholder.SdcardBrowserFragment",
      "members/com.evmenex.wetherspoonnewsmob.analytics.SearchEvents",
      "members/com.evmenex.wetherspoonnewsmob.operation.refresh.SearchRefreshOperation",
      "members/com.evmenex.wetherspoonnewsmob.search.SearchService",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.SetPinInProgressOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.SetPinnedOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.SetPinnedWithErrorOperation",
      "members/com.evmenex.wetherspoonnewsmob.library.settings.SettingsActivity",
      "members/com.evmenex.wetherspoonnewsmob.library.settings.SettingsFragment",
      "members/com.evmenex.wetherspoonnewsmob.configuration.SettingsService",
      "members/com.evmenex.wetherspoonnewsmob.utils.SharedPreferencesFactory",
      "members/com.evmenex.wetherspoonnewsmob.model.SharedResource",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceJsonDownloadOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceJsonParseOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceDownloadOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.SharedResourcesDownloadOperationBucket",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceDownloadOperationList",
      "members/com.evmenex.wetherspoonnewsmob.operation.purge.SharedResourcePurgeOperation",
      "members/com.evmenex.wetherspoonnewsmob.utils.SharedResourceUtils",
      "members/com.evmenex.wetherspoonnewsmob.signal.SignalFactory",
      "members/com.evmenex.wetherspoonnewsmob.operation.SignInOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.SignOutOperation",
      "members/com.evmenex.wetherspoonnewsmob.socialshare.SocialShareService",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.view.SplashScreenView",
      "members/com.evmenex.wetherspoonnewsmob.utils.StorageLocation",
      "members/com.evmenex.wetherspoonnewsmob.utils.StorageLocationFactory",
      "members/com.evmenex.wetherspoonnewsmob.library.settings.StorageSelectorFragment",
      "members/com.evmenex.wetherspoonnewsmob.utils.StorageUtils",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.SlideshowAnimator",
      "members/com.evmenex.wetherspoonnewsmob.utils.factories.StreamFactory",
      "members/com.evmenex.wetherspoonnewsmob.placeholder.TestDpsDownloadTaskFragment",
      "members/com.evmenex.wetherspoonnewsmob.placeholder.TestSettingsFragment",
      "members/com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils",
      "members/com.evmenex.wetherspoonnewsmob.model.Tile",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.TileDownloadOperation",
      "members/com.evmenex.wetherspoonnewsmob.operation.article.TileSetDownloadedOperation",
      "members/com.evmenex.wetherspoonnewsmob.utils.TimeUtils",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.UpdatePinnedCollectionOperationList",
      "members/com.evmenex.wetherspoonnewsmob.operation.pinning.UnpinCollectionOperation",
      "members/com.evmenex.wetherspoonnewsmob.model.joins.UnversionedReference",
      "members/com.evmenex.wetherspoonnewsmob.operation.purge.UpdateAccessedTimeOperation",
      "members/com.evmenex.wetherspoonnewsmob.browseview.view.UpdatePill",
      "members/com.evmenex.wetherspoonnewsmob.persistence.UpgradeHelper",
      "members/com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes",
      "members/com.evmenex.wetherspoonnewsmob.analytics.VideoOverlayTracker",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.VideoOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.model.VideoOverlayViewModel",
      "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.ViewControllerFactory",
      "members/com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory",
      "members/com.evmenex.wetherspoonnewsmob.auth.WebViewAuthenticationFragment",
      "members/com.evmenex.wetherspoonnewsmob.content.overlays.web.WebOverlayView",
      "members/com.evmenex.wetherspoonnewsmob.web.WebViewUtils",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
      ARApp.class,
      Article.class,
      ArticleSharedResource.class,
      Banner.class,
      CardMatrix.class,
      CardTemplate.class,
      Collection.class,
      CollectionChunks.class,
      CollectionElement.class,
      CollectionViewUtils.class,
      ContentElement.class,
      DistilledCardTemplate.class,
      Entitlement.class,
      Layout.class,
      LayoutCardTemplate.class,
      MasterAccount.class,
      MuPdfLibrary.class,
      PagedChunk.class,
      PdfUtils.class,
      PinNotificationService.class,
      PreflightPublication.class,
      PreflightModel.class,
      ProofingService.class,
      Publication.class,
      FilteredCollectionData.class,
      SharedResource.class,
      SignalingHashMap.class,
      SignalingArrayList.class,
      Tile.class,
      UnversionedReference.class,
      UriUtils.class,
  };

  /**
   * Empty, so this module pulls in no other modules. Every key that attach requests and this
   * module does not provide, such as SettingsService and EntitlementService, must come from
   * elsewhere in the graph, through member-injected classes or other modules.
   */
  private static final Class<?>[] INCLUDES = {
  };

  /**
   * Passes the module's metadata to ModuleAdapter in the library's argument order: injectable
   * types, static injections, overrides, includes, complete and library.
   */
  public ApplicationModule$$ModuleAdapter() {
    // overrides=false means these bindings may not replace bindings from other modules.
    // complete=true asks Dagger to check that every dependency resolves within the graph.
    // library=true keeps bindings nobody asks for from being reported as unused.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Creates the module with its no-argument constructor when the graph is built without a module
   * instance being passed in. Each resulting adapter keeps this one instance and calls its methods
   * from get.
   */
  @Override public ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Adds one binding for each of the 14 provider methods, keyed by the fully qualified type name.
   * These strings must match exactly the keys that other bindings request, for example
   * "android.content.Context" in the ApplicationOpenHelper adapter. A typo here means the key
   * never resolves and linking fails. Every adapter shares the same module instance, so all
   * provider calls go to one ApplicationModule.
   */
  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.evmenex.wetherspoonnewsmob.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Exposes the graph itself as an injectable value, so injected classes can reach the
    // ObjectGraph, for example to inject further objects.
    map.contributeProvidesBinding("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evmenex.wetherspoonnewsmob.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics", new ProvideReferralMetricsProvidesAdapter(module));
    // The executor and the HTTP client below are singletons. Every class that injects them
    // therefore shares one executor and one client for the app's lifetime, as long as the graph
    // lives.
    map.contributeProvidesBinding("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.fasterxml.jackson.core.JsonFactory", new ProvideJsonFactoryProvidesAdapter(module));
    // PurchasingService is the last of the 14 contributions. Its provider needs SettingsService,
    // which this module does not provide, so that key must be bound elsewhere in the graph for
    // linking to succeed.
    map.contributeProvidesBinding("com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService", new ProvidePurchasingServiceProvidesAdapter(module));
  }

  /**
   * A {@code Binding<PurchasingService>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#providePurchasingService}.
   */
  public static final class ProvidePurchasingServiceProvidesAdapter extends ProvidesBinding<PurchasingService>
      implements Provider<PurchasingService> {
    /**
     * The module instance passed to the constructor. get forwards every call to it, and it never
     * changes after construction.
     */
    private final ApplicationModule module;
    /**
     * Resolved link to the SettingsService binding. It is null until attach runs, so calling get
     * before linking would throw a NullPointerException.
     */
    private Binding<SettingsService> settingsService;

    /**
     * Sets up a singleton binding for the PurchasingService key. The last two arguments name the
     * module class and its method, which Dagger uses in error messages.
     */
    public ProvidePurchasingServiceProvidesAdapter(ApplicationModule module) {
      // The second argument, true, makes this a singleton. The graph caches the first
      // PurchasingService returned, so providePurchasingService runs at most once per graph.
      super("com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "providePurchasingService");
      this.module = module;
      // Marks the binding as library, so Dagger does not report it as unused when nothing injects
      // a PurchasingService.
      setLibrary(true);
    }

    /**
     * Runs during linking, before any get. It asks the linker for the SettingsService binding on
     * behalf of ApplicationModule. The cast is unchecked because requestBinding returns a wildcard
     * Binding.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Passing this class's class loader lets the linker find the binding for SettingsService in
      // the same loader as the app's classes.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.configuration.SettingsService", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Reports SettingsService as a dependency, so Dagger can check the whole graph and find
     * cycles. Nothing is added to injectMembersBindings because this provider needs no field
     * injection of its own.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsService);
    }

    /**
     * On the first request the graph gets a SettingsService from its binding, which may itself
     * create one, and passes it to providePurchasingService. Because the binding is a singleton,
     * later requests return that same PurchasingService without calling the module again.
     */
    @Override public PurchasingService get() {
      return module.providePurchasingService(settingsService.get());
    }
  }

  /**
   * A {@code Binding<JsonFactory>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideJsonFactory}.
   */
  public static final class ProvideJsonFactoryProvidesAdapter extends ProvidesBinding<JsonFactory>
      implements Provider<JsonFactory> {
    /**
     * Shared module instance. This binding has no dependencies, so it needs no attach or
     * getDependencies overrides, and the defaults from the library apply.
     */
    private final ApplicationModule module;

    /**
     * Singleton JsonFactory binding. Every parser that injects a JsonFactory through this graph
     * gets the same factory object.
     */
    public ProvideJsonFactoryProvidesAdapter(ApplicationModule module) {
      super("com.fasterxml.jackson.core.JsonFactory", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideJsonFactory");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Calls the module with no arguments. Since the binding is a singleton, provideJsonFactory
     * runs once per graph.
     */
    @Override public JsonFactory get() {
      return module.provideJsonFactory();
    }
  }

  /**
   * A {@code Binding<AuthenticationProvider>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideAuthenticationProvider}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    /**
     * Module the provider method is called on. It is fixed at construction and shared with every
     * other adapter in this file.
     */
    private final ApplicationModule module;
    /**
     * Link to the EntitlementService binding. It stays null until attach, and get depends on it
     * having been set.
     */
    private Binding<EntitlementService> entitlementService;

    /**
     * Singleton binding for AuthenticationProvider, so all injected users share one provider built
     * from one EntitlementService.
     */
    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideAuthenticationProvider");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Looks up EntitlementService on behalf of ApplicationModule. That key is not bound in this
      // module, so another part of the graph must provide it, or linking fails.
      entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService", ApplicationModule.class, getClass().getClassLoader());
    }

    /**
     * Declares EntitlementService as the only dependency, so the graph check can see the path from
     * AuthenticationProvider to EntitlementService.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(entitlementService);
    }

    /**
     * Resolves EntitlementService first, then builds the provider from it. The order matters
     * because the module method takes the service as its argument. The graph caches the result as
     * a singleton.
     */
    @Override public AuthenticationProvider get() {
      return module.provideAuthenticationProvider(entitlementService.get());
    }
  }

  /**
   * A {@code Binding<OkHttpClient>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideHttpClient}.
   */
  public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    /**
     * Module instance for provideHttpClient. No dependencies are injected, so the client is built
     * from whatever the module method sets up internally.
     */
    private final ApplicationModule module;

    public ProvideHttpClientProvidesAdapter(ApplicationModule module) {
      // true makes this a singleton. All network code that injects an OkHttpClient shares one
      // client and, with it, any connection pool or settings the module applies.
      super("com.squareup.okhttp.OkHttpClient", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideHttpClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs provideHttpClient once per graph. Later lookups return the cached client.
     */
    @Override public OkHttpClient get() {
      return module.provideHttpClient();
    }
  }

  /**
   * A {@code Binding<ScheduledExecutorService>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideScheduledExecutor}.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends ProvidesBinding<ScheduledExecutorService>
      implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Singleton executor. If it were not a singleton, each lookup would call
      // provideScheduledExecutor again and could create a separate executor.
      super("java.util.concurrent.ScheduledExecutorService", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideScheduledExecutor");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the executor built by the module. The graph keeps and reuses the first one.
     */
    @Override public ScheduledExecutorService get() {
      return module.provideScheduledExecutor();
    }
  }

  /**
   * A {@code Binding<ReferralMetrics>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideReferralMetrics}.
   */
  public static final class ProvideReferralMetricsProvidesAdapter extends ProvidesBinding<ReferralMetrics>
      implements Provider<ReferralMetrics> {
    private final ApplicationModule module;

    public ProvideReferralMetricsProvidesAdapter(ApplicationModule module) {
      // Singleton binding for ReferralMetrics, so all analytics code that injects it shares one
      // instance.
      super("com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideReferralMetrics");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Calls the module's no-argument provider. The cached result is reused on later lookups.
     */
    @Override public ReferralMetrics get() {
      return module.provideReferralMetrics();
    }
  }

  /**
   * A {@code Binding<ConnectivityManager>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideConnectivityManager}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton ConnectivityManager. The module method runs once, and injected network checks
      // share that result.
      super("android.net.ConnectivityManager", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Forwards to provideConnectivityManager with no graph dependencies. How it gets the manager
     * is up to ApplicationModule.
     */
    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code Binding<AnimatorSetFactory>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideAnimatorSetFactory}.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends ProvidesBinding<AnimatorSetFactory>
      implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton AnimatorSetFactory, shared by the overlay views that inject it.
      super("com.evmenex.wetherspoonnewsmob.content.overlays.AnimatorSetFactory", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideAnimatorSetFactory");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Gets the factory from the module once per graph.
     */
    @Override public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@code Binding<ApplicationOpenHelper>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#providesApplicationOpenHelper}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends ProvidesBinding<ApplicationOpenHelper>
      implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    /**
     * Link to the Context binding, which ProvideContextProvidesAdapter in this same adapter
     * supplies.
     */
    private Binding<Context> appContext;

    /**
     * Singleton binding for the database open helper, so every injected user shares one
     * ApplicationOpenHelper and, through it, one database connection helper.
     */
    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper", true, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "providesApplicationOpenHelper");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests the "android.content.Context" key, which getBindings registers from
      // provideContext. If that key string changed in either place, linking would fail for
      // ApplicationOpenHelper.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares the dependency on Context, so the graph check links ApplicationOpenHelper to the
      // Context binding.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Calls appContext.get(), which runs provideContext because the Context binding is not a
      // singleton, and then passes that Context into providesApplicationOpenHelper. The helper
      // binding is a singleton, so this happens once, for example on the first injection of
      // ApplicationOpenHelper.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * A {@code Binding<Resources>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideResources}.
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources>
      implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // false means this is not a singleton, so every injection of Resources calls
      // provideResources again rather than reusing a cached value.
      super("android.content.res.Resources", false, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Calls the module on each lookup, because the graph caches nothing for this key.
     */
    @Override public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * A {@code Binding<ObjectGraph>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideGraph}.
   */
  public static final class ProvideGraphProvidesAdapter extends ProvidesBinding<ObjectGraph>
      implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so provideGraph runs on every request. Whatever graph the module returns
      // is handed straight to the caller.
      super("dagger.ObjectGraph", false, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideGraph");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Returns the graph from the module. Code that injects ObjectGraph can use it to inject more
      // objects after the graph exists.
      return module.provideGraph();
    }
  }

  /**
   * A {@code Binding<Context>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideContext}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not a singleton, so provideContext is called for each Context lookup, including the one
      // inside the ApplicationOpenHelper provider.
      super("android.content.Context", false, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Forwards to the module on every call, with no dependencies to resolve.
      return module.provideContext();
    }
  }

  /**
   * A {@code Binding<MainApplication>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideMainApplication}.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends ProvidesBinding<MainApplication>
      implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // The MainApplication key is bound separately from "android.app.Application". Code that asks
      // for either type resolves to its own provider method, and neither is cached by the graph.
      super("com.evmenex.wetherspoonnewsmob.MainApplication", false, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideMainApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Calls provideMainApplication on every lookup, because the binding is not a singleton.
      return module.provideMainApplication();
    }
  }

  /**
   * A {@code Binding<Application>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link ApplicationModule#provideApplication}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application>
      implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Binds the platform Application type as a non-singleton. The module method is called again
      // for each injection.
      super("android.app.Application", false, "com.evmenex.wetherspoonnewsmob.ApplicationModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Returns whatever provideApplication yields. This is the first binding that getBindings
      // contributes, but the order of contribution has no effect on lookup by key.
      return module.provideApplication();
    }
  }
}
