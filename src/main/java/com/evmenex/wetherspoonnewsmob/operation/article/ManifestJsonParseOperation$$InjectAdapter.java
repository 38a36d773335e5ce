/*
 * Injects the four service fields of ManifestJsonParseOperation and then the fields declared on
 * its parent Operation. attach resolves one binding for each service plus the parent's members
 * binding. getDependencies lists all five for members injection. injectMembers copies each
 * resolved instance into its package-visible field and then lets the parent binding inject the
 * rest. Every binding is null until attach has run, so injectMembers depends on attach being
 * called first.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ManifestJsonParseOperation}'s members.
 *
 */
public final class ManifestJsonParseOperation$$InjectAdapter extends Binding<ManifestJsonParseOperation> implements MembersInjector<ManifestJsonParseOperation> {
  private Binding<HttpUtils> _httpUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<EntityFactory> _entityFactory;
  private Binding<PurgeManager> _purgeManager;
  private Binding<Operation> _superBinding;

  public ManifestJsonParseOperation$$InjectAdapter() {
    // The null provide key and the members/ key make this binding fill fields only; it never
    // creates the operation.
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.article.ManifestJsonParseOperation", false, ManifestJsonParseOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _httpUtils = (Binding<HttpUtils>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.HttpUtils", ManifestJsonParseOperation.class, getClass().getClassLoader());
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.configuration.SettingsService", ManifestJsonParseOperation.class, getClass().getClassLoader());
    _entityFactory = (Binding<EntityFactory>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory", ManifestJsonParseOperation.class, getClass().getClassLoader());
    _purgeManager = (Binding<PurgeManager>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.operation.purge.PurgeManager", ManifestJsonParseOperation.class, getClass().getClassLoader());
    // Unlike the service requests above, this members-only request for Operation carries false,
    // true flags, so the base class need not declare injectable fields.
    _superBinding = (Binding<Operation>) linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.Operation", ManifestJsonParseOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_httpUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_purgeManager);
    injectMembersBindings.add(_superBinding);
  }

  @Override
  public void injectMembers(ManifestJsonParseOperation object) {
    // Each get() returns the instance bound to that key. All four own fields are set before the
    // parent binding injects the inherited ones.
    object._httpUtils = _httpUtils.get();
    object._settingsService = _settingsService.get();
    object._entityFactory = _entityFactory.get();
    object._purgeManager = _purgeManager.get();
    _superBinding.injectMembers(object);
  }

}
