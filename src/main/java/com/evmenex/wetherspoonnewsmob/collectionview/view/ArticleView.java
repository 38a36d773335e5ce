/*
 * Lays out its children, normally the single view set through setContentView, by measuring each
 * one to an exact size and centring it. onMeasure takes the full size offered by the parent
 * whatever the spec mode, and onLayout places every visible child in the middle.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one article's content (or its paywall) centred in the space it is given. A child keeps
 * the width and height of its layout params; MATCH_PARENT and WRAP_CONTENT fill the view.
 */
public class ArticleView extends ViewGroup {

	public ArticleView(Context context) {
		super(context);
	}

	/**
	 * Replaces whatever the view showed by the given view.
	 */
	public void setContentView(View view) {
		removeAllViews();
		addView(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final LayoutParams params = child.getLayoutParams();
			// MATCH_PARENT and WRAP_CONTENT are negative constants, so both fall back to the full
			// width or height. A fixed size is kept even when it is larger than the view.
			child.measure(MeasureSpec.makeMeasureSpec(params.width >= 0 ? params.width : width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(params.height >= 0 ? params.height : height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Example: a 1080 by 1920 view with an 800 by 600 child gives left 140 and top
				// 660. A child larger than the view gets negative offsets and overflows equally on
				// both sides.
				final int left = (getWidth() - child.getMeasuredWidth()) / 2;
				final int top = (getHeight() - child.getMeasuredHeight()) / 2;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}
}
