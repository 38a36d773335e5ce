/*
 * Puts a new InAppBrowserFragment in the activity's content area, but only on a fresh start.
 */
package com.evmenex.wetherspoonnewsmob.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts {@link InAppBrowserFragment} under the activity's action bar. Started with the extras
 * {@code url} (the page to show) and {@code articleId} (optional: the article whose shared
 * resources are served from local files).
 */
public class InAppBrowserActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			// Skipping this on recreation matters: adding the fragment here as well would stack a
			// second browser fragment over the restored one.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new InAppBrowserFragment())
					.commit();
		}
	}
}
