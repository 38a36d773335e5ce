package com.evmenex.wetherspoonnewsmob.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing injection logic for the {@link ScrollerFactory} type.
 * <br/><br/>
 * This binding also implements {@link Provider} in order to hold the reference to the provider of
 * the value which this binding represents.
 */
public final class ScrollerFactory$$InjectAdapter
		extends Binding<ScrollerFactory> implements Provider<ScrollerFactory>
{
	
	public ScrollerFactory$$InjectAdapter()
	{
		// The first key is the class name and the second adds the "members/" prefix. True marks
		// the binding as a singleton, matching the @Singleton on ScrollerFactory.
		super("com.evmenex.wetherspoonnewsmob.utils.factories.ScrollerFactory", "members/com.evmenex.wetherspoonnewsmob.utils.factories.ScrollerFactory", true, ScrollerFactory.class);
	}
	
	@Override
	public ScrollerFactory get()
	{
		// ScrollerFactory has no injected fields, so nothing else happens here.
		ScrollerFactory result = new ScrollerFactory();
		return result;
	}
}
