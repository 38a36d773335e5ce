/*
 * Dagger members injector for CollectionRefreshOperation. attach resolves a binding for the
 * collection dependency helper and the members binding of EntityRefreshOperation, and
 * getDependencies reports both. injectMembers fills the helper field, then hands the same object
 * to the supertype binding so that inherited fields are filled too. attach must run before the
 * other two methods, because both binding fields stay null until it does.
 */
package com.evmenex.wetherspoonnewsmob.operation.refresh;

import com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter to inject dependencies for {@link CollectionRefreshOperation}.
 *
 */
public final class CollectionRefreshOperation$$InjectAdapter extends Binding<CollectionRefreshOperation> implements MembersInjector<CollectionRefreshOperation> {
    private Binding<CollectionDependencyHelper> _helper;
    private Binding<EntityRefreshOperation> supertypeBinding;

    /**
     * Default ctor.
     */
    public CollectionRefreshOperation$$InjectAdapter() {
        // With a null provide key and only a members key, this binding injects fields into objects
        // created elsewhere and never builds instances itself; false makes it non-singleton.
        super(null, "members/com.evmenex.wetherspoonnewsmob.operation.refresh.CollectionRefreshOperation", false,
                CollectionRefreshOperation.class);
    }

    /**
     * Attaches to the linker.
     *
     * @param linker linker request binding for locator
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        this._helper = (Binding<CollectionDependencyHelper>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper", CollectionRefreshOperation.class, getClass().getClassLoader());
        // A members key for the parent class asks for its injector, not an instance, so inherited
        // @Inject fields are handled by EntityRefreshOperation$$InjectAdapter.
        this.supertypeBinding = (Binding<EntityRefreshOperation>)linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.refresh.EntityRefreshOperation", CollectionRefreshOperation.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Get dependencies.
     *
     * @param getBindings available bindings
     * @param injectMembersBindings inject member bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this._helper);
        injectMembersBindings.add(this.supertypeBinding);
    }

    /**
     * Inject members.
     *
     * @param object object to inject
     */
    @Override
    public void injectMembers(CollectionRefreshOperation object) {
        object._helper = this._helper.get();
        // Without this delegation, the inherited fields such as the HTTP utilities and settings
        // service would stay null and doWork would fail.
        this.supertypeBinding.injectMembers(object);
    }
}
