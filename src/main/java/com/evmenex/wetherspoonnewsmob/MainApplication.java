/*
 * Starts the app by saving itself in a static field and building the object graph from
 * ApplicationModule. ApplicationModule's providers and any class that needs the context read that
 * field. Nothing static here is set until onCreate has run.
 */
package com.evmenex.wetherspoonnewsmob;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import dagger.ObjectGraph;

/**
 * The application: builds the Dagger graph at start and keeps itself for the classes that reach
 * the graph or the context statically.
 */
public class MainApplication extends Application {

	private static MainApplication _instance = null;

	private ObjectGraph _applicationGraph = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the graph is built, because ApplicationModule's providers read the
		// application back through getApplication while the graph is created and statics are
		// injected.
		_instance = this;
		_applicationGraph = ObjectGraph.create(new ApplicationModule());
		// Fills the static members of the model classes, such as their persistence manager.
		_applicationGraph.injectStatics();
	}

	public static MainApplication getApplication() {
		return _instance;
	}

	public static Context getAppContext() {
		// The application object is itself the context returned.
		return _instance;
	}

	public ObjectGraph getApplicationGraph() {
		return _applicationGraph;
	}

	/**
	 * A device whose smallest width is at least 600dp counts as a tablet.
	 */
	public static boolean isTablet() {
		final Configuration configuration = _instance.getResources().getConfiguration();
		// For example, a smallest width of 600dp counts as a tablet and 599dp does not.
		return configuration.smallestScreenWidthDp >= 600;
	}
}
