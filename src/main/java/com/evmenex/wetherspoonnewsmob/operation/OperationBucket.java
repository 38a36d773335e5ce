/*
 * Runs a set of operations side by side as one operation: every needed item is submitted in turn,
 * and then all are awaited. The first item that does not complete becomes the bucket's failure
 * once every item has finished. An exception while submitting or waiting cancels all submitted
 * items instead. The subclass callback runs before doWork returns or throws.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its items together and succeeds only when every item completes. The bucket collects no
 * progress: items report to the listeners their subclass gives them.
 */
public abstract class OperationBucket extends Operation<OperationProgress> {

	public interface OperationBucketItem {
		boolean needsToPerformOperation();

		/**
		 * @return the item's operation, already started
		 */
		Operation submitOperation(FileListDownloadOperation.DownloadTaskProgressListener downloadTaskProgressListener)
				throws Exception;
	}

	protected OperationBucket() {
		super(false);
	}

	protected abstract OperationBucketItem[] getItems();

	/**
	 * @return the progress the items start from, or null for none
	 */
	protected abstract FileListDownloadProgress getInitialDownloadProgress();

	protected abstract void onOperationSuccess();

	protected abstract void onOperationFailure();

	@Override
	protected void doWork() throws Throwable {
		final List<Operation> operations = new ArrayList<>();
		Throwable failure = null;
		try {
			for (OperationBucketItem item : getItems()) {
				checkForInterruption();
				if (item.needsToPerformOperation()) {
					operations.add(item.submitOperation(null));
				}
			}
			for (Operation operation : operations) {
				operation.waitForCompletion();
				// Later failures are ignored. With A completed, B failed with X and C failed with
				// Y, the bucket still waits for C and then throws X.
				if (failure == null && operation.getState() != OperationState.COMPLETED) {
					failure = operation.getThrowable() != null ? operation.getThrowable()
							: new OperationException(operation + " did not complete");
				}
			}
		} catch (Throwable t) {
			// Items already submitted are cancelled, and the caught throwable replaces any earlier
			// failure.
			for (Operation operation : operations) {
				operation.cancel();
			}
			failure = t;
		}
		if (failure != null) {
			onOperationFailure();
			throw failure;
		}
		onOperationSuccess();
	}
}
