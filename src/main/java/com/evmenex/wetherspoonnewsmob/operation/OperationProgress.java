package com.evmenex.wetherspoonnewsmob.operation;

/**
 * Base of the progress an operation reports.
 */
public class OperationProgress {
}
