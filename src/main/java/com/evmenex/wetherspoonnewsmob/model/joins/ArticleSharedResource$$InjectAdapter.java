/*
 * Dagger 1 binding that creates ArticleSharedResource instances and fills their three injected
 * instance fields. attach asks the linker for the SignalFactory, BackgroundExecutor and
 * SettingsService bindings, and it must run before get or injectMembers, because both read those
 * bindings. getDependencies reports all three as members-injection dependencies. get builds the
 * object with the package-private no-argument constructor and then injects it. Because that
 * constructor marks the object as already persisted, instances from this provider are treated as
 * loaded rows, not new ones.
 */
package com.evmenex.wetherspoonnewsmob.model.joins;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding to enable injection on {@link ArticleSharedResource}.
 */
public final class ArticleSharedResource$$InjectAdapter extends Binding<ArticleSharedResource>
    implements MembersInjector<ArticleSharedResource>, Provider<ArticleSharedResource> {

    private Binding<BackgroundExecutor> _executor;
    private Binding<SettingsService> _settingsService;
    private Binding<SignalFactory> _signalFactory;

    public ArticleSharedResource$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, false so that the binding
        // is not a singleton and each get call yields a new object, and the class recorded as
        // requiring the binding.
        super(
            "com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource",
            "members/com.evmenex.wetherspoonnewsmob.model.joins.ArticleSharedResource",
            false,
            ArticleSharedResource.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(final Linker linker) {
        // Keys are fully qualified type names; ArticleSharedResource.class is recorded as the
        // requirer and this adapter's class loader is used to resolve the type.
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding(
            "com.evmenex.wetherspoonnewsmob.signal.SignalFactory",
            ArticleSharedResource.class,
            getClass().getClassLoader());
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding(
            "com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor",
            ArticleSharedResource.class,
            getClass().getClassLoader());
        _settingsService = (Binding<SettingsService>) linker.requestBinding(
            "com.evmenex.wetherspoonnewsmob.configuration.SettingsService",
            ArticleSharedResource.class,
            getClass().getClassLoader());
    }

    @Override
    public void getDependencies(
        Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
        // All three bindings go into injectMembersBindings and none into getBindings, because the
        // object is built with a no-argument constructor and receives its dependencies only
        // through fields.
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_settingsService);
    }

    @Override
    public ArticleSharedResource get() {
        ArticleSharedResource result = new ArticleSharedResource();
        // Injection happens after construction, so the constructor cannot use the injected fields.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ArticleSharedResource object) {
        object._signalFactory = _signalFactory.get();
        object._executor = _executor.get();
        object._settingsService = _settingsService.get();
    }
}
