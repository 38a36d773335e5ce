/*
 * Supplies Dagger member injection for DpsWebViewJavascriptInterface. attach asks the linker for
 * bindings of the two @Inject fields, getDependencies reports them as member-injection
 * dependencies, and injectMembers copies an instance from each binding into the target's fields.
 * attach must run before injectMembers, because the binding fields stay null until it does.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import com.evmenex.wetherspoonnewsmob.utils.ExternalIntentHandler;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DpsWebViewJavascriptInterface>} implementation which satisfies
 * Dagger's required API surface.
 */
public final class DpsWebViewJavascriptInterface$$InjectAdapter extends Binding<DpsWebViewJavascriptInterface>
    implements MembersInjector<DpsWebViewJavascriptInterface> {
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  private Binding<ThreadUtils> _threadUtils;

  public DpsWebViewJavascriptInterface$$InjectAdapter() {
    // The provider key is null, so this adapter can only fill fields of an existing interface
    // object under the "members/" key, never construct one.
    super(null, "members/com.evmenex.wetherspoonnewsmob.webview.DpsWebViewJavascriptInterface", NOT_SINGLETON, DpsWebViewJavascriptInterface.class);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override public void attach(Linker linker) {
    _externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.ExternalIntentHandler", DpsWebViewJavascriptInterface.class, getClass().getClassLoader());
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils", DpsWebViewJavascriptInterface.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_threadUtils);
  }

  @Override public void injectMembers(DpsWebViewJavascriptInterface object) {
    // Each get() asks the linked binding for an instance, so whether objects are shared follows
    // that binding's own scope, not this adapter.
    object._externalIntentHandler = _externalIntentHandler.get();
    object._threadUtils = _threadUtils.get();
  }
}
