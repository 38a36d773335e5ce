/*
 * Keeps its ViewerExceptionCode as a field readable through getCode, unlike DistributionException,
 * which puts its code into the message.
 */
package com.evmenex.wetherspoonnewsmob.operation.exceptions;

import com.evmenex.wetherspoonnewsmob.ViewerExceptionCode;

/**
 * A model object could not be built or updated from what the service returned.
 */
public class ModelObjectException extends Exception {
	private final ViewerExceptionCode _code;

	public ModelObjectException(ViewerExceptionCode code, String message, Throwable cause) {
		super(message, cause);
		_code = code;
	}

	public ViewerExceptionCode getCode() {
		return _code;
	}
}
