/*
 * Lists where content can be stored, resolves a volume id to a location and keeps the user's
 * choice in PreferencesService. getLocations builds a fresh list from the Context on each call, so
 * a removed volume drops out and getLocation then returns null for it. Changing the selected
 * volume stores it first and then dispatches the storage-changed signal on the caller's thread.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.content.Context;

import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.google.common.base.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The storage locations the app can use and the one the user selected. The internal location is
 * the app's primary external files folder (volume id null); each available removable volume adds
 * one, with the path of the app's folder on it as volume id.
 */
@Singleton
public class StorageUtils {

	private static final String SELECTED_VOLUME_ID_KEY = "storageSelectedVolumeId";
	private static final String SELECTED_CAPACITY_KEY = "storageSelectedCapacity";

	@Inject
	Context _context;

	@Inject
	PreferencesService _preferencesService;

	private final SignalFactory.SignalImpl<Void> _storageChangedSignal = new SignalFactory.SignalImpl<>();

	@Inject
	public StorageUtils() {
	}

	/**
	 * Dispatched when the selected location changes.
	 */
	public Signal<Void> getStorageChangedSignal() {
		return _storageChangedSignal;
	}

	/**
	 * The app's folders of the given type on the removable volumes (the primary one left out). An
	 * entry is null while its volume is unavailable.
	 */
	public List<File> getExternalStorageDirs(String type) {
		final File[] dirs = _context.getExternalFilesDirs(type);
		// The platform lists the primary folder first, and it is dropped here; min keeps an empty
		// array from failing. For example, [primary, card] gives [card], and the copy lets callers
		// change the list.
		return new ArrayList<>(Arrays.asList(dirs).subList(Math.min(1, dirs.length), dirs.length));
	}

	/**
	 * The internal location first, then one per available removable volume.
	 */
	public List<StorageLocation> getLocations() {
		final List<StorageLocation> locations = new ArrayList<>();
		final File internalDir = _context.getExternalFilesDir(null);
		// Without a primary external folder, the internal location falls back to the app's private
		// files folder.
		locations.add(new StorageLocation(internalDir != null ? internalDir : _context.getFilesDir(), null, true));
		for (File dir : getExternalStorageDirs(null)) {
			if (dir != null) {
				locations.add(new StorageLocation(dir, dir.getAbsolutePath(), false));
			}
		}
		return locations;
	}

	/**
	 * The location with this volume id (null: internal), or null when that volume is not available.
	 */
	public StorageLocation getLocation(String volumeId) {
		for (StorageLocation location : getLocations()) {
			// The comparison is null-safe, so a null volume id finds the internal location.
			if (Objects.equal(location.getVolumeId(), volumeId)) {
				return location;
			}
		}
		return null;
	}

	public String getSelectedLocationVolumeId() {
		return _preferencesService.getString(SELECTED_VOLUME_ID_KEY);
	}

	public void setSelectedLocationVolumeId(String volumeId) {
		_preferencesService.setString(SELECTED_VOLUME_ID_KEY, volumeId);
		// Stored before the dispatch so that handlers read the new id; the signal is sent even
		// when the id is unchanged, and a null id removes the key.
		_storageChangedSignal.dispatch(null);
	}

	public void setSelectedLocationCapacity(Long capacity) {
		// Stored as text, and null removes it; no signal is sent.
		_preferencesService.setString(SELECTED_CAPACITY_KEY, capacity == null ? null : capacity.toString());
	}
}
