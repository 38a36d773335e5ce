package com.evmenex.wetherspoonnewsmob.persistence;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationOpenHelper$$InjectAdapter extends Binding<ApplicationOpenHelper> implements MembersInjector<ApplicationOpenHelper>, Provider<ApplicationOpenHelper> {
  private Binding<UpgradeHelper> upgradeHelperBinding;

  private Binding<Context> contextBinding;

  private Binding<OrmLiteSqliteOpenHelper> supertype;

  public ApplicationOpenHelper$$InjectAdapter() {
    // The first key provides instances and the second injects members. true marks this binding as
    // a singleton, matching @Singleton on the class.
    super("com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper", "members/com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper", true, com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper.class, getClass().getClassLoader());
    upgradeHelperBinding = (Binding<UpgradeHelper>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.persistence.UpgradeHelper", com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper.class, getClass().getClassLoader());
    // false and true make the superclass members binding optional. OrmLiteSqliteOpenHelper may
    // have no injectable members without failing the link.
    supertype = (Binding<OrmLiteSqliteOpenHelper>) linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather dependencies for this instance.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is needed to construct the helper, so it goes with the get bindings.
    getBindings.add(contextBinding);
    // UpgradeHelper and the superclass binding are only used after construction, by injectMembers.
    injectMembersBindings.add(upgradeHelperBinding);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding. This will only
   * be invoked in 'full' or private injector nodes.
   */
  @Override public ApplicationOpenHelper get() {
    // The constructor runs with only Context. Its single-instance check and persister registration
    // happen while _upgradeHelper is still null.
    com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper result = new com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper(contextBinding.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code injectMembers} and its superclasses,
   * and then the same on its superclasses, etc.. This will only be
   * invoked in 'full' or private injector nodes in order to inject the
   * base instance and the instances of unused overrides.
   */
  @Override public void injectMembers(ApplicationOpenHelper object) {
    // The helper's own field is set first, then the superclass members.
    object._upgradeHelper = upgradeHelperBinding.get();
    supertype.injectMembers(object);
  }

}
