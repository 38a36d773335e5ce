package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import com.evmenex.wetherspoonnewsmob.content.ContentFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<HtmlArticleContentViewController>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Ownership of the {@code HtmlArticleContentViewController} object graph
 * <li>Injection of the {@code HtmlArticleContentViewController} class members
 * <li>Proper re-use of existing {@code HtmlArticleContentViewController} instances
 * </ul>
 * 
 * @generated
 */
public final class HtmlArticleContentViewController$$InjectAdapter extends Binding<HtmlArticleContentViewController> implements MembersInjector<HtmlArticleContentViewController> {
  private Binding<ContentFactory> _contentFactory;
  private Binding<ArticleViewUtils> _articleViewUtils;
  private Binding<AbstractArticleContentViewController> supertype;

  public HtmlArticleContentViewController$$InjectAdapter() {
    super(null, "members/com.evmenex.wetherspoonnewsmob.collectionview.controller.HtmlArticleContentViewController", NOT_SINGLETON, HtmlArticleContentViewController.class);
  }

  @Override
  public void attach(Linker linker) {
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.content.ContentFactory", HtmlArticleContentViewController.class, getClass().getClassLoader());
    _articleViewUtils = (Binding<ArticleViewUtils>) linker.requestBinding("com.evmenex.wetherspoonnewsmob.collectionview.controller.ArticleViewUtils", HtmlArticleContentViewController.class, getClass().getClassLoader());
    supertype = (Binding<AbstractArticleContentViewController>) linker.requestBinding("members/com.evmenex.wetherspoonnewsmob.collectionview.controller.AbstractArticleContentViewController", HtmlArticleContentViewController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_articleViewUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(HtmlArticleContentViewController object) {
    object._contentFactory = _contentFactory.get();
    object._articleViewUtils = _articleViewUtils.get();
    supertype.injectMembers(object);
  }
}
