/*
 * Finds its row container and message line once inflation finishes. Callers clear the view, add
 * one clickable row per element, and show the message when needed.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.R;

/**
 * The browse view (view_entity): one row per element of a collection, each showing its title,
 * and a message line for empty or failed loads.
 */
public class EntityView extends LinearLayout {
	private LinearLayout _rows;
	private TextView _message;

	public EntityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookups happen here, so clear, addRow and showMessage work only on a view inflated
		// from its layout; in a view built in code these fields stay null.
		_rows = (LinearLayout) findViewById(R.id.entity_rows);
		_message = (TextView) findViewById(R.id.entity_message);
	}

	/**
	 * Removes every row and hides the message.
	 */
	public void clear() {
		_rows.removeAllViews();
		_message.setVisibility(GONE);
	}

	public void addRow(CharSequence title, View.OnClickListener listener) {
		// The row layout's root must be a TextView. It is inflated without a parent and appended,
		// so rows appear in the order they are added.
		final TextView row = (TextView) inflate(getContext(), R.layout.view_entity_row, null);
		row.setText(title);
		row.setOnClickListener(listener);
		_rows.addView(row);
	}

	public void showMessage(CharSequence message) {
		_message.setText(message);
		_message.setVisibility(VISIBLE);
	}
}
