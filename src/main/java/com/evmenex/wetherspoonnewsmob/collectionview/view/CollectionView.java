/*
 * Shows one child at a time, sized to fill the frame; show detaches the new view from any earlier
 * parent before adding it.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The collection fragment's layout (fragment_collection): it shows one view at a time, the splash
 * or the view of the entity being browsed.
 */
public class CollectionView extends FrameLayout {
	public CollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces what is shown with the given view.
	 */
	public void show(View view) {
		// Removing this frame's own children first means a view that is already shown here comes
		// back without a parent. addView throws for a view that still has a parent, which is why
		// that check follows.
		removeAllViews();
		if (view.getParent() != null) {
			// A view coming back from the navigation stack may still sit in an old fragment view.
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
