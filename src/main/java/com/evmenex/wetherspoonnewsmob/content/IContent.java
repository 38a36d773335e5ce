/*
 * Exposes the Android view of one piece of article content and the lifecycle delegate that loads
 * and releases it.
 */
package com.evmenex.wetherspoonnewsmob.content;

import android.view.View;

import com.evmenex.wetherspoonnewsmob.content.delegates.IContentLifecycle;

/**
 * A piece of content shown in an article, driven through its lifecycle delegate.
 */
public interface IContent {

	View getView();

	IContentLifecycle getLifecycleDelegate();
}
