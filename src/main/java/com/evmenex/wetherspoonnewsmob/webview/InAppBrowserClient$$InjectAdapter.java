/*
 * Follows the same Dagger pattern for InAppBrowserClient. attach requests the NetworkUtils and
 * SharedResourceUtils bindings by their type keys, getDependencies lists both as member-injection
 * dependencies, and injectMembers fills the client's two fields from them.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.utils.SharedResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InAppBrowserClient>} implementation which satisfies
 * Dagger's required API surface.
 */
public final class InAppBrowserClient$$InjectAdapter extends Binding<InAppBrowserClient>
    implements MembersInjector<InAppBrowserClient> {
  private Binding<NetworkUtils> _networkUtils;
  private Binding<SharedResourceUtils> _sharedResourceUtils;

  public InAppBrowserClient$$InjectAdapter() {
    // A null provider key means the graph cannot construct clients; it can only inject one that
    // already exists, which matches the client's constructor injecting itself.
    super(null, "members/com.evmenex.wetherspoonnewsmob.webview.InAppBrowserClient", NOT_SINGLETON, InAppBrowserClient.class);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override public void attach(Linker linker) {
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.NetworkUtils", InAppBrowserClient.class, getClass().getClassLoader());
    _sharedResourceUtils = (Binding<SharedResourceUtils>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.SharedResourceUtils", InAppBrowserClient.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_sharedResourceUtils);
  }

  /**
   * Runs from the client's constructor by way of the application graph, so both fields are set
   * before any WebView callback on that client can use them.
   */
  @Override public void injectMembers(InAppBrowserClient object) {
    object._networkUtils = _networkUtils.get();
    object._sharedResourceUtils = _sharedResourceUtils.get();
  }
}
