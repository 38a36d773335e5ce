/*
 * Lets a model object track which state-changing operation may modify it and check the keys of
 * changes against it.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;

/**
 * A model object that state-changing operations modify. It accepts changes only with the key of
 * its current state-changing operation.
 */
public interface OperationOwner {
	Operation<?> getCurrentStateChangingOperation();

	void registerOperation(Operation<?> operation);

	void operationComplete(Operation<?> operation);

	boolean validateKey(ModificationKey key);
}
