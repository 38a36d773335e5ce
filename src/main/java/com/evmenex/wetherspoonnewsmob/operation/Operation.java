/*
 * Base of all background work. start queues runWork on the injected executor, runWork calls the
 * subclass's doWork on that thread and maps its outcome to a final state, and a one-shot latch
 * releases waiters. Cancellation is a flag plus an interrupt of the running thread, which doWork
 * sees only where it calls checkForInterruption or blocks interruptibly. Every state change is
 * dispatched on the signal, which OperationOwnerDelegate uses to learn when an operation ends.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.ModificationKey;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * A unit of work run once on the background executor. It moves from INITIALIZED through QUEUED
 * and RUNNING to COMPLETED, FAILED (keeping its Throwable) or CANCELLED, and dispatches itself on
 * its state change signal at each step.
 *
 * @param <T> the progress type the operation reports
 */
public abstract class Operation<T> {

	/**
	 * Set only by injection, as OperationFactory.inject does. start calls it, so an operation must
	 * be injected before it starts.
	 */
	@Inject
	BackgroundExecutor _operationExecutor;

	/**
	 * The key this operation presents to the model objects it changes.
	 */
	protected final ModificationKey _key = new ModificationKey();
	/**
	 * A subclass clears this to make cancel do nothing.
	 */
	protected boolean _isCancelable = true;
	protected boolean _isPausable = true;

	private final boolean _isStateChanging;
	/**
	 * These are volatile because cancel, getState and signal handlers may run on threads other
	 * than the one in runWork.
	 */
	private volatile OperationState _state = OperationState.INITIALIZED;
	private volatile Throwable _throwable = null;
	private volatile boolean _cancelRequested = false;
	private volatile Thread _thread = null;
	/**
	 * Counted down once, after the final state is set, so waitForCompletion returns with getState
	 * already final.
	 */
	private final CountDownLatch _finished = new CountDownLatch(1);
	private final SignalFactory.SignalImpl<Operation<T>> _stateChangeSignal = new SignalFactory.SignalImpl<>();

	/**
	 * @param isStateChanging true when the operation changes its owner's state, so that the owner
	 *                        accepts changes only with this operation's key
	 */
	protected Operation(boolean isStateChanging) {
		_isStateChanging = isStateChanging;
	}

	protected abstract void doWork() throws Throwable;

	public String getThreadDescription() {
		return getClass().getSimpleName();
	}

	public boolean isStateChanging() {
		return _isStateChanging;
	}

	public ModificationKey getKey() {
		return _key;
	}

	public OperationState getState() {
		return _state;
	}

	public Throwable getThrowable() {
		return _throwable;
	}

	public Signal<Operation<T>> getStateChangeSignal() {
		return _stateChangeSignal;
	}

	/**
	 * Queues the operation on the background executor. An operation runs only once.
	 */
	public void start() throws OperationException {
		// The check and the move to QUEUED are one locked step, so of two racing calls only one
		// queues; the executor call stays outside the lock.
		synchronized (this) {
			if (_state != OperationState.INITIALIZED) {
				throw new OperationException("Operation already started: " + getThreadDescription());
			}
			setState(OperationState.QUEUED);
		}
		_operationExecutor.execute(new Runnable() {
			@Override
			public void run() {
				runWork();
			}
		});
	}

	/**
	 * Starts the operation if it has not started yet; otherwise it goes on as it is.
	 */
	public void resume() throws OperationException {
		synchronized (this) {
			// A started or finished operation is left as it is and no exception is thrown.
			if (_state != OperationState.INITIALIZED) {
				return;
			}
		}
		start();
	}

	/**
	 * Cancels a cancelable operation: a queued one does not run, a running one is interrupted at
	 * its next checkForInterruption.
	 */
	public void cancel() {
		// Has no effect once finished or when not cancelable. Otherwise the flag is set even
		// before start, so a later start goes to CANCELLED without calling doWork.
		if (!_isCancelable || _state.isFinished()) {
			return;
		}
		_cancelRequested = true;
		// Read into a local because runWork may clear _thread at the same time.
		final Thread thread = _thread;
		if (thread != null) {
			thread.interrupt();
		}
	}

	/**
	 * Blocks until the operation has finished in any final state.
	 */
	public void waitForCompletion() throws InterruptedException {
		_finished.await();
	}

	/**
	 * Throws when the operation was cancelled or its thread interrupted.
	 */
	protected void checkForInterruption() throws InterruptedException {
		// Checking the flag as well as the interrupt catches a cancel that came before runWork
		// recorded its thread, when no interrupt could be sent.
		if (_cancelRequested || Thread.currentThread().isInterrupted()) {
			throw new InterruptedException("Operation interrupted: " + getThreadDescription());
		}
	}

	private void runWork() {
		// A queued operation cancelled before it ran goes straight to CANCELLED and never passes
		// through RUNNING.
		if (_cancelRequested) {
			finish(OperationState.CANCELLED);
			return;
		}
		// Set before RUNNING is dispatched, so a cancel from a handler of that dispatch can
		// interrupt this thread.
		_thread = Thread.currentThread();
		setState(OperationState.RUNNING);
		OperationState result;
		try {
			doWork();
			// A cancel that arrived while doWork was ending still makes the result CANCELLED.
			result = _cancelRequested ? OperationState.CANCELLED : OperationState.COMPLETED;
		} catch (Throwable throwable) {
			// When a cancel was requested, whatever doWork threw is taken as its effect and is
			// neither kept nor logged.
			if (_cancelRequested) {
				result = OperationState.CANCELLED;
			} else {
				_throwable = throwable;
				result = OperationState.FAILED;
				DpsLog.e(DpsLogCategory.OPERATION, throwable, "Operation failed: %s", getThreadDescription());
			}
		} finally {
			_thread = null;
			// A cancel that interrupted the thread must not leak into the executor's next task.
			Thread.interrupted();
		}
		finish(result);
	}

	private void finish(OperationState state) {
		// The signal fires before the latch opens, so handlers see the final state before waiters
		// wake.
		setState(state);
		_finished.countDown();
	}

	private void setState(OperationState state) {
		_state = state;
		// Dispatch runs on the calling thread; when called from start it runs while this
		// operation's lock is held.
		_stateChangeSignal.dispatch(this);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getThreadDescription() + ", " + _state + "]";
	}
}
