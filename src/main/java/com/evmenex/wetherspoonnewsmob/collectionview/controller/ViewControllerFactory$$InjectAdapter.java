/*
 * Lets the Dagger object graph build and fill a ViewControllerFactory through direct field
 * assignment. The graph first calls attach to look up a binding for each of the eighteen services
 * the factory needs. It then calls getDependencies to report those bindings, and finally get or
 * injectMembers, which pull each service from its binding and assign it straight to the factory's
 * package-visible fields. The resolved bindings live in this adapter's own fields, so attach must
 * run before any get or injectMembers call. Otherwise every binding is still null and the first
 * assignment throws a NullPointerException.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import com.evmenex.wetherspoonnewsmob.analytics.ArticleEvents;
import com.evmenex.wetherspoonnewsmob.analytics.BannerEvents;
import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.analytics.SearchEvents;
import com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.utils.PreferencesService;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides ViewControllerFactory and injects its fields.
 *
 */
public final class ViewControllerFactory$$InjectAdapter
        extends Binding<ViewControllerFactory>
                                              implements MembersInjector<ViewControllerFactory>,
        Provider<ViewControllerFactory> {
    /**
     * Each field holds the binding for one injected field of the factory and is named to match it.
     * They start null and are set only by attach.
     */
    private Binding<SignalFactory> _signalFactory;
    private Binding<ArticleViewUtils> _articleViewUtils;
    private Binding<SettingsService> _settingsService;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<ViewFactory> _viewFactory;
    private Binding<NetworkUtils> _networkUtils;
    private Binding<CollectionEvents> _collectionEvents;
    private Binding<ArticleEvents> _articleEvents;
    private Binding<BannerEvents> _bannerEvents;
    private Binding<ReferralMetrics> _referralMetrics;
    private Binding<EntitlementService> _entitlementService;
    private Binding<AuthenticationModel> _authenticationModel;
    private Binding<OperationFactory> _operationFactory;
    private Binding<PreferencesService> _preferencesService;
    private Binding<PurgeManager> _purgeManager;
    private Binding<SearchEvents> _searchEvents;

    public ViewControllerFactory$$InjectAdapter() {
        super("com.evmenex.wetherspoonnewsmob.collectionview.controller.ViewControllerFactory",
              "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.ViewControllerFactory",
              true, ViewControllerFactory.class);
    }

    /**
     * Requests each dependency from the linker using its fully qualified class name as the key.
     * ViewControllerFactory is named as the class that requires it, and the lookup uses this
     * adapter's class loader. The unchecked casts rely on the linker returning a binding of the
     * type named in the key, so the key strings must stay in step with the field types whenever a
     * dependency class is renamed or moved.
     */
    @Override
    public void attach(Linker linker) {
        _signalFactory =
                (Binding<SignalFactory>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.signal.SignalFactory",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _articleViewUtils =
                (Binding<ArticleViewUtils>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.collectionview.controller.ArticleViewUtils",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _settingsService =
                (Binding<SettingsService>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.configuration.SettingsService",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _threadUtils =
                (Binding<ThreadUtils>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _executor =
                (Binding<BackgroundExecutor>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _deviceUtils =
                (Binding<DeviceUtils>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.utils.DeviceUtils",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _viewFactory =
                (Binding<ViewFactory>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _networkUtils =
                (Binding<NetworkUtils>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.utils.NetworkUtils",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _collectionEvents =
                (Binding<CollectionEvents>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _articleEvents =
                (Binding<ArticleEvents>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.analytics.ArticleEvents",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _bannerEvents =
                (Binding<BannerEvents>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.analytics.BannerEvents",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _referralMetrics =
                (Binding<ReferralMetrics>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _entitlementService =
                (Binding<EntitlementService>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _authenticationModel =
                (Binding<AuthenticationModel>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _operationFactory =
                (Binding<OperationFactory>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.operation.OperationFactory",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _preferencesService =
                (Binding<PreferencesService>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.utils.PreferencesService",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _purgeManager =
                (Binding<PurgeManager>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager",
                        ViewControllerFactory.class, getClass().getClassLoader());
        _searchEvents =
                (Binding<SearchEvents>)linker.requestBinding(
                        "com.evmenex.wetherspoonnewsmob.analytics.SearchEvents",
                        ViewControllerFactory.class, getClass().getClassLoader());
    }

    /**
     * All eighteen bindings go into injectMembersBindings and none into getBindings, because the
     * factory is built through a no-argument constructor and receives every dependency through its
     * fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_articleViewUtils);
        injectMembersBindings.add(_settingsService);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_viewFactory);
        injectMembersBindings.add(_networkUtils);
        injectMembersBindings.add(_collectionEvents);
        injectMembersBindings.add(_articleEvents);
        injectMembersBindings.add(_bannerEvents);
        injectMembersBindings.add(_referralMetrics);
        injectMembersBindings.add(_entitlementService);
        injectMembersBindings.add(_authenticationModel);
        injectMembersBindings.add(_operationFactory);
        injectMembersBindings.add(_preferencesService);
        injectMembersBindings.add(_purgeManager);
        injectMembersBindings.add(_searchEvents);
    }

    /**
     * Builds the factory with its no-argument constructor, then fills its fields before returning
     * it, so the returned factory already has its services set.
     */
    @Override
    public ViewControllerFactory get() {
        ViewControllerFactory result = new ViewControllerFactory();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns each field directly. This works only because the factory's fields are
     * package-visible and this adapter sits in the same package; making a field private would
     * break it. Each binding's get is called at injection time, so the factory keeps whatever
     * instance the graph supplies for that type at that moment.
     */
    @Override
    public void injectMembers(ViewControllerFactory object) {
        object._signalFactory = _signalFactory.get();
        object._articleViewUtils = _articleViewUtils.get();
        object._settingsService = _settingsService.get();
        object._threadUtils = _threadUtils.get();
        object._executor = _executor.get();
        object._deviceUtils = _deviceUtils.get();
        object._viewFactory = _viewFactory.get();
        object._networkUtils = _networkUtils.get();
        object._collectionEvents = _collectionEvents.get();
        object._articleEvents = _articleEvents.get();
        object._bannerEvents = _bannerEvents.get();
        object._referralMetrics = _referralMetrics.get();
        object._entitlementService = _entitlementService.get();
        object._authenticationModel = _authenticationModel.get();
        object._operationFactory = _operationFactory.get();
        object._preferencesService = _preferencesService.get();
        object._purgeManager = _purgeManager.get();
        object._searchEvents = _searchEvents.get();
    }
}
