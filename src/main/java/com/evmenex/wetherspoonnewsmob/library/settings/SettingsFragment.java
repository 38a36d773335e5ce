/*
 * Builds the settings screen from a preference XML, then removes or wires its entries from server
 * settings and service state. The constructor pulls seven services from the application graph, so
 * they are set before onCreate runs. onCreate loads the preferences and subscribes refreshUi to
 * the storage-changed signal. It hides the privacy-policy, analytics and push entries when the
 * settings rule them out, and always removes the storage-location, metered-download, endpoints and
 * publication-id entries. It drops the general category when that leaves it empty. refreshUi runs
 * on activity creation and on each storage change, and updates the storage entry's summary and
 * enabled state. Clicking that entry opens a StorageSelectorFragment dialog.
 */
package com.evmenex.wetherspoonnewsmob.library.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.analytics.AnalyticsTracker;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.push.PushService;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.utils.BackdoorUtils;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.FileUtils;
import com.evmenex.wetherspoonnewsmob.utils.StorageLocation;
import com.evmenex.wetherspoonnewsmob.utils.StorageUtils;
import com.google.common.base.Strings;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragment
{
	@Inject
	AnalyticsTracker _analyticsTracker;

	@Inject
	BackdoorUtils _backdoorUtils;

	@Inject
	DeviceUtils _deviceUtils;

	@Inject
	FileUtils _fileUtils;

	@Inject
	PushService _pushService;

	@Inject
	SettingsService _settingsService;

	@Inject
	StorageUtils _storageUtils;

	/**
	 * Each reference is null until onCreate looks it up by key. Some entries are then removed from
	 * the tree, but these fields still hold them.
	 */
	private PreferenceScreen _mainPreferenceScreen = null;
	private PreferenceGroup  _generalPreferenceGroup = null;
	private Preference _analyticsEnabledPreference = null;
	private Preference _pushEnabledPreference = null;
	private Preference _meteredDownloadPreference = null;
	private Preference _storageLocationPreference = null;
	private Preference _privacyPolicyPreference = null;
	private PreferenceGroup _aboutPreferenceGroup = null;
	private Preference _versionPreference = null;
	private Preference _buildPreference = null;
	private ListPreference _endPointsListPreference = null;
	private ListPreference _publicationIdListPreference = null;

	public SettingsFragment()
	{
		// Injecting in the constructor fills the @Inject fields before any lifecycle call, so
		// onCreate can use them. It requires the application object to exist when the fragment is
		// built.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The XML has to be loaded before the findPreference lookups below, which return null for
		// any key not defined in it.
		addPreferencesFromResource(R.xml.preference);

		_backdoorUtils.loadBackdoorFile();
		// The handler is never removed here; once the fragment is no longer added, refreshUi does
		// nothing.
		_storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

		// These casts require the keys to map to a PreferenceScreen and PreferenceGroups in the
		// XML; any other type throws ClassCastException.
		_mainPreferenceScreen           = (PreferenceScreen) findPreference(getResources().getString(R.string.settings_main_screen_key));

		_generalPreferenceGroup         = (PreferenceGroup)  findPreference(getResources().getString(R.string.settings_general_category_key));
		_meteredDownloadPreference      =                    findPreference(getResources().getString(R.string.settings_allow_metered_downloads_key));
		_analyticsEnabledPreference     =                    findPreference(getResources().getString(R.string.settings_analytics_allowed_key));
		_pushEnabledPreference          =                    findPreference(getResources().getString(R.string.settings_push_enabled_key));
		_storageLocationPreference      =                    findPreference(getResources().getString(R.string.settings_storage_location_key));
		_privacyPolicyPreference        =                    findPreference(getResources().getString(R.string.settings_privacy_policy_key));

		_aboutPreferenceGroup           = (PreferenceGroup)  findPreference(getResources().getString(R.string.settings_about_category_key));
		_versionPreference              =                    findPreference(getResources().getString(R.string.settings_version_key));
		_buildPreference                =                    findPreference(getResources().getString(R.string.settings_build_key));

		// An absent or empty "PrivacyPolicyUrl" setting hides the entry. Otherwise the URL is read
		// again on each click instead of being cached here.
		if (Strings.isNullOrEmpty(_settingsService.getString("PrivacyPolicyUrl")))
		{
			_generalPreferenceGroup.removePreference(_privacyPolicyPreference);
		}
		else
		{
			_privacyPolicyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					Uri privacyPolicyUri = Uri.parse(_settingsService.getString("PrivacyPolicyUrl"));
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, privacyPolicyUri);

					// The click is reported to analytics as an in-device-browser URL, with null as
					// the last argument, before the view activity starts.
					_analyticsTracker.trackURLClick(
						privacyPolicyUri.toString(),
						AnalyticsTracker.UrlDestination.IN_DEVICE_BROWSER,
						null);

					startActivity(viewIntent);

					return true;
				}
			});
		}

		// In preview the analytics checkbox is removed. Otherwise it starts at the tracker's
		// opt-in state, and each change is written straight back through setPrivacyStatus.
		if (_settingsService.isPreview())
		{
			_generalPreferenceGroup.removePreference(_analyticsEnabledPreference);
		}
		else
		{
			((CheckBoxPreference)_analyticsEnabledPreference).setChecked(_analyticsTracker.isOptedIn());
			_analyticsEnabledPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
			{
				@Override
				public boolean onPreferenceChange(Preference preference, Object o)
				{
					// Values that are not Boolean are ignored. Returning true still lets the
					// checkbox store the new state.
					if (o instanceof Boolean)
					{
						_analyticsTracker.setPrivacyStatus((boolean)o);
					}
					return true;
				}
			});
		}

		// The push checkbox is kept only outside preview and when push is enabled in settings. Its
		// starting state is the push service's user opt-in.
		if (_settingsService.isPreview() || !_settingsService.isPushEnabled())
		{
			_generalPreferenceGroup.removePreference(_pushEnabledPreference);
		}
		else
		{
			((CheckBoxPreference)_pushEnabledPreference).setChecked(_pushService.isUserOptedIn());
			_pushEnabledPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
			{
				@Override
				public boolean onPreferenceChange(Preference preference, Object o)
				{
					if (o instanceof Boolean)
					{
						_pushService.setUserPushOptIn((boolean)o);
					}
					return true;
				}
			});
		}

		// These are removed unconditionally, yet _storageLocationPreference is still read later by
		// refreshUi and onPreferenceTreeClick.
		_generalPreferenceGroup.removePreference(_storageLocationPreference);
		_generalPreferenceGroup.removePreference(_meteredDownloadPreference);

		String version = _deviceUtils.getMarketingVersion();
		String build   = _deviceUtils.getClientVersion();

		_versionPreference.setSummary(version);
		_buildPreference.setSummary(build);

		// These lists are looked up only so they can be removed. The ListPreference casts fail if
		// the keys map to another type.
		_endPointsListPreference = (ListPreference)findPreference(getResources().getString(R.string.settings_endpoints_key));
		_publicationIdListPreference = (ListPreference)findPreference(getResources().getString(R.string.settings_publication_id_key));

		_generalPreferenceGroup.removePreference(_endPointsListPreference);
		_generalPreferenceGroup.removePreference(_publicationIdListPreference);

		// This check runs after every removal above, so the category heading is dropped from the
		// main screen when none of its entries remain.
		if (_generalPreferenceGroup.getPreferenceCount() == 0)
		{
			_mainPreferenceScreen.removePreference(_generalPreferenceGroup);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Runs the first storage refresh once the activity exists; later refreshes come from the
		// storage-changed signal.
		refreshUi();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
	{
		if (preference == _storageLocationPreference)
		{
			// The tag lookup keeps repeated clicks from stacking dialogs.
			// executePendingTransactions commits the show at once, so a quick second click already
			// finds the tag.
			if (getFragmentManager().findFragmentByTag("storageSelectorFragmentTag") == null)
			{
				StorageSelectorFragment storageSelectorFragment = new StorageSelectorFragment();
				storageSelectorFragment.show(getFragmentManager(), "storageSelectorFragmentTag");
				getFragmentManager().executePendingTransactions();
			}
		}

		// Returning false lets default handling continue for every preference, including the
		// storage one.
		return false;
	}

	private void refreshUi()
	{
		// Skips the whole refresh when a signal arrives while the fragment is not added, since
		// getResources would then have no activity behind it.
		if (isAdded())
		{
			// A null location, for example a selected volume that is no longer found, leaves the
			// summary and enabled state unchanged.
			StorageLocation currentLocation = _storageUtils.getLocation(_storageUtils.getSelectedLocationVolumeId());
			if (currentLocation != null)
			{
				if (currentLocation.isInternal())
				{
					_storageLocationPreference.setSummary(R.string.storage_selector_dynamic_summary_internal);
				}
				else if (currentLocation.canWrite())
				{
					// getReadableFileSize returns a pair whose first and second values fill the
					// format string. It is called twice on the same byte count.
					_storageLocationPreference.setSummary(
						String.format(getResources().getString(R.string.storage_selector_dynamic_summary_external),
							_fileUtils.getReadableFileSize(currentLocation.getTotalBytes()).first,
							_fileUtils.getReadableFileSize(currentLocation.getTotalBytes()).second));
				}
				else
				{
					_storageLocationPreference.setSummary(R.string.storage_selector_dynamic_summary_external_readonly);
				}

				// Null entries are stripped so only real directories count. The entry is enabled
				// when any external directory exists or the current location is external. For
				// example, internal storage selected with a result of [null] becomes an empty
				// list, and the entry is disabled.
				List<File> viableDirs = _storageUtils.getExternalStorageDirs(null);
				viableDirs.removeAll(Collections.singleton(null));

				_storageLocationPreference.setEnabled(viableDirs.size() > 0 || !currentLocation.isInternal());
			}
		}
	}

	private final Signal.Handler<Void> _storageChangedHandler = new Signal.Handler<Void>()
	{
		@Override
		public void onDispatch(Void value)
		{
			refreshUi();
		}
	};
}
