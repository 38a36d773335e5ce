/*
 * Supplies VersionedEntityMimeTypes to the Dagger graph; the class has no injected fields, so get
 * only calls the constructor.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class VersionedEntityMimeTypes$$InjectAdapter extends Binding<VersionedEntityMimeTypes> implements Provider<VersionedEntityMimeTypes> {
  public VersionedEntityMimeTypes$$InjectAdapter() {
    // The true flag registers the binding as a singleton, matching the class's @Singleton
    // annotation.
    super("com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes", "members/com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes", true, com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes.class);
  }

  @Override
  public com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes get() {
    com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes result = new com.evmenex.wetherspoonnewsmob.operation.VersionedEntityMimeTypes();
    return result;
  }

}
