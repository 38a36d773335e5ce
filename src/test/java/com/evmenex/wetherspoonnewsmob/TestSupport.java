/*
 * Shared helpers for the Robolectric tests. App clears static state that an earlier test in the
 * same process left behind, then lets MainApplication build its graph. startServer starts the stub
 * server on stubs/content and rewrites backdoor.json so the app's service URLs point at it; this
 * needs the application to exist already, because writeBackdoor reads the app context and graph.
 * waitFor drives the main looper until a condition holds. rows, findText and findView read the
 * view tree, and entity and download go through the app's object graph. The usual order is
 * startServer, then an activity, then waitFor on its rows.
 */
package com.evmenex.wetherspoonnewsmob;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionActivity;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Entity;
import com.evmenex.wetherspoonnewsmob.model.factory.EntityFactory;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper;
import com.evmenex.wetherspoonnewsmob.utils.BackdoorUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.dao.DaoManager;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the Robolectric tests share: the application each test runs (robolectric.properties names
 * {@link App}) and the stand-in server the app is pointed at through backdoor.json.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** The model classes that keep their DAO in a static field. */
	private static final String[] DAO_HOLDERS = {"model.Article", "model.Banner", "model.CardTemplate",
		"model.Collection", "model.FilteredCollectionData", "model.Layout", "model.Publication",
		"model.SharedResource", "model.joins.ArticleSharedResource", "model.joins.CollectionElement",
		"model.joins.UnversionedReference"};

	/**
	 * MainApplication, less the state one process keeps across tests: each test builds a new graph
	 * on a new database, ApplicationOpenHelper throws on a second construction, and the model
	 * classes cache their DAOs statically. Both are reset before the graph is built.
	 */
	public static class App extends MainApplication {
		@Override
		public void onCreate() {
			try {
				// The counter is a static AtomicInteger, read through get(null) and set back to 0
				// in place, so the helper the new graph builds counts as the first.
				Field count = ApplicationOpenHelper.class.getDeclaredField("_instanceCount");
				count.setAccessible(true);
				((AtomicInteger) count.get(null)).set(0);
				for (String name : DAO_HOLDERS) {
					// Each name is relative to the app package: "model.Article" becomes
					// com.evmenex.wetherspoonnewsmob.model.Article. Setting every static _dao to
					// null means no DAO bound to an earlier test's database survives.
					Field dao = Class.forName("com.evmenex.wetherspoonnewsmob." + name).getDeclaredField("_dao");
					dao.setAccessible(true);
					dao.set(null, null);
				}
			} catch (ReflectiveOperationException e) {
				// A renamed or missing field stops the test at startup instead of leaving stale
				// state behind.
				throw new IllegalStateException(e);
			}
			// ORMLite's DaoManager keeps its own DAO cache, so that is cleared too, before
			// super.onCreate builds the graph.
			DaoManager.clearCache();
			super.onCreate();
		}
	}

	/** Starts the stand-in server on stubs/content and points the app's service URLs at it. */
	public static StubServer startServer() throws Exception {
		// The path is relative to the working directory the tests run in.
		StubServer server = StubServer.start(new File("stubs/content"));
		Map<String, String> settings = new HashMap<>();
		// The delivery URL is the bare base URL. The entitlement and sign-in URLs add paths to it,
		// and the sign-in one carries client=news, which the authentication test checks.
		settings.put("DeliveryServiceUrl", server.getBaseUrl());
		settings.put("EntitlementServiceUrl", server.getBaseUrl() + "entitlement/");
		settings.put("WebAuthenticationUrl", server.getBaseUrl() + "entitlement/signin?client=news");
		writeBackdoor(settings);
		return server;
	}

	/** Writes settings overrides to backdoor.json and has the app's settings read them. */
	public static void writeBackdoor(Map<String, String> settings) throws Exception {
		// The file is rewritten whole, so it holds only this call's map. loadBackdoorFile then
		// makes the app read it straight away, without a restart.
		new ObjectMapper().writeValue(BackdoorUtils.getBackdoorFile(MainApplication.getAppContext()), settings);
		MainApplication.getApplication().getApplicationGraph().get(BackdoorUtils.class).loadBackdoorFile();
	}

	/** Runs the main looper (the app posts there from its background threads) until the condition holds; fails after 60 s. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The deadline is 60 000 ms of wall-clock time. The condition is checked before any
		// idling, so a condition that already holds returns at once.
		final long deadline = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("Timed out waiting for " + what);
			}
			// Each pass moves the looper clock 50 ms and runs the tasks due by then, including
			// postDelayed ones. It then sleeps 20 ms of real time so background threads can make
			// progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The titles of the rows the activity's browse view shows now (none without a browse view). */
	public static List<String> rows(Activity activity) {
		final List<String> titles = new ArrayList<>();
		final ViewGroup rows = (ViewGroup) activity.findViewById(R.id.entity_rows);
		// The null check in the loop condition returns an empty list when there is no entity_rows
		// view. Every child is cast to TextView.
		for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
			titles.add(((TextView) rows.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/** The shown TextView with this text in the view's tree, or null. */
	public static TextView findText(View view, String text) {
		// The match is on the full text, exactly, and only for a shown view. The search is
		// depth-first in child order, and the first match wins.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			final TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first view of the type in the view's tree, or null. */
	public static <T extends View> T findView(View view, Class<T> type) {
		// The root itself counts as a candidate. A null view matches no type and has no children,
		// so the result is null.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			final T found = findView(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Starts CollectionActivity and waits until the top-level collection's rows show; returns the window's root view. */
	public static View startCollectionActivity() throws InterruptedException {
		// setup() runs create, start, resume and visible. The wait ends as soon as at least one
		// row exists, not when all rows exist.
		final View root = Robolectric.buildActivity(CollectionActivity.class).setup().get().getWindow().getDecorView();
		waitFor("the top-level rows", () -> {
			final ViewGroup rows = (ViewGroup) root.findViewById(R.id.entity_rows);
			return rows != null && rows.getChildCount() > 0;
		});
		return root;
	}

	/** The stored stubs/content entity of the type and name, version 1 (once the app has loaded it). */
	@SuppressWarnings("unchecked")
	public static <T extends Entity<?>> T entity(String type, String name) throws Exception {
		// The id follows the pattern publication/news/<type>/<name>;version=1; for example,
		// ("article", "floor-plan") looks up publication/news/article/floor-plan;version=1. Asking
		// for the wrong T only fails later, with a ClassCastException at the caller.
		return (T) MainApplication.getApplication().getApplicationGraph().get(EntityFactory.class)
				.getEntity(type, "publication/news/" + type + "/" + name + ";version=1");
	}

	/** Runs the article's download pipeline (as a tap in the top-level collection does) to its end. */
	public static Operation<?> download(Article article) throws Exception {
		// The parent is always the collection named top. waitForCompletion blocks the test thread
		// until the whole list has finished.
		final Operation<?> list = MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class)
				.createArticleDownloadAndParseOperationList(entity("collection", "top"), article);
		list.start();
		list.waitForCompletion();
		return list;
	}
}
