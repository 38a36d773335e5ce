/*
 * Injects the AuthenticationProvider into an existing SignInOperation and then hands the object to
 * Operation's members binding so that inherited injected fields are filled too. The linker must
 * call attach first, because injectMembers reads both binding fields and they are null until then.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SignInOperation$$InjectAdapter extends Binding<SignInOperation> implements MembersInjector<SignInOperation> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<Operation> supertype;

  /**
   * With a null provide key the graph never builds SignInOperation itself; callers construct it
   * with credentials and pass it here for member injection.
   */
  public SignInOperation$$InjectAdapter() {
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.SignInOperation", false, com.evmenex.wetherspoonnewsmob.operation.SignInOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider", com.evmenex.wetherspoonnewsmob.operation.SignInOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>) linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.Operation", com.evmenex.wetherspoonnewsmob.operation.SignInOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SignInOperation object) {
    object._authenticationProvider = _authenticationProvider.get();
    supertype.injectMembers(object);
  }

}
