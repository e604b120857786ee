package com.jacob.com;

/** Stand-in for JACOB's Variant: holds one value; an empty one prints "null". */
public class Variant {
	final Object value;

	public Variant(boolean value) {
		this.value = value;
	}

	public Variant(int value) {
		this.value = value;
	}

	public Variant(Object value) {
		this.value = value instanceof Variant ? ((Variant) value).value : value;
	}

	public Dispatch toDispatch() {
		if (!(value instanceof Dispatch)) {
			throw new ComFailException("Not a Dispatch: " + value);
		}
		return (Dispatch) value;
	}

	public int toInt() {
		// Here only Number values convert and anything else throws ClassCastException, while
		// JACOB's Variant coerces other types through a COM type change.
		return ((Number) value).intValue();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
