/*
 * A plain text view that layout inflation creates through its two-argument constructor.
 * postConstruct has an empty body, so calling it changes nothing and the view behaves like any
 * AppCompatTextView.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.pinning;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

/**
 * The article pin (view_article_pin). Nothing in this app pins articles, so it keeps none of the
 * collaborators ViewFactory hands it.
 */
public class PinView extends AppCompatTextView {

	public PinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void postConstruct(PinManager pinManager, ThreadUtils threadUtils, CollectionEvents collectionEvents) {
	}
}
