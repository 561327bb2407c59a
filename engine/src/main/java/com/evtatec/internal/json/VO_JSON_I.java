/*
 * Interface identifiers for the JSON service; IJsonObjectIteratorInvoker passes
 * VO_IJsonObjectIterator's value to Library.getInterface.
 */
package com.evtatec.internal.json;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_JSON_I extends TypeSafeEnum {
	private static final long serialVersionUID = 1L;

	public static final VO_JSON_I VO_IJson = new VO_JSON_I(3010);

	/**
	 * Takes the previous constant's value plus one from declaration order, so 3011.
	 */
	public static final VO_JSON_I VO_IJsonObjectIterator = new VO_JSON_I();

	private VO_JSON_I() {
	}

	private VO_JSON_I(int value) {
		super(value);
	}
}
