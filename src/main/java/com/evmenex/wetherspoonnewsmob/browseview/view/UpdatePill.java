/*
 * A text view with only the two-argument constructor, so it can be inflated from layout XML but
 * not built in code from a context alone.
 */
package com.evmenex.wetherspoonnewsmob.browseview.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The pill a browse view shows when a newer version of its collection arrived (view_update_pill);
 * tapping it switches to that version.
 */
public class UpdatePill extends AppCompatTextView {
	public UpdatePill(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
