/*
 * Lifecycle states of an operation; isFinished is true only for COMPLETED, FAILED and CANCELLED.
 */
package com.evmenex.wetherspoonnewsmob.operation;

public enum OperationState {
	INITIALIZED,
	QUEUED,
	RUNNING,
	COMPLETED,
	FAILED,
	CANCELLED;

	public boolean isFinished() {
		return this == COMPLETED || this == FAILED || this == CANCELLED;
	}
}
