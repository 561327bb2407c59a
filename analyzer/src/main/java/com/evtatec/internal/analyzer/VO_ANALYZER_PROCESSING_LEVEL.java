/*
 * Defines the processing-level constants, each a TypeSafeEnum built from an explicit integer from
 * 1 to 4.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_ANALYZER_PROCESSING_LEVEL extends TypeSafeEnum {
	public static final VO_ANALYZER_PROCESSING_LEVEL VO_ANALYZER_PROCESSING_LEVEL_STROKE_TYPE = new VO_ANALYZER_PROCESSING_LEVEL(1);
	public static final VO_ANALYZER_PROCESSING_LEVEL VO_ANALYZER_PROCESSING_LEVEL_TEXTLINE = new VO_ANALYZER_PROCESSING_LEVEL(2);
	public static final VO_ANALYZER_PROCESSING_LEVEL VO_ANALYZER_PROCESSING_LEVEL_RECOGNITION = new VO_ANALYZER_PROCESSING_LEVEL(3);
	public static final VO_ANALYZER_PROCESSING_LEVEL VO_ANALYZER_PROCESSING_LEVEL_BEAUTIFICATION = new VO_ANALYZER_PROCESSING_LEVEL(4);
	/**
	 * ALL copies the value read from BEAUTIFICATION, so both carry the same number. It must stay
	 * below BEAUTIFICATION because static fields initialize in textual order, and an earlier
	 * position would read null.
	 */
	public static final VO_ANALYZER_PROCESSING_LEVEL VO_ANALYZER_PROCESSING_LEVEL_ALL = new VO_ANALYZER_PROCESSING_LEVEL(VO_ANALYZER_PROCESSING_LEVEL_BEAUTIFICATION.getValue());

	private VO_ANALYZER_PROCESSING_LEVEL(int value) {
		super(value);
	}
	
    private static final long serialVersionUID = 1L;
}
