/*
 * Injects the members of ManifestXmlDownloadOperation through Dagger's binding graph. attach gets
 * the entitlement service binding and the parent AbstractArticleDownloadOperation's members
 * binding, and getDependencies reports both as members-injection dependencies. injectMembers sets
 * the entitlement field and then delegates to the parent's binding. Both bindings stay null until
 * attach runs, so it must come first.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ManifestXmlDownloadOperation}'s members.
 *
 */
public final class ManifestXmlDownloadOperation$$InjectAdapter extends Binding<ManifestXmlDownloadOperation> implements MembersInjector<ManifestXmlDownloadOperation> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<AbstractArticleDownloadOperation> _superBinding;

  public ManifestXmlDownloadOperation$$InjectAdapter() {
    // The null provide key with a members/ key means this binding only fills fields and never
    // constructs the operation.
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.article.ManifestXmlDownloadOperation", false, ManifestXmlDownloadOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService", ManifestXmlDownloadOperation.class, getClass().getClassLoader());
    // The false, true flags mean the parent class is not required to declare injectable fields of
    // its own.
    _superBinding = (Binding<AbstractArticleDownloadOperation>) linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.article.AbstractArticleDownloadOperation", ManifestXmlDownloadOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_superBinding);
  }

  @Override
  public void injectMembers(ManifestXmlDownloadOperation object) {
    // The own field is set before the parent binding injects the inherited fields.
    object._entitlementService = _entitlementService.get();
    _superBinding.injectMembers(object);
  }

}
