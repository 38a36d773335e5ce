package com.evmenex.wetherspoonnewsmob.library.settings;

import com.evmenex.wetherspoonnewsmob.utils.FileUtils;
import com.evmenex.wetherspoonnewsmob.utils.PreferencesService;
import com.evmenex.wetherspoonnewsmob.utils.StorageUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the {@code @Inject} fields of StorageSelectorFragment.
 */
public final class StorageSelectorFragment$$InjectAdapter extends Binding<StorageSelectorFragment> implements MembersInjector<StorageSelectorFragment>, Provider<StorageSelectorFragment> {
  private Binding<BackgroundExecutor> _executor;
  private Binding<FileUtils> _fileUtils;
  private Binding<PreferencesService> _preferencesService;
  private Binding<StorageUtils> _storageUtils;

  public StorageSelectorFragment$$InjectAdapter() {
    // This binding is not a singleton, so each get() builds a new fragment.
    super("com.evmenex.wetherspoonnewsmob.library.settings.StorageSelectorFragment", "members/com.evmenex.wetherspoonnewsmob.library.settings.StorageSelectorFragment", false, StorageSelectorFragment.class);
  }

  /**
   * Requests the bindings of the injected fields from the linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor", StorageSelectorFragment.class, getClass().getClassLoader());
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.StorageUtils", StorageSelectorFragment.class, getClass().getClassLoader());
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.FileUtils", StorageSelectorFragment.class, getClass().getClassLoader());
    _preferencesService = (Binding<PreferencesService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.PreferencesService", StorageSelectorFragment.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the injected fields to the members-injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are added, because no constructor arguments are
    // injected.
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_preferencesService);
  }

  /**
   * Returns a new StorageSelectorFragment with its fields injected.
   */
  @Override
  public StorageSelectorFragment get() {
    // The constructor already injects from the application graph, and injectMembers then assigns
    // the fields again.
    StorageSelectorFragment result = new StorageSelectorFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance.
   */
  @Override
  public void injectMembers(StorageSelectorFragment object) {
    // These direct field writes need the injected fields to stay non-private.
    object._executor = _executor.get();
    object._storageUtils = _storageUtils.get();
    object._fileUtils = _fileUtils.get();
    object._preferencesService = _preferencesService.get();
  }
}
