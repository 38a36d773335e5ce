/*
 * Supplies the app-wide objects for the dependency graph. The application, its context, resources
 * and the graph itself are read from MainApplication's static instance, so these providers only
 * work once MainApplication.onCreate has set it and built the graph. The other providers build a
 * new object on each call, and some take already-provided objects as parameters, so the graph has
 * to supply those first.
 */
package com.evmenex.wetherspoonnewsmob;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.evmenex.wetherspoonnewsmob.analytics.metrics.ReferralMetrics;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.content.overlays.AnimatorSetFactory;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper;
import com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService;
import com.fasterxml.jackson.core.JsonFactory;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.ObjectGraph;

/**
 * The application's bindings. ApplicationModule$$ModuleAdapter calls these methods by name.
 */
@Module(library = true)
public class ApplicationModule {

	/**
	 * Core thread count of the scheduled pool returned by provideScheduledExecutor.
	 */
	private static final int EXECUTOR_THREADS = 16;
	/**
	 * Used for both the connect and the read timeout, so a request that waits more than 30 seconds
	 * at either stage fails.
	 */
	private static final int HTTP_TIMEOUT_SECONDS = 30;

	public ApplicationModule() {
	}

	Application provideApplication() {
		return MainApplication.getApplication();
	}

	MainApplication provideMainApplication() {
		return MainApplication.getApplication();
	}

	Context provideContext() {
		return MainApplication.getAppContext();
	}

	/**
	 * The graph MainApplication built in onCreate; null if called earlier.
	 */
	ObjectGraph provideGraph() {
		return MainApplication.getApplication().getApplicationGraph();
	}

	Resources provideResources() {
		return MainApplication.getApplication().getResources();
	}

	/**
	 * Builds a new helper on every call, then fills its injected fields from the graph before
	 * returning it.
	 */
	ApplicationOpenHelper providesApplicationOpenHelper(Context context) {
		final ApplicationOpenHelper helper = new ApplicationOpenHelper(context);
		// The upgrade helper is a field, injected before the database is first opened.
		provideGraph().inject(helper);
		return helper;
	}

	AnimatorSetFactory provideAnimatorSetFactory() {
		return new AnimatorSetFactory();
	}

	ConnectivityManager provideConnectivityManager() {
		// Looked up through the application context rather than an activity.
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	ReferralMetrics provideReferralMetrics() {
		return new ReferralMetrics();
	}

	/**
	 * Sixteen core threads, shared by every task scheduled through this executor.
	 */
	ScheduledExecutorService provideScheduledExecutor() {
		return Executors.newScheduledThreadPool(EXECUTOR_THREADS);
	}

	OkHttpClient provideHttpClient() {
		final OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		client.setReadTimeout(HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return client;
	}

	/**
	 * Hands back the entitlement service itself, so both types resolve to the same object.
	 */
	AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
		return entitlementService;
	}

	JsonFactory provideJsonFactory() {
		return new JsonFactory();
	}

	PurchasingService providePurchasingService(SettingsService settingsService) {
		return new PurchasingService(settingsService);
	}
}
