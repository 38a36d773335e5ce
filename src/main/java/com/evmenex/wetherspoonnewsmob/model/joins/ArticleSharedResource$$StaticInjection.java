/*
 * Dagger 1 static injection that fills ArticleSharedResource's static PersistenceManager. attach
 * resolves the binding and inject writes the field, so inject must follow attach and must finish
 * before the first ArticleSharedResource.getDao call, which uses that manager to build the DAO.
 */
package com.evmenex.wetherspoonnewsmob.model.joins;

import com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Binding to enable static injection on {@link ArticleSharedResource}.
 */
public final class ArticleSharedResource$$StaticInjection extends StaticInjection {
    private Binding<PersistenceManager> _persistenceManager;

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding(
            "com.evmenex.wetherspoonnewsmob.persistence.PersistenceManager",
            ArticleSharedResource.class,
            getClass().getClassLoader());
    }

    @Override
    public void inject() {
        ArticleSharedResource._persistenceManager = _persistenceManager.get();
    }
}
