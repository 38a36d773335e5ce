/*
 * Shows the settings screen by placing SettingsFragment in the window's content area, titled from
 * the settings string.
 */
package com.evmenex.wetherspoonnewsmob.library.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evmenex.wetherspoonnewsmob.R;

/**
 * Hosts SettingsFragment, a framework PreferenceFragment, through the framework fragment manager.
 */
public class SettingsActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.settings_title);

		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null)
		{
			// replace leaves at most one fragment in the content area.
			getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
		}
	}
}
