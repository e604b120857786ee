/*
 * Calls go to member overrides in Java subclasses, not to a COM object through IDispatch as in
 * JACOB.
 */
package com.jacob.com;

/**
 * Stand-in for JACOB's Dispatch, for tests and runs without COM: the stand-in's Excel and Word
 * objects (package office) extend it and answer their members by name, without regard to case.
 */
public class Dispatch {
	public static final int Method = 1;
	public static final int Get = 2;
	public static final int Put = 4;

	/** Answers one member; the name comes lower-cased and Variant arguments unwrapped. */
	protected Object member(String name, int kind, Object[] args) throws Exception {
		throw new ComFailException("Unknown member: " + name);
	}

	public static Variant invoke(Dispatch d, String name, int kind, Object[] args, int[] argErr) {
		if (d == null) {
			throw new ComFailException("Dispatch is null: " + name);
		}
		Object[] values = new Object[args == null ? 0 : args.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = args[i] instanceof Variant ? ((Variant) args[i]).value : args[i];
		}
		try {
			return new Variant(d.member(name.toLowerCase(), kind, values));
		} catch (ComFailException e) {
			throw e;
		} catch (Exception e) {
			throw new ComFailException(name + ": " + e);
		}
	}

	public static Variant get(Dispatch d, String name) {
		return invoke(d, name, Get, null, new int[1]);
	}

	public static void put(Dispatch d, String name, Object value) {
		invoke(d, name, Put, new Object[] { value }, new int[1]);
	}

	public static Variant call(Dispatch d, String name) {
		return invoke(d, name, Method, null, new int[1]);
	}

	public static Variant call(Dispatch d, String name, Object... args) {
		return invoke(d, name, Method, args, new int[1]);
	}
}
