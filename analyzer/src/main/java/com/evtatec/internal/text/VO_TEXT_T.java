package com.evtatec.internal.text;

import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Type ids of the text part; only the one the analyzer names.
 */
public final class VO_TEXT_T extends TypeSafeEnum {
	public static final VO_TEXT_T VO_RecognitionResult = new VO_TEXT_T(1000);

	private VO_TEXT_T(int value) {
	    super(value);
	}

	private static final long serialVersionUID = 1L;
}
