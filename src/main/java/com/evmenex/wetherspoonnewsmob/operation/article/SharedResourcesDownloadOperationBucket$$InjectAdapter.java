/*
 * Dagger member-injection adapter for SharedResourcesDownloadOperationBucket. attach requests the
 * OperationFactory binding and the members binding of OperationBucket. getDependencies lists both
 * as member-injection dependencies. injectMembers sets the factory field and then passes the
 * object to the superclass binding, so injected fields declared in OperationBucket are filled as
 * well.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.operation.OperationBucket;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger InjectAdapter for SharedResourcesDownloadOperationBucket class
 */
public final class SharedResourcesDownloadOperationBucket$$InjectAdapter extends Binding<SharedResourcesDownloadOperationBucket> implements MembersInjector<SharedResourcesDownloadOperationBucket> {
  private Binding<OperationFactory> _operationFactory;

  private Binding<OperationBucket> _operationBucketBinding;

  public SharedResourcesDownloadOperationBucket$$InjectAdapter() {
    // There is no provide key, so this binding only injects members; false marks it as not a
    // singleton.
    super(
      null, "members/com.evmenex.wetherspoonnewsmob.operation.article.SharedResourcesDownloadOperationBucket",
      false, SharedResourcesDownloadOperationBucket.class);
  }

  @Override
  public void attach(Linker linker) {
    _operationFactory = (Binding<OperationFactory>)
      linker.requestBinding("com.evmenex.wetherspoonnewsmob.operation.OperationFactory",
        SharedResourcesDownloadOperationBucket.class, getClass().getClassLoader());

    // Requested as the superclass members binding so inherited injected fields can be set through
    // it.
    _operationBucketBinding = (Binding<OperationBucket>)
      linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.OperationBucket",
        SharedResourcesDownloadOperationBucket.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_operationBucketBinding);
  }

  @Override
  public void injectMembers(SharedResourcesDownloadOperationBucket object) {
    // The factory must be set here before getItems runs, because each item uses it to create its
    // operation.
    object._operationFactory = _operationFactory.get();

    _operationBucketBinding.injectMembers(object);
  }
}
