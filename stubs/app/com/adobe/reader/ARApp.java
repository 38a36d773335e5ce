/*
 * Has no members beyond the injected static Context field.
 */
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

/**
 * Stand-in for outside code: the reader library's application class, which is not part of this
 * project. The module adapter lists it for static injection, and Dagger needs at least one
 * static injection point there.
 */
public class ARApp
{
	@Inject
	static Context _context;
}
