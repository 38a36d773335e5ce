/*
 * Opens a file for reading as a buffered stream and throws FileNotFoundException if it cannot be
 * opened; the caller owns each stream and must close it.
 */
package com.evmenex.wetherspoonnewsmob.utils.factories;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StreamFactory
{
	@Inject
	public StreamFactory()
	{
	}
	
	public InputStream createFileInputStream(File file) throws FileNotFoundException
	{
		return new BufferedInputStream(new FileInputStream(file));
	}
}
