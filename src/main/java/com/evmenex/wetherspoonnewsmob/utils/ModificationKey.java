/*
 * Hands out unique keys from a counter shared by all threads, starting at 1. There is no equals
 * override, so two keys match only when they are the same object.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The token an operation presents when it changes a model object. Each key is unique, so an owner
 * can tell its current operation from any other.
 */
public final class ModificationKey {
	private static final AtomicLong _nextId = new AtomicLong(1);

	private final long _id = _nextId.getAndIncrement();

	@Override
	public String toString() {
		return "ModificationKey:" + _id;
	}
}
