/*
 * Implements OperationOwner for a model object that delegates to it, with every method locked on
 * the delegate. Registering a state-changing operation makes it current and subscribes to its
 * state signal, and the finished-state dispatch clears it again. validateKey accepts a change only
 * when its key is the very object held by the current operation.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;

/**
 * Keeps an owner's current state-changing operation. A registered operation stays current until
 * it finishes or another state-changing operation is registered.
 */
public class OperationOwnerDelegate implements OperationOwner {
	private final Object _owner;
	private Operation<?> _currentOperation = null;

	private final Signal.Handler<Operation<?>> _completionHandler = new Signal.Handler<Operation<?>>() {
		@Override
		public void onDispatch(Operation<?> operation) {
			// Non-final states such as QUEUED and RUNNING are ignored; only a final state
			// unsubscribes.
			if (operation.getState().isFinished()) {
				operationComplete(operation);
			}
		}
	};

	/**
	 * @param owner the object this delegate serves, named in the log when a key is refused
	 */
	public OperationOwnerDelegate(Object owner) {
		_owner = owner;
	}

	@Override
	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentOperation;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public synchronized void registerOperation(Operation<?> operation) {
		// Other operations are not tracked. The handler only acts on later dispatches, so it must
		// be added before the operation finishes.
		if (operation.isStateChanging()) {
			_currentOperation = operation;
			((Signal) operation.getStateChangeSignal()).add(_completionHandler);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public synchronized void operationComplete(Operation<?> operation) {
		((Signal) operation.getStateChangeSignal()).remove(_completionHandler);
		// A replaced operation that finishes later only unsubscribes and leaves its successor
		// current.
		if (_currentOperation == operation) {
			_currentOperation = null;
		}
	}

	@Override
	public synchronized boolean validateKey(ModificationKey key) {
		// Keys are compared by identity: a different key object is refused, and so is every key
		// while nothing is current.
		boolean valid = key != null && _currentOperation != null && _currentOperation.getKey() == key;
		if (!valid) {
			DpsLog.w(DpsLogCategory.OPERATION, "Refused a change with %s to %s", key, _owner);
		}
		return valid;
	}
}
