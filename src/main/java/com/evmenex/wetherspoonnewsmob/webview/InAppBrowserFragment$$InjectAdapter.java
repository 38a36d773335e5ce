/*
 * Serves InAppBrowserFragment as both a Dagger provider and a member injector. get() builds a
 * fragment with its no-argument constructor and then fills the three @Inject fields. injectMembers
 * on its own fills those fields on a fragment that already exists. The bindings are requested in
 * attach, so attach must run before either call.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import com.evmenex.wetherspoonnewsmob.utils.ExternalIntentHandler;
import com.evmenex.wetherspoonnewsmob.web.WebViewUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<InAppBrowserFragment>} implementation which satisfies
 * Dagger's required API surface.
 */
public final class InAppBrowserFragment$$InjectAdapter extends Binding<InAppBrowserFragment>
    implements MembersInjector<InAppBrowserFragment>, Provider<InAppBrowserFragment> {
  private Binding<WebViewUtils> _webViewUtils;
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  /**
   * Gives the fragment the factory it uses to build the InAppBrowserClient for the article being
   * shown.
   */
  private Binding<WebViewClientFactory> _webViewClientFactory;

  public InAppBrowserFragment$$InjectAdapter() {
    // Unlike the other adapters here, the provider key is not null, so the graph can hand out new
    // fragments as well as inject existing ones.
    super("com.evmenex.wetherspoonnewsmob.webview.InAppBrowserFragment", "members/com.evmenex.wetherspoonnewsmob.webview.InAppBrowserFragment", NOT_SINGLETON, InAppBrowserFragment.class);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override public void attach(Linker linker) {
    _webViewUtils = (Binding<WebViewUtils>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.web.WebViewUtils", InAppBrowserFragment.class, getClass().getClassLoader());
    _externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.ExternalIntentHandler", InAppBrowserFragment.class, getClass().getClassLoader());
    _webViewClientFactory = (Binding<WebViewClientFactory>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.webview.WebViewClientFactory", InAppBrowserFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_webViewUtils);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_webViewClientFactory);
  }

  @Override public InAppBrowserFragment get() {
    InAppBrowserFragment result = new InAppBrowserFragment();
    // Injecting right after construction ensures callers of get() receive a fragment whose fields
    // are already set.
    injectMembers(result);
    return result;
  }

  /**
   * Each field is set on its own from its binding, so the order of these assignments does not
   * matter.
   */
  @Override public void injectMembers(InAppBrowserFragment object) {
    object._webViewUtils = _webViewUtils.get();
    object._externalIntentHandler = _externalIntentHandler.get();
    object._webViewClientFactory = _webViewClientFactory.get();
  }
}
