/*
 * Creates its collection view through the ViewFactory when the view is needed. It dispatches the
 * resumed signal on every resume, so listeners can tell that the view exists and later that the
 * user came back. Injection happens in onCreateView, and the view is null before then.
 */
package com.evmenex.wetherspoonnewsmob.collectionview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.collectionview.view.CollectionView;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * Holds the collection view of CollectionActivity. Controllers listen to its resumed signal: the
 * first resume is when its view exists, later ones are returns to the activity.
 */
public class CollectionFragment extends Fragment {
	@Inject ViewFactory _viewFactory;

	private final SignalFactory.SignalImpl<Void> _resumedSignal = new SignalFactory.SignalImpl<>();
	private CollectionView _collectionView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Injected here, just before the factory is needed, rather than in onCreate.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_collectionView = _viewFactory.createCollectionFragmentLayout(getActivity());
		return _collectionView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dispatched on every resume, including the first, with no payload.
		_resumedSignal.dispatch(null);
	}

	public Signal<Void> getResumedSignal() {
		return _resumedSignal;
	}

	public CollectionView getCollectionView() {
		// Null until onCreateView has run.
		return _collectionView;
	}
}
