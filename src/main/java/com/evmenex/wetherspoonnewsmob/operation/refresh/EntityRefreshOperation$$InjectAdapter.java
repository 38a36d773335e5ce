/*
 * Dagger members injector for EntityRefreshOperation. attach looks up one binding for each
 * injected field (HTTP utilities, settings, entity factory, logging, versioned MIME types) and the
 * members binding of Operation, and getDependencies reports all six. injectMembers copies each
 * binding's value into the matching package-private field, then delegates to the Operation
 * binding. The collection and layout adapters reach this class through their own supertype
 * bindings, so one injectMembers call on a subclass fills fields at every level. attach has to
 * come first, because every binding field is null until then.
 */
package com.evmenex.wetherspoonnewsmob.operation.refresh;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.logging.LoggingService;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter to inject dependencies for {@link EntityRefreshOperation}.
 *
 */
public final class EntityRefreshOperation$$InjectAdapter extends Binding<EntityRefreshOperation> implements MembersInjector<EntityRefreshOperation> {
    private Binding<HttpUtils> _httpUtils;
    private Binding<SettingsService> _settingsService;
    private Binding<EntityFactory> _entityFactory;
    private Binding<LoggingService> _loggingService;
    private Binding<VersionedEntityMimeTypes> _versionedMimeTypes;
    private Binding<Operation> supertypeBinding;

    /**
     * Default ctor.
     */
    public EntityRefreshOperation$$InjectAdapter() {
        // The null provide key means this binding only injects fields into existing refresh
        // operations and never creates one; false marks it as not a singleton.
        super(null, "members/com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation", false,
                EntityRefreshOperation.class);
    }

    /**
     * Attaches to the linker.
     *
     * @param linker linker request binding for locator
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is the fully qualified type name of a field. EntityRefreshOperation is given as
        // the requester, and the adapter's own class loader is passed along with the request.
        this._httpUtils = (Binding<HttpUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.HttpUtils", EntityRefreshOperation.class, getClass().getClassLoader());
        this._settingsService = (Binding<SettingsService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.configuration.SettingsService", EntityRefreshOperation.class, getClass().getClassLoader());
        this._entityFactory = (Binding<EntityFactory>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory", EntityRefreshOperation.class, getClass().getClassLoader());
        this._loggingService = (Binding<LoggingService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.logging.LoggingService", EntityRefreshOperation.class, getClass().getClassLoader());
        this._versionedMimeTypes = (Binding<VersionedEntityMimeTypes>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes", EntityRefreshOperation.class, getClass().getClassLoader());
        // A members key for the superclass: fields are injected into this same object and no
        // separate Operation is created.
        this.supertypeBinding = (Binding<Operation>)linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.Operation", EntityRefreshOperation.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Get dependencies.
     *
     * @param getBindings available bindings
     * @param injectMembersBindings inject member bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six go into the members-injection set, so the linker links each of them before
        // injectMembers relies on them.
        injectMembersBindings.add(this._httpUtils);
        injectMembersBindings.add(this._settingsService);
        injectMembersBindings.add(this._entityFactory);
        injectMembersBindings.add(this._loggingService);
        injectMembersBindings.add(this._versionedMimeTypes);
        injectMembersBindings.add(this.supertypeBinding);
    }

    /**
     * Inject members.
     *
     * @param object object to inject
     */
    @Override
    public void injectMembers(EntityRefreshOperation object) {
        // Each value comes from get() on its binding. Whether that value is shared or new depends
        // on how the binding is configured in its module.
        object._httpUtils = this._httpUtils.get();
        object._settingsService = this._settingsService.get();
        object._entityFactory = this._entityFactory.get();
        object._loggingService = this._loggingService.get();
        object._versionedMimeTypes = this._versionedMimeTypes.get();
        // Called after the own fields are set, so the Operation-level fields are filled on the
        // same object as well.
        this.supertypeBinding.injectMembers(object);
    }
}
