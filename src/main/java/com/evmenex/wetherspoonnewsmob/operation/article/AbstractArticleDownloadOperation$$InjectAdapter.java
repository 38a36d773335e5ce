/*
 * Injects the LoggingService into an existing instance of an AbstractArticleDownloadOperation
 * subclass, then lets FileListDownloadOperation's members binding fill the inherited injected
 * fields. attach resolves both bindings, getDependencies reports them as members dependencies, and
 * injectMembers needs attach to have run first.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.logging.LoggingService;
import com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AbstractArticleDownloadOperation$$InjectAdapter extends Binding<AbstractArticleDownloadOperation> implements MembersInjector<AbstractArticleDownloadOperation> {
  private Binding<LoggingService> _loggingService;
  private Binding<FileListDownloadOperation> supertype;

  /**
   * The null provide key fits an abstract class: the graph cannot construct it, so concrete
   * subclasses are created elsewhere and only have their members injected here.
   */
  public AbstractArticleDownloadOperation$$InjectAdapter() {
    super(null, "members/com.evmenex.wetherspoonnewsmob.operation.article.AbstractArticleDownloadOperation", false, com.evmenex.wetherspoonnewsmob.operation.article.AbstractArticleDownloadOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _loggingService = (Binding<LoggingService>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.logging.LoggingService", com.evmenex.wetherspoonnewsmob.operation.article.AbstractArticleDownloadOperation.class, getClass().getClassLoader());
    supertype = (Binding<FileListDownloadOperation>) linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.operation.FileListDownloadOperation", com.evmenex.wetherspoonnewsmob.operation.article.AbstractArticleDownloadOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AbstractArticleDownloadOperation object) {
    // The subclass field is set before the supertype binding runs.
    object._loggingService = _loggingService.get();
    supertype.injectMembers(object);
  }

}
