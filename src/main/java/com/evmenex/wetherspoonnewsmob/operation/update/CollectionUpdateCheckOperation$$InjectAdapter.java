package com.evmenex.wetherspoonnewsmob.operation.update;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of injectable members on {@link com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation}.
 * This adapter assumes that {@link com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation} has no {@code @Inject}-annotated constructor or provides method.
 */
public final class CollectionUpdateCheckOperation$$InjectAdapter extends Binding<CollectionUpdateCheckOperation> implements MembersInjector<CollectionUpdateCheckOperation> {
  /**
   * Injected into CollectionUpdateCheckOperation._helper.
   */
  private Binding<com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper> _helper;
  /**
   * Fills the fields declared by EntityUpdateCheckOperation.
   */
  private Binding<com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation> _superBinding;

  public CollectionUpdateCheckOperation$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding only injects fields into an
    // existing instance. The false marks it as not a singleton.
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation", false, com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.  This method is only
   * called by the injector and should not be invoked by user code.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    _helper = (Binding<com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.operation.helpers.CollectionDependencyHelper", com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation.class, getClass().getClassLoader());
    // Requested as a members binding of the superclass. injectMembers delegates to it, so
    // inherited fields are filled too.
    _superBinding = (Binding<com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation>)linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation", com.evmenex.wetherspoonnewsmob.operation.update.CollectionUpdateCheckOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.  This method is only called by the injector and
   * should not be invoked by user code.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies. There is no constructor injection, so getBindings is
    // left untouched.
    injectMembersBindings.add(_helper);
    injectMembersBindings.add(_superBinding);
  }

  @Override
  public void injectMembers(CollectionUpdateCheckOperation object) {
    // Assigned directly, which needs package access to _helper. The adapter is declared in the
    // same package for that reason.
    object._helper = _helper.get();
    _superBinding.injectMembers(object);
  }

}
