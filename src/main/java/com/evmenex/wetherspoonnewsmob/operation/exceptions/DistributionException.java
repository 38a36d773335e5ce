package com.evmenex.wetherspoonnewsmob.operation.exceptions;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;

import java.net.URL;

/**
 * The delivery service answered a request with an error or an unexpected content type.
 */
public class DistributionException extends Exception {
	private final ViewerExceptionCode _code;
	private final URL _url;
	private final int _statusCode;

	public DistributionException(ViewerExceptionCode code, String message, Throwable cause, URL url, int statusCode) {
		super(message, cause);
		_code = code;
		_url = url;
		_statusCode = statusCode;
	}

	public ViewerExceptionCode getCode() {
		return _code;
	}

	public URL getUrl() {
		return _url;
	}

	public int getStatusCode() {
		return _statusCode;
	}
}
