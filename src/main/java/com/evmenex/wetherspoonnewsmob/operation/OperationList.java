/*
 * Runs its items strictly in sequence: each is started by submitOperation and awaited before the
 * next one is asked. A cancel stops the list before the next item, or during a wait by cancelling
 * the running child too.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;

/**
 * Runs its items one after another. An item that needs nothing is skipped; the first item that
 * does not complete fails the list with that item's cause.
 */
public abstract class OperationList extends Operation<OperationProgress> {

	public interface OperationListItem {
		boolean needsToPerformOperation();

		/**
		 * @return the item's operation, already started
		 */
		Operation<OperationProgress> submitOperation() throws Exception;
	}

	protected OperationList() {
		super(false);
	}

	/**
	 * @return the items in the order they run
	 */
	protected abstract OperationListItem[] getItems();

	@Override
	protected void doWork() throws Throwable {
		for (OperationListItem item : getItems()) {
			// With A not needed, B failing with X and C after it, A is skipped, B runs, X is
			// thrown and C is never submitted.
			checkForInterruption();
			if (!item.needsToPerformOperation()) {
				continue;
			}
			final Operation<OperationProgress> operation = item.submitOperation();
			try {
				operation.waitForCompletion();
			} catch (InterruptedException e) {
				// The child is cancelled too, so it does not keep running after the list has
				// stopped.
				operation.cancel();
				throw e;
			}
			if (operation.getState() != OperationState.COMPLETED) {
				throw operation.getThrowable() != null ? operation.getThrowable()
						: new OperationException(operation + " did not complete");
			}
		}
	}
}
