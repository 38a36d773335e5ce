/*
 * A DrawerLayout that adds no behaviour of its own; its only constructor is the one that layout
 * inflation uses.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The root of the collection activity (activity_collection): it holds the inner layout with the
 * app bar and the collection frame.
 */
public class CollectionDrawerLayout extends DrawerLayout {
	public CollectionDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
