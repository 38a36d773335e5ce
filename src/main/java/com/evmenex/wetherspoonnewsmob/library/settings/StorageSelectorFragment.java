/*
 * Shows a dialog that lists storage locations as radio rows and saves the chosen one through
 * StorageUtils. The list is loaded on the background executor and handed to the adapter on the UI
 * thread. A load starts when the activity is created and each time the storage-changed signal
 * fires, and the fragment is subscribed only between onCreate and onDestroy. Rows that cannot be
 * written are drawn faded and cannot be clicked. Clicking an enabled row saves its volume id and
 * capacity, or nulls for internal storage, and then dismisses the dialog.
 */
package com.evmenex.wetherspoonnewsmob.library.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.utils.FileUtils;
import com.evmenex.wetherspoonnewsmob.utils.PreferencesService;
import com.evmenex.wetherspoonnewsmob.utils.StorageLocation;
import com.evmenex.wetherspoonnewsmob.utils.StorageUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Objects;

import java.util.List;

import javax.inject.Inject;

public class StorageSelectorFragment extends DialogFragment implements AdapterView.OnItemClickListener
{
	@Inject
	BackgroundExecutor _executor;

	@Inject
	FileUtils _fileUtils;

	@Inject
	PreferencesService _preferencesService;

	@Inject
	StorageUtils _storageUtils;

	/**
	 * Holds each row's three child views in the row's tag, so a recycled row skips findViewById.
	 */
	class ViewHolder
	{
		TextView    titleView;
		TextView    sizeView;
		RadioButton radioButton;
	}

	/**
	 * Loaded on the background executor, then set and read by the adapter on the UI thread. It is
	 * null until the first load, and the adapter counts that as empty.
	 */
	private List<StorageLocation> _locations;

	public StorageSelectorFragment()
	{
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy, so the signal keeps no handler for a destroyed
		// fragment.
		_storageUtils.getStorageChangedSignal().add(_storageChangedHandler);
	}

	@Override
	public void onDestroy()
	{
		_storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		refreshUi();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The layout's root must be a ListView. It is inflated without a parent because the
		// AlertDialog hosts it.
		ListView listView = (ListView)inflater.inflate(R.layout.pref_storage_selector, null);

		listView.setAdapter(_storageAdapter);
		listView.setOnItemClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.storage_selector_label);
		builder.setView(listView);
		AlertDialog dialog = builder.create();
		// Touching outside the dialog dismisses it without changing the saved selection.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// Only enabled rows fire this listener, and isEnabled enables only writable locations, so
		// read-only volumes cannot be chosen.
		StorageLocation storage = (StorageLocation)_storageAdapter.getItem(i);

		if (storage.isInternal())
		{
			// Internal storage is saved as a null volume id and null capacity rather than its own
			// values.
			_storageUtils.setSelectedLocationVolumeId(null);
			_storageUtils.setSelectedLocationCapacity(null);
		}
		else
		{
			_storageUtils.setSelectedLocationVolumeId(storage.getVolumeId());
			_storageUtils.setSelectedLocationCapacity(storage.getTotalBytes());
		}

		// The state-loss variant lets the dialog close even after the host activity has saved its
		// state.
		dismissAllowingStateLoss();
	}

	BaseAdapter _storageAdapter = new BaseAdapter()
	{
		@Override
		public int getCount()
		{
			return _locations == null ? 0 : _locations.size();
		}

		@Override
		public Object getItem(int i)
		{
			// Valid only for 0 <= i < getCount(). The list is replaced whole on the UI thread, so
			// positions always refer to the current list.
			return _locations.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			// The position doubles as the id, so ids do not stay the same across reloads.
			return i;
		}

		@Override
		public boolean isEnabled(int position)
		{
			StorageLocation storage = (StorageLocation)getItem(position);
			// Returning false for a read-only location makes the ListView ignore clicks on that
			// row.
			return storage.canWrite();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;

			if (convertView == null)
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.storage_selector_item, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.titleView   = (TextView)convertView.findViewById(R.id.storage_title);
				viewHolder.sizeView    = (TextView)convertView.findViewById(R.id.text2);
				viewHolder.radioButton = (RadioButton)convertView.findViewById(R.id.radio);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)convertView.getTag();
			}

			StorageLocation storage = (StorageLocation)getItem(position);

			if (storage.isInternal())
			{
				viewHolder.titleView.setText(R.string.storage_selector_default_title);
			}
			else
			{
				// An external volume's title reuses the settings summary format, filled with its
				// total size from getReadableFileSize.
				viewHolder.titleView.setText(String.format(getResources().getString(R.string.storage_selector_dynamic_summary_external),
					_fileUtils.getReadableFileSize(storage.getTotalBytes()).first,
					_fileUtils.getReadableFileSize(storage.getTotalBytes()).second));
			}

			if (storage.canWrite())
			{
				viewHolder.sizeView.setText(String.format(getResources().getString(R.string.storage_selector_available),
					_fileUtils.getReadableFileSize(storage.getFreeBytes()).first,
					_fileUtils.getReadableFileSize(storage.getFreeBytes()).second));
				// Alpha is set in both branches because a recycled row keeps the alpha of the row
				// it last showed.
				convertView.setAlpha(1);
			}
			else
			{
				viewHolder.sizeView.setText(getResources().getString(R.string.storage_selector_read_only));
				convertView.setAlpha(0.4f);
			}

			// Objects.equal treats two nulls as equal. The radio is set in both branches because a
			// recycled row keeps its old checked state.
			if (Objects.equal(storage.getVolumeId(), _storageUtils.getSelectedLocationVolumeId()))
			{
				viewHolder.radioButton.setChecked(true);
			}
			else
			{
				viewHolder.radioButton.setChecked(false);
			}

			return convertView;
		}
	};

	private final Signal.Handler<Void> _storageChangedHandler = new Signal.Handler<Void>()
	{
		@Override
		public void onDispatch(Void value)
		{
			refreshUi();
		}
	};

	private void refreshUi()
	{
		// Loads are not merged: each activity creation or signal queues its own, and whichever
		// posts to the UI thread last sets the list.
		_executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// The locations are loaded off the UI thread, and set with the change notification
				// back on it.
				final List<StorageLocation> locations = _storageUtils.getLocations();

				// Once the fragment is detached the new list is dropped.
				final Activity activity = getActivity();
				if (activity != null)
				{
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							_locations = locations;
							_storageAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		});

	}
}
