package com.evmenex.wetherspoonnewsmob.operation.update;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of injectable members on {@link com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation}.
 * This adapter assumes that {@link com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation} has no {@code @Inject}-annotated constructor or provides method.
 */
public final class EntityUpdateCheckOperation$$InjectAdapter extends Binding<EntityUpdateCheckOperation> implements MembersInjector<EntityUpdateCheckOperation> {
  /**
   * One binding per injected field of EntityUpdateCheckOperation, plus the Operation superclass.
   */
  private Binding<com.evmenex.wetherspoonnewsmob.utils.HttpUtils> _httpUtils;
  private Binding<com.evmenex.wetherspoonnewsmob.configuration.SettingsService> _settingsService;
  private Binding<com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory> _entityFactory;
  private Binding<com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes> _versionedMimeTypes;
  private Binding<com.evmenex.wetherspoonnewsmob.operation.Operation> _superBinding;

  public EntityUpdateCheckOperation$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding only injects fields. It never
    // constructs the operation, and the false marks it as not a singleton.
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation", false, com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.  This method is only
   * called by the injector and should not be invoked by user code.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each binding is requested with this operation class as the requester and this adapter's
    // class loader.
    _httpUtils = (Binding<com.evmenex.wetherspoonnewsmob.utils.HttpUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.HttpUtils", com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation.class, getClass().getClassLoader());
    _settingsService = (Binding<com.evmenex.wetherspoonnewsmob.configuration.SettingsService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.configuration.SettingsService", com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation.class, getClass().getClassLoader());
    _entityFactory = (Binding<com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory", com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation.class, getClass().getClassLoader());
    _versionedMimeTypes = (Binding<com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes", com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation.class, getClass().getClassLoader());
    // Operation's own members are injected through this binding after the four fields are set.
    _superBinding = (Binding<com.evmenex.wetherspoonnewsmob.operation.Operation>)linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.Operation", com.evmenex.wetherspoonnewsmob.operation.update.EntityUpdateCheckOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.  This method is only called by the injector and
   * should not be invoked by user code.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are member-injection dependencies. Nothing is added to getBindings because no
    // constructor is injected.
    injectMembersBindings.add(_httpUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_versionedMimeTypes);
    injectMembersBindings.add(_superBinding);
  }

  @Override
  public void injectMembers(EntityUpdateCheckOperation object) {
    // These fields are package-private, so the adapter must stay in the same package. Subclass
    // adapters call this through their superclass binding.
    object._httpUtils = _httpUtils.get();
    object._settingsService = _settingsService.get();
    object._entityFactory = _entityFactory.get();
    object._versionedMimeTypes = _versionedMimeTypes.get();
    _superBinding.injectMembers(object);
  }

}
