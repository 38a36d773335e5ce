/*
 * Keeps no fields: the code, status and URL exist only in the message, formatted as code: message
 * (HTTP status, url), with the cause chained.
 */
package com.evmenex.wetherspoonnewsmob.operation.exceptions;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;

import java.net.URL;

/**
 * The delivery service answered a request with an error or an unexpected content type. The
 * message names the code, the HTTP status and the URL.
 */
public class DistributionException extends Exception {
	public DistributionException(ViewerExceptionCode code, String message, Throwable cause, URL url, int statusCode) {
		super(code + ": " + message + " (HTTP " + statusCode + ", " + url + ")", cause);
	}
}
