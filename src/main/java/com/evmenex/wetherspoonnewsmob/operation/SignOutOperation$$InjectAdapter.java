/*
 * Lets the Dagger graph both build and inject SignOutOperation: unlike a members-only adapter it
 * registers a provide key, so get constructs a new instance and then injects it. attach resolves
 * the AuthenticationProvider binding and Operation's members binding, getDependencies reports
 * both, and injectMembers sets the provider before delegating the inherited fields to the
 * supertype binding.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SignOutOperation$$InjectAdapter extends Binding<SignOutOperation> implements MembersInjector<SignOutOperation>, Provider<SignOutOperation> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<Operation> supertype;

  public SignOutOperation$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get call returns a fresh
    // operation.
    super("com.evmenex.wetherspoonnewsmob.operation.SignOutOperation", "members/com.evmenex.wetherspoonnewsmob.operation.SignOutOperation", false, com.evmenex.wetherspoonnewsmob.operation.SignOutOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider", com.evmenex.wetherspoonnewsmob.operation.SignOutOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>) linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.Operation", com.evmenex.wetherspoonnewsmob.operation.SignOutOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.evmenex.wetherspoonnewsmob.operation.SignOutOperation get() {
    // The protected no-argument constructor is reachable here because this class sits in the same
    // package.
    com.evmenex.wetherspoonnewsmob.operation.SignOutOperation result = new com.evmenex.wetherspoonnewsmob.operation.SignOutOperation();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.evmenex.wetherspoonnewsmob.operation.SignOutOperation object) {
    object._authenticationProvider = _authenticationProvider.get();
    supertype.injectMembers(object);
  }

}
