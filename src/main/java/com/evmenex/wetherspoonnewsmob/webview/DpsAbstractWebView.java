/*
 * Turns the raw stream of scroll changes into one "scroll ended" report per burst of scrolling.
 * onScrollChanged adds each real move to running X and Y totals and restarts a 200 ms timer on the
 * view's own handler. When the timer finally fires, the runnable picks the main axis from those
 * totals, clears them and notifies every listener. Each listener is registered at most once,
 * through addIfAbsent.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A web view that tells its scroll listeners when a scroll has ended, and in which direction.
 */
public abstract class DpsAbstractWebView extends WebView {

	public interface ScrollListener {
		void onScrollEnd(Direction direction);
	}

	public enum Direction {
		UP,
		DOWN,
		LEFT,
		RIGHT
	}

	/**
	 * A scroll counts as ended when the scroll position has not changed for this long.
	 */
	private static final long SCROLL_END_DELAY_MS = 200;

	/**
	 * Iteration over a copy-on-write list sees a snapshot, so a listener may add or remove
	 * listeners from inside onScrollEnd without disturbing the loop that is calling it.
	 */
	private final CopyOnWriteArrayList<ScrollListener> _scrollListeners = new CopyOnWriteArrayList<>();
	private int _scrollDeltaX = 0;
	private int _scrollDeltaY = 0;

	/**
	 * Reports the main axis of the scroll since the last report: vertical unless the horizontal
	 * move was larger.
	 */
	private final Runnable _scrollEndRunnable = new Runnable() {
		@Override
		public void run() {
			final Direction direction;
			// A tie goes to the vertical axis: X=30, Y=-30 gives |-30| >= |30|, so the report is
			// UP. A burst that returns to where it began leaves both totals at 0, and 0 > 0 is
			// false, so it also reports UP.
			if (Math.abs(_scrollDeltaY) >= Math.abs(_scrollDeltaX)) {
				direction = _scrollDeltaY > 0 ? Direction.DOWN : Direction.UP;
			} else {
				direction = _scrollDeltaX > 0 ? Direction.RIGHT : Direction.LEFT;
			}
			// The totals are cleared before the listeners run, so the next burst starts from zero
			// even if a listener scrolls the view itself.
			_scrollDeltaX = 0;
			_scrollDeltaY = 0;
			for (ScrollListener listener : _scrollListeners) {
				listener.onScrollEnd(direction);
			}
		}
	};

	public DpsAbstractWebView(Context context) {
		super(context);
	}

	public void addScrollListener(ScrollListener listener) {
		_scrollListeners.addIfAbsent(listener);
	}

	public void removeScrollListener(ScrollListener listener) {
		_scrollListeners.remove(listener);
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		// A call with no change must neither add to the totals nor push back the pending report.
		if (left == oldLeft && top == oldTop) {
			return;
		}
		_scrollDeltaX += left - oldLeft;
		_scrollDeltaY += top - oldTop;
		// Removing the runnable and posting it again moves the deadline forward. The report
		// therefore fires once, 200 ms after the last change, rather than once for every change.
		removeCallbacks(_scrollEndRunnable);
		postDelayed(_scrollEndRunnable, SCROLL_END_DELAY_MS);
	}
}
