package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs its items together and succeeds only when every item completes. The items report their
 * progress to the bucket, which sums it.
 */
public abstract class OperationBucket extends Operation<OperationProgress>
		implements FileListDownloadOperation.DownloadTaskProgressListener {

	public interface OperationBucketItem {
		boolean needsToPerformOperation();

		/**
		 * @return the item's operation, already started
		 */
		Operation submitOperation(FileListDownloadOperation.DownloadTaskProgressListener downloadTaskProgressListener)
				throws Exception;
	}

	private final ConcurrentHashMap<Operation<?>, FileListDownloadProgress> _itemProgress = new ConcurrentHashMap<>();
	private volatile FileListDownloadProgress _initialProgress = null;

	protected OperationBucket() {
		super(false);
	}

	protected abstract OperationBucketItem[] getItems();

	/**
	 * @return the progress to start from, or null for none
	 */
	protected abstract FileListDownloadProgress getInitialDownloadProgress();

	protected abstract void onOperationSuccess();

	protected abstract void onOperationFailure();

	@Override
	public void onDownloadTaskProgress(Operation<?> operation, FileListDownloadProgress progress) {
		_itemProgress.put(operation, progress);
	}

	/**
	 * @return the initial progress plus the latest progress of every item
	 */
	public FileListDownloadProgress getProgress() {
		long max = _initialProgress == null ? 0 : _initialProgress.getMaxProgress();
		long current = _initialProgress == null ? 0 : _initialProgress.getProgress();
		for (FileListDownloadProgress progress : _itemProgress.values()) {
			max += progress.getMaxProgress();
			current += progress.getProgress();
		}
		final FileListDownloadProgress sum = new FileListDownloadProgress(max);
		sum.addProgress(current);
		return sum;
	}

	@Override
	protected void doWork() throws Throwable {
		_initialProgress = getInitialDownloadProgress();
		final List<Operation> operations = new ArrayList<>();
		Throwable failure = null;
		try {
			for (OperationBucketItem item : getItems()) {
				checkForInterruption();
				if (item.needsToPerformOperation()) {
					operations.add(item.submitOperation(this));
				}
			}
			for (Operation operation : operations) {
				operation.waitForCompletion();
				if (failure == null && operation.getState() != OperationState.COMPLETED) {
					failure = operation.getThrowable() != null ? operation.getThrowable()
							: new OperationException(operation + " did not complete");
				}
			}
		} catch (Throwable t) {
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
