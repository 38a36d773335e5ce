/*
 * Connects ViewFactory to a Dagger object graph. attach looks up a binding for each of the nine
 * services ViewFactory needs, and getDependencies reports those bindings so the graph can link and
 * check them. get builds a ViewFactory with its no-argument constructor and then fills its fields
 * through injectMembers. attach must run before get or injectMembers, because both read the
 * binding fields it sets.
 */
package com.evmenex.wetherspoonnewsmob.utils.factories;

import com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinManager;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService;
import com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService;
import com.evmenex.wetherspoonnewsmob.utils.DeviceUtils;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor;
import com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injection logic for the {@link ViewFactory} type.
 */
public final class ViewFactory$$InjectAdapter
		extends Binding<ViewFactory> implements MembersInjector<ViewFactory>, Provider<ViewFactory>
{
	/**
	 * There is one binding per field injected into ViewFactory. Each stays null until attach runs,
	 * and injectMembers copies the result of each binding's get into the matching field.
	 */
	private Binding<EntitlementService> _entitlementService;
	private Binding<AuthenticationModel> _authModel;
	private Binding<ThreadUtils> _threadUtils;
	private Binding<BackgroundExecutor> _executor;
	private Binding<SettingsService> _settingsService;
	private Binding<PinManager> _pinManager;
	private Binding<CollectionEvents> _collectionEvents;
	private Binding<PurchasingService> _purchasingService;
	private Binding<DeviceUtils> _deviceUtils;
	
	public ViewFactory$$InjectAdapter()
	{
		// Passes ViewFactory's provide key and members key, true to mark it a singleton (matching
		// the @Singleton on ViewFactory), and ViewFactory.class as the type that needs the
		// binding.
		super("com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory", "members/com.evmenex.wetherspoonnewsmob.utils.factories.ViewFactory", true, ViewFactory.class);
	}
	
	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// Each lookup names a service by its fully qualified type name, with ViewFactory.class as
		// the requester and this class's loader. The cast is unchecked because requestBinding
		// returns a wildcard binding.
		_entitlementService = (Binding<EntitlementService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.entitlement.EntitlementService", ViewFactory.class, getClass().getClassLoader());
		_authModel = (Binding<AuthenticationModel>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel", ViewFactory.class, getClass().getClassLoader());
		_threadUtils = (Binding<ThreadUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.concurrent.ThreadUtils", ViewFactory.class, getClass().getClassLoader());
		_executor = (Binding<BackgroundExecutor>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.concurrent.BackgroundExecutor", ViewFactory.class, getClass().getClassLoader());
		_settingsService = (Binding<SettingsService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.configuration.SettingsService", ViewFactory.class, getClass().getClassLoader());
		_pinManager = (Binding<PinManager>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.collectionview.pinning.PinManager", ViewFactory.class, getClass().getClassLoader());
		_collectionEvents = (Binding<CollectionEvents>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.analytics.CollectionEvents", ViewFactory.class, getClass().getClassLoader());
		_purchasingService = (Binding<PurchasingService>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.purchasing.PurchasingService", ViewFactory.class, getClass().getClassLoader());
		_deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.evmenex.wetherspoonnewsmob.utils.DeviceUtils", ViewFactory.class, getClass().getClassLoader());
	}
	
	/**
	 * Used internally gather all dependencies of the given {@code Binding}.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All nine bindings go into the members-injection set and none into getBindings. The
		// constructor ViewFactory is built with takes no arguments, so every dependency arrives
		// through fields.
		injectMembersBindings.add(_entitlementService);
		injectMembersBindings.add(_authModel);
		injectMembersBindings.add(_threadUtils);
		injectMembersBindings.add(_executor);
		injectMembersBindings.add(_settingsService);
		injectMembersBindings.add(_pinManager);
		injectMembersBindings.add(_collectionEvents);
		injectMembersBindings.add(_purchasingService);
		injectMembersBindings.add(_deviceUtils);
	}
	
	@Override
	public ViewFactory get()
	{
		// The object is built first and its fields are filled afterwards, so ViewFactory's
		// constructor cannot use any injected service.
		ViewFactory result = new ViewFactory();
		injectMembers(result);
		return result;
	}
	
	@Override
	public void injectMembers(ViewFactory object)
	{
		// Assigns ViewFactory's package-private fields directly, which works only because this
		// class is in the same package. Fields are filled in the order attach requested them.
		object._entitlementService = _entitlementService.get();
		object._authModel = _authModel.get();
		object._threadUtils = _threadUtils.get();
		object._executor = _executor.get();
		object._settingsService = _settingsService.get();
		object._pinManager = _pinManager.get();
		object._collectionEvents = _collectionEvents.get();
		object._purchasingService = _purchasingService.get();
		object._deviceUtils = _deviceUtils.get();
	}
}
