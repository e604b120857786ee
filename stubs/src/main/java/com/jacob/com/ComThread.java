/*
 * Both methods do nothing here; JACOB's InitSTA enters a single-threaded COM apartment and Release
 * leaves it.
 */
package com.jacob.com;

/** Stand-in for JACOB's ComThread: there is no COM apartment to enter here. */
public class ComThread {
	public static void InitSTA() {
	}

	public static void Release() {
	}
}
