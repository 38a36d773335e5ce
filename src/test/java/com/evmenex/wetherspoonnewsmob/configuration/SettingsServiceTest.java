/*
 * Checks SettingsService, taken from the application's object graph, along two paths. The first is
 * createDeliveryUrl, which resolves hrefs against the DeliveryServiceUrl setting. The second is
 * getString and isPreview, whose values a backdoor file written by TestSupport.writeBackdoor can
 * override key by key. Each backdoor write takes effect on the same shared service, and a fresh
 * SettingsService given only a context also reads a file that is already written.
 */
package com.evmenex.wetherspoonnewsmob.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.TestSupport;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

/** Delivery URLs and the backdoor overrides every service URL depends on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {

	private final SettingsService _settings = MainApplication.getApplication().getApplicationGraph().get(SettingsService.class);

	@Test
	public void createDeliveryUrlKeepsAbsoluteAndResolvesRelativeHrefs() throws Exception {
		TestSupport.writeBackdoor(ImmutableMap.of("DeliveryServiceUrl", "http://127.0.0.1:9/eds/"));
		assertNull(_settings.createDeliveryUrl(null));
		assertEquals("https://cdn.example.org/a.png", _settings.createDeliveryUrl("https://cdn.example.org/a.png"));
		assertEquals("http://127.0.0.1:9/eds/publication/news;version=2", _settings.createDeliveryUrl("publication/news;version=2"));
		for (String deliveryUrl : new String[] {null, "not a url"}) {
			// When the base is missing or cannot be parsed, a relative href fails with IOException
			// rather than returning null.
			TestSupport.writeBackdoor(Collections.singletonMap("DeliveryServiceUrl", deliveryUrl));
			try {
				_settings.createDeliveryUrl("publication/news");
				fail("no IOException for " + deliveryUrl);
			} catch (IOException expected) {
			}
		}
	}

	@Test
	public void backdoorFileOverridesOnlyItsKeys() throws Exception {
		assertEquals("news", _settings.getString("PublicationId"));
		TestSupport.writeBackdoor(ImmutableMap.of("PublicationId", "other", "IsPreview", "true"));
		assertEquals("other", _settings.getString("PublicationId"));
		assertTrue(_settings.isPreview());
		// BundleId is not in the file, so it keeps its default value while the named keys change.
		assertEquals("com.evmenex.wetherspoonnewsmob", _settings.getString("BundleId"));
		// A file already there when the settings are first read counts too.
		SettingsService fresh = new SettingsService();
		fresh._context = MainApplication.getAppContext();
		assertEquals("other", fresh.getString("PublicationId"));
	}
}
