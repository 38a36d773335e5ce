/*
 * Lets the injection graph fill the seven injected fields of SettingsFragment. The linker calls
 * attach first, which looks up a binding for each field by the fully qualified name of its type.
 * getDependencies then reports those bindings as members-injection dependencies so the graph can
 * link them. After that, get or injectMembers copies a value from each binding into the matching
 * field. attach must run before injectMembers, because every binding field stays null until then
 * and the first get would throw NullPointerException.
 */
package com.evmenex.wetherspoonnewsmob.library.settings;

import com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.push.PushService;
import com.evmenex.wetherspoonnewsmob.utils.BackdoorUtils;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.FileUtils;
import com.evmenex.wetherspoonnewsmob.utils.StorageUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the {@code @Inject} fields of SettingsFragment.
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements MembersInjector<SettingsFragment>, Provider<SettingsFragment> {
  /**
   * Set once in attach and then shared by every injection this adapter performs, whether through
   * get or injectMembers.
   */
  private Binding<AnalyticsTracker> _analyticsTracker;
  private Binding<BackdoorUtils> _backdoorUtils;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<FileUtils> _fileUtils;
  private Binding<PushService> _pushService;
  private Binding<SettingsService> _settingsService;
  private Binding<StorageUtils> _storageUtils;

  public SettingsFragment$$InjectAdapter() {
    // The plain key serves get and the "members/"-prefixed key serves field injection. false marks
    // the binding as not a singleton, so each get builds a new fragment. SettingsFragment.class is
    // passed as the class that requires it.
    super("com.evmenex.wetherspoonnewsmob.library.settings.SettingsFragment", "members/com.evmenex.wetherspoonnewsmob.library.settings.SettingsFragment", false, SettingsFragment.class);
  }

  /**
   * Requests the bindings of the injected fields from the linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a bare type name with no qualifier, so the graph needs a binding for that exact
    // type. The fragment class is named as the requester, and the adapter's own class loader is
    // used.
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.configuration.SettingsService", SettingsFragment.class, getClass().getClassLoader());
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.StorageUtils", SettingsFragment.class, getClass().getClassLoader());
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.FileUtils", SettingsFragment.class, getClass().getClassLoader());
    _backdoorUtils = (Binding<BackdoorUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.BackdoorUtils", SettingsFragment.class, getClass().getClassLoader());
    _analyticsTracker = (Binding<AnalyticsTracker>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker", SettingsFragment.class, getClass().getClassLoader());
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.DeviceUtils", SettingsFragment.class, getClass().getClassLoader());
    _pushService = (Binding<PushService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.push.PushService", SettingsFragment.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the injected fields to the members-injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled and getBindings is left untouched, because the fragment is
    // built with its no-argument constructor and needs no constructor arguments.
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_backdoorUtils);
    injectMembersBindings.add(_analyticsTracker);
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_pushService);
  }

  /**
   * Returns a new SettingsFragment with its fields injected.
   */
  @Override
  public SettingsFragment get() {
    // SettingsFragment's constructor also calls inject(this), so a fragment built here has its
    // fields set inside the constructor and then set again by injectMembers.
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance.
   */
  @Override
  public void injectMembers(SettingsFragment object) {
    // The fragment's fields are package-private, which lets this adapter in the same package
    // assign them directly. Each field takes whatever its binding's get returns at this moment.
    object._settingsService = _settingsService.get();
    object._storageUtils = _storageUtils.get();
    object._fileUtils = _fileUtils.get();
    object._backdoorUtils = _backdoorUtils.get();
    object._analyticsTracker = _analyticsTracker.get();
    object._deviceUtils = _deviceUtils.get();
    object._pushService = _pushService.get();
  }
}
