package com.evmenex.wetherspoonnewsmob.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModelObjectCache$$InjectAdapter extends Binding<ModelObjectCache> implements MembersInjector<ModelObjectCache>, Provider<ModelObjectCache> {
  private Binding<ObjectGraph> applicationGraph;

  private Binding<ReferenceObjectCache> supertype;

  public ModelObjectCache$$InjectAdapter() {
    // The keys are for providing and for member injection. true makes the cache a singleton,
    // matching @Singleton on the class.
    super("com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache", "members/com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache", true, com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    applicationGraph = (Binding<ObjectGraph>) linker.requestBinding("dagger.ObjectGraph", com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache.class, getClass().getClassLoader());
    // The ReferenceObjectCache members binding is optional, so the superclass needs no injectable
    // members.
    supertype = (Binding<ReferenceObjectCache>) linker.requestBinding("members/com.j256.ormlite.dao.ReferenceObjectCache", com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather dependencies for this instance.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The no-arg constructor needs nothing, so both bindings are only for member injection.
    injectMembersBindings.add(applicationGraph);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding. This will only
   * be invoked in 'full' or private injector nodes.
   */
  @Override public ModelObjectCache get() {
    // applicationGraph stays null until injectMembers runs. A put of a Persistent before that
    // would fail at the inject call.
    com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache result = new com.evmenex.wetherspoonnewsmob.persistence.ModelObjectCache();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code injectMembers} and its superclasses,
   * and then the same on its superclasses, etc.. This will only be
   * invoked in 'full' or private injector nodes in order to inject the
   * base instance and the instances of unused overrides.
   */
  @Override public void injectMembers(ModelObjectCache object) {
    // The graph is assigned before superclass members are injected.
    object.applicationGraph = applicationGraph.get();
    supertype.injectMembers(object);
  }

}
