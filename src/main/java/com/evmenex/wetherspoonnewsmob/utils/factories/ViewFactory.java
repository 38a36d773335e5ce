/*
 * Builds the app's views and its collection fragment from layout resources, then hands the views
 * the services they need. Dagger fills the nine service fields after the no-argument constructor
 * runs. A ViewFactory must therefore come from the object graph before createPaywallView,
 * createPinView or createCollectionViewContainer is called, since those methods read the fields.
 * Most methods inflate a layout through the context's LayoutInflater and cast its root to the
 * expected view type, so a layout whose root is another class fails with a ClassCastException.
 */
package com.evmenex.wetherspoonnewsmob.utils.factories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.browseview.view.UpdatePill;
import com.evmenex.wetherspoonnewsmob.collectionview.CollectionFragment;
import com.evmenex.wetherspoonnewsmob.collectionview.paywall.PaywallView;
import com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinManager;
import com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinView;
import com.evmenex.wetherspoonnewsmob.collectionview.view.ArticleView;
import com.evmenex.wetherspoonnewsmob.collectionview.view.CollectionDrawerLayout;
import com.evmenex.wetherspoonnewsmob.collectionview.view.CollectionView;
import com.evmenex.wetherspoonnewsmob.collectionview.view.EntityView;
import com.evmenex.wetherspoonnewsmob.collectionview.view.SplashScreenView;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.content.ScrollView2D;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.enums.Orientation;
import com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewFactory
{
	/**
	 * Package-private so the injection adapter in this package can assign them; each is null until
	 * then.
	 */
	@Inject EntitlementService _entitlementService;
	@Inject AuthenticationModel _authModel;
	@Inject ThreadUtils _threadUtils;
	@Inject BackgroundExecutor _executor;
	@Inject SettingsService _settingsService;
	@Inject PinManager _pinManager;
	@Inject CollectionEvents _collectionEvents;
	@Inject PurchasingService _purchasingService;
	@Inject DeviceUtils _deviceUtils;
	
	@Inject
	public ViewFactory()
	{
	}
	
	public ScrollView2D createScrollView(Activity activity)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout_ attributes on the root element are ignored and
		// the caller's addView decides the layout parameters.
		return (ScrollView2D)inflater.inflate(R.layout.content_scroller, null);
	}
	
	public void inflateVideoOverlayView(Context context, ViewGroup container)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing a container without an attachToRoot flag adds the inflated views to it at once,
        // so there is nothing to return.
        inflater.inflate(R.layout.view_video_widget_overlay, container);
	}
	
	public void inflateVideoControls(Context context, ViewGroup container)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_video_widget_controls, container);
	}
	
	public ViewGroup createFullscreenVideoView(Activity activity)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		return (ViewGroup)inflater.inflate(R.layout.activity_fullscreen_video, null);
	}
	
	public ArticleView createArticleView(Activity activity)
	{
		return new ArticleView(activity);
	}
	
	public EntityView createBrowseView(Activity activity)
	{
		
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		return (EntityView)inflater.inflate(R.layout.view_entity, null);
	}
	
	public SplashScreenView createSplashScreenView(Activity activity, ViewGroup parentLayout)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against parentLayout with attachToRoot false builds layout parameters suited
		// to the parent without adding the view, so the caller must still add it. postConstruct
		// runs only after the whole view tree exists.
		SplashScreenView view = (SplashScreenView)inflater.inflate(R.layout.view_splash, parentLayout,
				false);
		view.postConstruct();
		return view;
	}
	
	public PaywallView createPaywallView(Activity activity,
										 ViewGroup parentLayout,
										 Collection collection,
										 ContentElement articleElement)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		PaywallView paywallView = (PaywallView)inflater.inflate(R.layout.view_paywall, parentLayout,
												   false);
		
		// Hands seven of the nine injected services to the paywall along with the collection and
		// article; any of them is null if this factory was built outside injection.
		paywallView.postConstruct(collection, articleElement, _entitlementService, _authModel,
						   _threadUtils, _executor, _settingsService,
						   _purchasingService, _deviceUtils);
		return paywallView;
	}
	
	public UpdatePill createUpdatePill(Activity activity, ViewGroup container)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		return (UpdatePill)inflater.inflate(R.layout.view_update_pill, container,
													   false);
	}
	
	public PinView createPinView(Activity activity, ViewGroup container)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		PinView pinView = (PinView)inflater.inflate(R.layout.view_article_pin,
													container,
													false);
		// The pin view gets only the pin manager, thread utilities and collection events.
		pinView.postConstruct(_pinManager, _threadUtils, _collectionEvents);
		return pinView;
	}
	
	public CollectionView createCollectionFragmentLayout(Activity activity)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		return (CollectionView)inflater.inflate(R.layout.fragment_collection, null);
	}
	
	public CollectionDrawerLayout createCollectionViewContainer(Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		// The root is inflated without a parent. The margin edits below change the parameter
		// objects the child views already hold, so they apply at the first layout without a
		// setLayoutParams call.
		CollectionDrawerLayout container = (CollectionDrawerLayout) inflater.inflate(R.layout.activity_collection, null);
		
		// Push the drawer and toolbar below the status bar, and keep content clear of the soft navigation bar
		int statusBarHeight = _deviceUtils.getStatusBarHeight();
		
		View innerLayout = container.findViewById(R.id.drawerLayoutInner);
		// These casts hold only if the parents of drawerLayoutInner and appbar in
		// activity_collection produce DrawerLayout and AppBarLayout parameters.
		DrawerLayout.LayoutParams innerLp =
					(DrawerLayout.LayoutParams)innerLayout.getLayoutParams();
		innerLp.topMargin = statusBarHeight;
		
		View appbar = container.findViewById(R.id.appbar);
		AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appbar.getLayoutParams();
		lp.topMargin = statusBarHeight;
		
		// Phones in landscape reserve the soft navigation bar's width on the right of
		// collection_frame; tablets and portrait screens reserve its height at the bottom of the
		// inner layout. For example, a landscape phone with a bar 48 wide gets rightMargin 48, and
		// a portrait phone with a bar 48 high gets bottomMargin 48.
		if (Orientation.LANDSCAPE == _deviceUtils.getCurrentOrientation() &&
				!MainApplication.isTablet())
		{
			View cFrame = container.findViewById(R.id.collection_frame);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)cFrame.getLayoutParams();
			// With TalkBack on, this margin is set to 0 in either branch. The margin the branch
			// doesn't touch keeps its layout value.
			params.rightMargin = (_deviceUtils.isTalkbackEnabled()) ? 0 : _deviceUtils.getSoftNavigationBarWidth();
		}
		else
		{
			innerLp.bottomMargin = (_deviceUtils.isTalkbackEnabled()) ?
					0 :
					_deviceUtils.getSoftNavigationBarHeight();
		}
		
		return container;
	}
	
	public CollectionFragment createCollectionFragment(FragmentActivity frag,
													   Bundle savedInstanceState,
													   String fragTag)
	{
		CollectionFragment collectionFragment;
		
		// A null bundle means a fresh start, so a new fragment is added. Otherwise the manager
		// restores the fragment saved under fragTag, which serves both as the bundle key here and
		// as the fragment tag in addFragment.
		if(null == savedInstanceState)
		{
			collectionFragment = addFragment(frag, fragTag);
		}
		else
		{
			FragmentManager manager = frag.getSupportFragmentManager();
			collectionFragment = (CollectionFragment)manager.getFragment(savedInstanceState,
					fragTag);
			// Adds a new fragment when the saved state holds none under fragTag.
			if(null == collectionFragment)
			{
				collectionFragment = addFragment(frag, fragTag);
			}
		}
		
		return collectionFragment;
	}
	
	private CollectionFragment addFragment(FragmentActivity activity, String fragTag)
	{
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// commit only schedules the transaction, so the returned fragment is not yet attached, and
		// collection_frame must be in the activity's view hierarchy when the transaction runs.
		// commit also throws if called after the activity has saved its state.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		CollectionFragment collectionFragment = new CollectionFragment();
		transaction.add(R.id.collection_frame, collectionFragment, fragTag);
		transaction.commit();
		return collectionFragment;
	}
}
