/*
 * Fills the paywall layout once postConstruct hands it the content element and services, then
 * keeps the sign-in button and the offer list current while the view is attached. postConstruct
 * wires the sign-in button and starts an offers refresh. onAttachedToWindow subscribes to the
 * signed-in and offers-changed signals and redraws both parts, and onDetachedFromWindow
 * unsubscribes. The handlers move to the UI thread through ThreadUtils before touching views.
 * postConstruct must run before the view is attached, because attaching reads the fields it sets.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.paywall;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.wetherspoonnewsmob.MainApplication;
import com.evmenex.wetherspoonnewsmob.R;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.auth.WebViewAuthenticationFragment;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.operation.OperationFactory;
import com.evmenex.wetherspoonnewsmob.operation.exceptions.OperationException;
import com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

/**
 * Shown instead of a protected article the user is not entitled to: a message, a sign-in button
 * while signed out, and the offers for the article's products.
 */
public class PaywallView extends LinearLayout {

	/**
	 * These fields stay null until postConstruct, and both the handlers and the redraw methods
	 * read them.
	 */
	private ContentElement<?> _element;
	private EntitlementService _entitlementService;
	private AuthenticationModel _authenticationModel;
	private ThreadUtils _threadUtils;

	private final Signal.Handler<Boolean> _signedInChangedHandler = new Signal.Handler<Boolean>() {
		@Override
		public void onDispatch(Boolean isSignedIn) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSignInButton();
				}
			});
		}
	};

	private final Signal.Handler<String> _offersChangedHandler = new Signal.Handler<String>() {
		@Override
		public void onDispatch(String entityId) {
			// The signal carries the id of the entity whose offers changed, and changes for any
			// other entity are ignored, so only this element's list is redrawn.
			if (entityId.equals(_element.getEntityId())) {
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showOffers();
					}
				});
			}
		}
	};

	public PaywallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The caller has checked the entitlement. Billing is not part of this app, so only the
	 * element, the entitlement service, the authentication model and the thread utils are used.
	 */
	public void postConstruct(Collection collection, ContentElement<?> element, EntitlementService entitlementService,
							  AuthenticationModel authenticationModel, ThreadUtils threadUtils, BackgroundExecutor executor,
							  SettingsService settingsService, PurchasingService purchasingService, DeviceUtils deviceUtils) {
		_element = element;
		_entitlementService = entitlementService;
		_authenticationModel = authenticationModel;
		_threadUtils = threadUtils;

		findViewById(R.id.paywallSignInButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the view to have been inflated with an Activity as its
				// context; with any other context the click throws ClassCastException.
				WebViewAuthenticationFragment.showAuthenticationDialog((Activity) getContext());
			}
		});
		try {
			// The operation comes from the application graph. If it cannot start, the failure is
			// only logged, and the view shows whatever offers the entitlement service already
			// holds.
			MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class)
					.createRefreshOffersOperation(element).start();
		} catch (OperationException e) {
			DpsLog.e(DpsLogCategory.ENTITLEMENT, e, "Could not refresh the offers for %s", DpsLog.getName(element));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// These subscriptions pair with the removals in onDetachedFromWindow, so the view gets
		// signals only while it is attached.
		_authenticationModel.getSignedInChangedSignal().add(_signedInChangedHandler);
		_entitlementService.getOffersChangedSignal().add(_offersChangedHandler);
		// Changes made before the handlers were added are shown here.
		showOffers();
		showSignInButton();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The handlers are removed before the superclass detaches, which reverses the order used
		// on attach.
		_authenticationModel.getSignedInChangedSignal().remove(_signedInChangedHandler);
		_entitlementService.getOffersChangedSignal().remove(_offersChangedHandler);
		super.onDetachedFromWindow();
	}

	private void showOffers() {
		final LinearLayout offers = (LinearLayout) findViewById(R.id.paywallOffers);
		// The list is cleared first, so a redraw replaces it rather than appending to it, and with
		// no offers the container ends up empty. Each product id becomes its own line, formatted
		// through the paywall_offer string.
		offers.removeAllViews();
		for (String productId : _entitlementService.getOffers(_element)) {
			final TextView offer = new TextView(getContext());
			offer.setText(getResources().getString(R.string.paywall_offer, productId));
			offers.addView(offer);
		}
	}

	private void showSignInButton() {
		// Signed in hides the button and signed out shows it; GONE also frees the button's space
		// in the layout.
		findViewById(R.id.paywallSignInButton).setVisibility(_authenticationModel.isSignedIn() ? GONE : VISIBLE);
	}
}
