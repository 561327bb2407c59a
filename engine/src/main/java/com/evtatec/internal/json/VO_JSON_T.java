/*
 * Declares two TypeSafeEnum constants: VO_Json with the explicit value 3000, and
 * VO_JsonObjectIterator built with the no-argument constructor, so its value is left to
 * TypeSafeEnum.
 */
package com.evtatec.internal.json;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_JSON_T extends TypeSafeEnum {
	private static final long serialVersionUID = 1L;

	public static final VO_JSON_T VO_Json = new VO_JSON_T(3000);

	public static final VO_JSON_T VO_JsonObjectIterator = new VO_JSON_T();

	private VO_JSON_T() {
	}

	private VO_JSON_T(int value) {
		super(value);
	}
}
