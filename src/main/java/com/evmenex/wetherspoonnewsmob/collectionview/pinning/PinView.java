package com.evmenex.wetherspoonnewsmob.collectionview.pinning;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

/**
 * The article pin (view_article_pin). Inflated views get their collaborators from ViewFactory.
 */
public class PinView extends AppCompatTextView {
	private PinManager _pinManager;
	private ThreadUtils _threadUtils;
	private CollectionEvents _collectionEvents;

	public PinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void postConstruct(PinManager pinManager, ThreadUtils threadUtils, CollectionEvents collectionEvents) {
		_pinManager = pinManager;
		_threadUtils = threadUtils;
		_collectionEvents = collectionEvents;
	}
}
