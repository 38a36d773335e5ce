/*
 * Caches ORMLite objects by class and id. A fresh put also injects Persistent objects from the
 * application graph and runs their postConstruct; silentPut stores without that step.
 */
package com.evmenex.wetherspoonnewsmob.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ModelObjectCache extends ReferenceObjectCache {

    @Inject
    ObjectGraph applicationGraph;

    @Inject
    public ModelObjectCache(){
        // true selects weak references.
        super(true);
    }

    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data) {
        T obj = get(clazz, id);
        // This is a reference comparison, so putting an instance already cached under that class
        // and id skips both the store and the injection.
        if(obj != data){
            super.put(clazz, id, data);
            if(data instanceof Persistent && ((Persistent) data).shouldPostConstruct()){
                applicationGraph.inject(data);
                ((Persistent) data).postConstruct();
            }
        }
    }

    public <T, ID> void silentPut(Class<T> clazz, ID id, T data){
        T obj = get(clazz, id);
        if(obj != data){
            super.put(clazz, id, data);
        }
    }

}
