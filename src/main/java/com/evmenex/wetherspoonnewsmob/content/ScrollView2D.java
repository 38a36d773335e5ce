/*
 * Lets a single oversized child be dragged and flung in two dimensions. Measuring gives the child
 * its requested size or unbounded space, so the scroll range is the child's size minus this
 * view's, never below zero. onInterceptTouchEvent takes touches away from the children once
 * movement passes the touch slop or a running fling is caught. onTouchEvent then scrolls by each
 * move delta and starts an OverScroller fling on release, which computeScroll advances frame by
 * frame.
 */
package com.evmenex.wetherspoonnewsmob.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.utils.factories.ScrollerFactory;

import javax.inject.Inject;

/**
 * Scrolls its content both horizontally and vertically, by drag and fling. The content is its
 * first child, measured at the size it asks for.
 */
public class ScrollView2D extends FrameLayout {

	@Inject ScrollerFactory _scrollerFactory;

	private final OverScroller _scroller;
	private final int _touchSlop;
	private final int _minFlingVelocity;
	private final int _maxFlingVelocity;
	/**
	 * Obtained lazily on the first touch event and recycled on release or cancel, so it lives for
	 * one gesture.
	 */
	private VelocityTracker _velocityTracker = null;
	private boolean _isScrollEnabled = true;
	private boolean _isDragging = false;
	private float _lastX;
	private float _lastY;

	public ScrollView2D(Context context, AttributeSet attrs) {
		super(context, attrs);
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_scroller = _scrollerFactory.createOverScroller(context);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		_touchSlop = configuration.getScaledTouchSlop();
		_minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		_maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * A view with scrolling disabled leaves every touch to its content.
	 */
	public void setScrollEnabled(boolean isScrollEnabled) {
		_isScrollEnabled = isScrollEnabled;
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
										   int parentHeightMeasureSpec, int heightUsed) {
		// The content may be larger than this view in both directions.
		final ViewGroup.LayoutParams params = child.getLayoutParams();
		child.measure(getContentMeasureSpec(params.width), getContentMeasureSpec(params.height));
	}

	/**
	 * An explicit pixel size is kept exactly, while MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
	 * negative and both become UNSPECIFIED, letting the child take whatever size it wants.
	 */
	private static int getContentMeasureSpec(int size) {
		return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	private int getMaxScrollX() {
		// Example: content 1200 wide in a view 400 wide gives 800, and content narrower than the
		// view gives 0, so there is no horizontal scroll.
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
	}

	private int getMaxScrollY() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), Math.max(0, Math.min(y, getMaxScrollY())));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!_isScrollEnabled) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				_lastX = event.getX();
				_lastY = event.getY();
				// A touch that lands while a fling runs stops it and claims the gesture at once,
				// so the children never see that catching tap.
				_isDragging = !_scroller.isFinished();
				_scroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - _lastX) > _touchSlop || Math.abs(event.getY() - _lastY) > _touchSlop) {
					_isDragging = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				_isDragging = false;
				break;
		}
		return _isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!_isScrollEnabled) {
			return false;
		}
		if (_velocityTracker == null) {
			_velocityTracker = VelocityTracker.obtain();
		}
		_velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				_scroller.forceFinished(true);
				_lastX = event.getX();
				_lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				scrollBy((int) (_lastX - event.getX()), (int) (_lastY - event.getY()));
				_lastX = event.getX();
				_lastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Velocity is in pixels per second, capped at the system maximum, and negated
				// because a finger moving left must move the scroll position right.
				_velocityTracker.computeCurrentVelocity(1000, _maxFlingVelocity);
				final int velocityX = (int) -_velocityTracker.getXVelocity();
				final int velocityY = (int) -_velocityTracker.getYVelocity();
				if (Math.abs(velocityX) > _minFlingVelocity || Math.abs(velocityY) > _minFlingVelocity) {
					_scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY,
							0, getMaxScrollX(), 0, getMaxScrollY());
					postInvalidateOnAnimation();
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				// Reached both after release and on cancel: the gesture ends and the tracker goes
				// back to the pool.
				_isDragging = false;
				_velocityTracker.recycle();
				_velocityTracker = null;
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Returns true while the fling is still animating; each frame moves the view and asks for
		// another frame until the scroller finishes.
		if (_scroller.computeScrollOffset()) {
			scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}
}
