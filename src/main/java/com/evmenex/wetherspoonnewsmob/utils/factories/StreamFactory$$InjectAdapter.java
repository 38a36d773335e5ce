package com.evmenex.wetherspoonnewsmob.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing injection logic for the {@link StreamFactory} type.
 * <br/><br/>
 * This binding also implements {@link Provider} in order to hold the reference to the provider of
 * the value which this binding represents.
 */
public final class StreamFactory$$InjectAdapter
		extends Binding<StreamFactory> implements Provider<StreamFactory>
{
	
	public StreamFactory$$InjectAdapter()
	{
		// The keys follow the same pattern as the other adapters. True marks this binding as a
		// singleton, matching @Singleton on StreamFactory.
		super("com.evmenex.wetherspoonnewsmob.utils.factories.StreamFactory", "members/com.evmenex.wetherspoonnewsmob.utils.factories.StreamFactory", true, StreamFactory.class);
	}
	
	@Override
	public StreamFactory get()
	{
		// No fields to inject; only the no-argument constructor runs.
		StreamFactory result = new StreamFactory();
		return result;
	}
}
