/*
 * Dagger member-injection adapter for the shared resource json download operation. attach asks the
 * linker for an EntitlementService binding and for the members binding of
 * FileListDownloadOperation. getDependencies reports both bindings, and injectMembers uses them.
 * Injection sets the entitlement field first and then hands the object to the superclass binding,
 * so inherited injected fields are filled as well.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger InjectAdapter for SharedResourceJsonDownloadOperation class
 */
public final class SharedResourceJsonDownloadOperation$$InjectAdapter extends Binding<SharedResourceJsonDownloadOperation> implements MembersInjector<SharedResourceJsonDownloadOperation> {
  private Binding<EntitlementService> _entitlementService;

  private Binding<FileListDownloadOperation> _fileListDownloadOperationBinding;

  public SharedResourceJsonDownloadOperation$$InjectAdapter() {
    // No provide key is given and the members key names the class; the false flag marks the
    // binding as not a singleton.
    super(
      null, "members/com.evmenex.wetherspoonnewsmob.operation.article.SharedResourceJsonDownloadOperation",
      false, SharedResourceJsonDownloadOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>)
      linker.requestBinding("com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService",
        SharedResourceJsonDownloadOperation.class, getClass().getClassLoader());

    // This is the members binding of the superclass, requested with the two extra flags, so
    // inherited fields can be injected through it.
    _fileListDownloadOperationBinding = (Binding<FileListDownloadOperation>)
      linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation",
        SharedResourceJsonDownloadOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as member-injection dependencies, since the adapter constructs
    // nothing.
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_fileListDownloadOperationBinding);
  }

  @Override
  public void injectMembers(SharedResourceJsonDownloadOperation object) {
    object._entitlementService = _entitlementService.get();

    // Delegating to the superclass binding fills the fields that FileListDownloadOperation itself
    // declares.
    _fileListDownloadOperationBinding.injectMembers(object);
  }
}
