/*
 * Holds only a statically injected Context, which no method here reads.
 */
package com.evmenex.wetherspoonnewsmob.pdf;

import android.content.Context;

import javax.inject.Inject;

/**
 * Named by the application module's static injections. Nothing in this app renders PDF.
 */
public class MuPdfLibrary {
	@Inject static Context _context;
}
