package com.evmenex.wetherspoonnewsmob.operation.update;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of injectable members on {@link com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation}.
 * This adapter assumes that {@link com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation} has no {@code @Inject}-annotated constructor or provides method.
 */
public final class CollectionVisibilityCheckOperation$$InjectAdapter extends Binding<CollectionVisibilityCheckOperation> implements MembersInjector<CollectionVisibilityCheckOperation> {
  /**
   * Injected into CollectionVisibilityCheckOperation._entitlementService.
   */
  private Binding<com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService> _entitlementService;
  /**
   * Fills the fields declared by EntityUpdateCheckOperation.
   */
  private Binding<com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation> _superBinding;

  public CollectionVisibilityCheckOperation$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding only injects fields into an
    // existing instance. The false marks it as not a singleton.
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation", false, com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.  This method is only
   * called by the injector and should not be invoked by user code.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _entitlementService = (Binding<com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService", com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation.class, getClass().getClassLoader());
    // Requested as a members binding of the superclass. injectMembers delegates to it, so
    // inherited fields are filled too.
    _superBinding = (Binding<com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation>)linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation", com.evmenex.wetherspoonnewsmob.operation.update.CollectionVisibilityCheckOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.  This method is only called by the injector and
   * should not be invoked by user code.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies. getBindings is left untouched because there is no
    // constructor injection.
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_superBinding);
  }

  @Override
  public void injectMembers(CollectionVisibilityCheckOperation object) {
    // Direct assignment needs package access to the field, which is why the adapter shares the
    // package.
    object._entitlementService = _entitlementService.get();
    _superBinding.injectMembers(object);
  }

}
