/*
 * Extends RuntimeException directly, whereas JACOB's ComFailException extends ComException.
 */
package com.jacob.com;

/** Stand-in for JACOB's ComFailException: a failed call, an unknown member or a null Dispatch. */
public class ComFailException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ComFailException(String message) {
		super(message);
	}
}
