package com.evmenex.wetherspoonnewsmob;

import com.evmenex.wetherspoonnewsmob.persistence.ApplicationOpenHelper;
import com.evmenex.wetherspoonnewsmob.utils.BackdoorUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * What the Robolectric tests share: the application each test runs (robolectric.properties names
 * {@link App}) and the stand-in server the app is pointed at through backdoor.json.
 */
public final class TestSupport {

	/** The stand-in server's content. */
	public static final File CONTENT_DIR = new File("stubs/content");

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
				Field count = ApplicationOpenHelper.class.getDeclaredField("_instanceCount");
				count.setAccessible(true);
				((AtomicInteger) count.get(null)).set(0);
				for (String name : DAO_HOLDERS) {
					Field dao = Class.forName("com.evmenex.wetherspoonnewsmob." + name).getDeclaredField("_dao");
					dao.setAccessible(true);
					dao.set(null, null);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			DaoManager.clearCache();
			super.onCreate();
		}
	}

	/** Starts the stand-in server on stubs/content and points the app's service URLs at it. */
	public static StubServer startServer() throws Exception {
		StubServer server = StubServer.start(CONTENT_DIR);
		Map<String, String> settings = new HashMap<>();
		settings.put("DeliveryServiceUrl", server.getBaseUrl());
		settings.put("EntitlementServiceUrl", server.getBaseUrl() + "entitlement/");
		settings.put("WebAuthenticationUrl", server.getBaseUrl() + "entitlement/signin?client=news");
		writeBackdoor(settings);
		return server;
	}

	/** Writes settings overrides to backdoor.json and has the app's settings read them. */
	public static void writeBackdoor(Map<String, String> settings) throws Exception {
		new ObjectMapper().writeValue(BackdoorUtils.getBackdoorFile(MainApplication.getAppContext()), settings);
		MainApplication.getApplication().getApplicationGraph().get(BackdoorUtils.class).loadBackdoorFile();
	}
}
