/*
 * Holds only a statically injected Context and has no behaviour of its own.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import android.content.Context;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app renders PDF.
 */
public class PdfUtils {
	@Inject static Context _context;
}
