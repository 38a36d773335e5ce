/*
 * Lets the Dagger 1 object graph build and fill a WebViewAuthenticationFragment. attach resolves
 * one binding per injected field by key, and getDependencies reports those bindings to the linker.
 * injectMembers copies each binding's value into the matching package-private field of the
 * fragment, and get() creates a fragment with its no-argument constructor before running the same
 * member injection. attach must run before get() or injectMembers, because until then every
 * binding field is null.
 */
package com.evmenex.wetherspoonnewsmob.auth;

import com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.HttpUtils;
import com.evmenex.wetherspoonnewsmob.utils.NetworkUtils;
import com.evmenex.wetherspoonnewsmob.web.WebViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WebViewAuthenticationFragment$$InjectAdapter
  extends Binding<WebViewAuthenticationFragment>
  implements MembersInjector<WebViewAuthenticationFragment>, Provider<WebViewAuthenticationFragment>
{
  /**
   * Each field holds the linked binding for one injected dependency of the fragment.
   */
  private Binding<AnalyticsTracker> _analyticsTracker;
  private Binding<AuthenticationHandlerFactory> _authenticationHandlerFactory;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<EntitlementService> _entitlementService;
  private Binding<HttpUtils> _httpUtils;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<WebViewUtils> _webViewUtils;

  public WebViewAuthenticationFragment$$InjectAdapter()
  {
    // The first key is used when the fragment itself is requested and the second when only its
    // members are injected. The false flag marks the binding as not a singleton, so each get()
    // yields a new fragment.
    super("com.evmenex.wetherspoonnewsmob.auth.WebViewAuthenticationFragment", "members/com.evmenex.wetherspoonnewsmob.auth.WebViewAuthenticationFragment", false, WebViewAuthenticationFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names. The fragment class is passed as the requester, so a
    // missing binding is reported against it.
    this._authenticationHandlerFactory = (Binding<AuthenticationHandlerFactory>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.auth.AuthenticationHandlerFactory", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    this._entitlementService = (Binding<EntitlementService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    this._httpUtils = (Binding<HttpUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.HttpUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    this._deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.DeviceUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    this._analyticsTracker = (Binding<AnalyticsTracker>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    this._webViewUtils = (Binding<WebViewUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.web.WebViewUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
    this._networkUtils = (Binding<NetworkUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.NetworkUtils", WebViewAuthenticationFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Nothing goes into getBindings because the fragment is built with no constructor arguments;
    // every dependency is a member injection.
    injectMembersBindings.add(this._authenticationHandlerFactory);
    injectMembersBindings.add(this._entitlementService);
    injectMembersBindings.add(this._httpUtils);
    injectMembersBindings.add(this._deviceUtils);
    injectMembersBindings.add(this._analyticsTracker);
    injectMembersBindings.add(this._webViewUtils);
    injectMembersBindings.add(this._networkUtils);
  }

  @Override
  public WebViewAuthenticationFragment get()
  {
    WebViewAuthenticationFragment result = new WebViewAuthenticationFragment();
    // The fragment constructor also injects itself from the application graph, so a fragment made
    // here has its fields assigned twice from the same bindings.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebViewAuthenticationFragment object)
  {
    // Each value comes from the dependency's own binding, so whether it is a fresh or a shared
    // instance depends on how that dependency is bound.
    object._authenticationHandlerFactory = this._authenticationHandlerFactory.get();
    object._entitlementService = this._entitlementService.get();
    object._httpUtils = this._httpUtils.get();
    object._deviceUtils = this._deviceUtils.get();
    object._analyticsTracker = this._analyticsTracker.get();
    object._webViewUtils = this._webViewUtils.get();
    object._networkUtils = this._networkUtils.get();
  }
}
