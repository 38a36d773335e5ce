/*
 * Dagger members injector for LayoutRefreshOperation. attach resolves bindings for the entity
 * factory and the background executor, plus the members binding of EntityRefreshOperation, and
 * getDependencies reports all three. injectMembers sets the two layout fields, then delegates so
 * that the inherited fields are filled. attach must run before the other calls, or the binding
 * fields are still null.
 */
package com.evmenex.wetherspoonnewsmob.operation.refresh;

import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter to inject dependencies for {@link LayoutRefreshOperation}.
 *
 */
public final class LayoutRefreshOperation$$InjectAdapter extends Binding<LayoutRefreshOperation> implements MembersInjector<LayoutRefreshOperation> {
    private Binding<EntityFactory> _entityFactory;
    private Binding<BackgroundExecutor> _executor;
    private Binding<EntityRefreshOperation> supertypeBinding;

    /**
     * Default ctor.
     */
    public LayoutRefreshOperation$$InjectAdapter() {
        // The null provide key means this binding only injects fields into layout refresh
        // operations created with new; false makes it non-singleton.
        super(null, "members/com.evmenex.wetherspoonnewsmob.operation.refresh.LayoutRefreshOperation", false,
                LayoutRefreshOperation.class);
    }

    /**
     * Attaches to the linker.
     *
     * @param linker linker request binding for locator
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        this._entityFactory = (Binding<EntityFactory>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory", LayoutRefreshOperation.class, getClass().getClassLoader());
        this._executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor", LayoutRefreshOperation.class, getClass().getClassLoader());
        this.supertypeBinding = (Binding<EntityRefreshOperation>)linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation", LayoutRefreshOperation.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Get dependencies.
     *
     * @param getBindings available bindings
     * @param injectMembersBindings inject member bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this._entityFactory);
        injectMembersBindings.add(this._executor);
        injectMembersBindings.add(this.supertypeBinding);
    }

    /**
     * Inject members.
     *
     * @param object object to inject
     */
    @Override
    public void injectMembers(LayoutRefreshOperation object) {
        // LayoutRefreshOperation declares its own _entityFactory, which hides the parent field of
        // the same name. This line sets the subclass field, and the parent field is set through
        // the supertype binding.
        object._entityFactory = this._entityFactory.get();
        object._executor = this._executor.get();
        // The supertype binding fills the HTTP, settings, logging and MIME type fields that
        // EntityRefreshOperation.doWork relies on.
        this.supertypeBinding.injectMembers(object);
    }
}
