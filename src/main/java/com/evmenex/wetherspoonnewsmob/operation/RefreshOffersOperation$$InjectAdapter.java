/*
 * Fills the injected fields of an existing RefreshOffersOperation for the Dagger 1 object graph:
 * attach resolves the EntitlementService binding and the members binding of Operation,
 * getDependencies reports both, and injectMembers assigns the service before letting Operation's
 * binding fill the inherited fields. attach must run before injectMembers, since both binding
 * fields start out null.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RefreshOffersOperation$$InjectAdapter extends Binding<RefreshOffersOperation> implements MembersInjector<RefreshOffersOperation> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<Operation> supertype;

  /**
   * The null provide key means the graph cannot construct this type itself; it only injects
   * members into instances built elsewhere, such as through the constructor that takes a content
   * element.
   */
  public RefreshOffersOperation$$InjectAdapter() {
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.RefreshOffersOperation", false, com.evmenex.wetherspoonnewsmob.operation.RefreshOffersOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService", com.evmenex.wetherspoonnewsmob.operation.RefreshOffersOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>) linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.Operation", com.evmenex.wetherspoonnewsmob.operation.RefreshOffersOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RefreshOffersOperation object) {
    object._entitlementService = _entitlementService.get();
    supertype.injectMembers(object);
  }

}
