/*
 * Exercises Operation through TestOperation, a subclass whose doWork polls a latch and can throw a
 * preset failure. The tests pin down the three final states and the key check an entity applies to
 * updates. held() starts an operation that keeps running until its latch is counted down, so a
 * test can cancel it, or register it as an article's current operation, while it is still live.
 * Tests block on waitForCompletion before reading state or throwable.
 */
package com.evmenex.wetherspoonnewsmob.operation;

import static org.junit.Assert.*;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleDescriptor;
import com.evmenex.wetherspoonnewsmob.utils.EntityDeliveryServiceParser;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The operation rules: the final states, and an owner taking changes only with its current
 * operation's key.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationTest {

	/** Runs until _release (if any) opens, then throws _failure (if any). */
	private static class TestOperation extends Operation<OperationProgress> {
		CountDownLatch _release;
		Throwable _failure;

		/**
		 * Uses the application's shared BackgroundExecutor to run doWork.
		 */
		TestOperation(boolean isStateChanging) {
			super(isStateChanging);
			_operationExecutor = MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class);
		}

		@Override
		protected void doWork() throws Throwable {
			// Waits in 10 ms slices and calls checkForInterruption between them, so a cancel ends
			// the operation within about one slice instead of waiting for the latch.
			while (_release != null && !_release.await(10, TimeUnit.MILLISECONDS)) {
				checkForInterruption();
			}
			if (_failure != null) {
				// A thrown failure ends the operation as FAILED, and getThrowable returns this
				// same instance.
				throw _failure;
			}
		}
	}

	/**
	 * The latch is set before start(), so doWork sees it on its first check and the operation
	 * cannot complete on its own.
	 */
	private static TestOperation held(boolean isStateChanging) throws Exception {
		final TestOperation operation = new TestOperation(isStateChanging);
		operation._release = new CountDownLatch(1);
		operation.start();
		return operation;
	}

	@Test
	public void operationEndsCompletedFailedOrCancelled() throws Exception {
		final TestOperation completed = new TestOperation(false);
		completed.start();
		completed.waitForCompletion();
		assertEquals(OperationState.COMPLETED, completed.getState());

		final TestOperation failed = new TestOperation(false);
		failed._failure = new IOException("broken");
		failed.start();
		failed.waitForCompletion();
		assertEquals(OperationState.FAILED, failed.getState());
		assertSame(failed._failure, failed.getThrowable());

		final TestOperation cancelled = held(false);
		cancelled.cancel();
		cancelled.waitForCompletion();
		assertEquals(OperationState.CANCELLED, cancelled.getState());
		// Cancelling records no throwable, unlike a failure.
		assertNull(cancelled.getThrowable());
	}

	@Test
	public void ownerAcceptsOnlyItsCurrentOperationsKey() throws Exception {
		final String href = "publication/news/article/keyed;version=1";
		final Article article = (Article) MainApplication.getApplication().getApplicationGraph().get(EntityFactory.class)
				.getOrCreateEntity(EntityDeliveryServiceParser.shell(new ArticleDescriptor(), EntityDeliveryServiceParser.TYPE_ARTICLE, href));
		final TestOperation current = held(true);
		article.registerOperation(current);
		final TestOperation other = new TestOperation(true);

		final ArticleDescriptor desc = EntityDeliveryServiceParser.shell(new ArticleDescriptor(), EntityDeliveryServiceParser.TYPE_ARTICLE, href);
		desc.title = "Changed";
		// other was never registered, so its key is refused and the title stays null.
		article.updateWith(other.getKey(), other, desc, false);
		assertNull(article.getTitle());
		article.updateWith(current.getKey(), current, desc, false);
		assertEquals("Changed", article.getTitle());

		// a finished operation is no longer current
		current._release.countDown();
		current.waitForCompletion();
		desc.title = "Late";
		article.updateWith(current.getKey(), current, desc, false);
		// Once current has completed its key is refused too, so Late never replaces Changed.
		assertEquals("Changed", article.getTitle());
	}
}
