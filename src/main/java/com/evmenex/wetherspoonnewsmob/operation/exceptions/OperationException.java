/*
 * A checked exception carrying only a message; CollectionDownloadManager logs it when a start
 * fails.
 */
package com.evmenex.wetherspoonnewsmob.operation.exceptions;

/**
 * An operation could not be started or run as asked.
 */
public class OperationException extends Exception {
	public OperationException(String message) {
		super(message);
	}
}
