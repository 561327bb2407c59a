/*
 * Lists the stroke categories as TypeSafeEnum constants built with the no-argument constructor, so
 * none sets a value explicitly here.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_ANALYZER_STROKE_TYPE extends TypeSafeEnum {
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_UNKNOWN = new VO_ANALYZER_STROKE_TYPE();
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_TEXT = new VO_ANALYZER_STROKE_TYPE();
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_NON_TEXT = new VO_ANALYZER_STROKE_TYPE();
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_UNDERLINE = new VO_ANALYZER_STROKE_TYPE();
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_TABLE = new VO_ANALYZER_STROKE_TYPE();
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_SHAPE = new VO_ANALYZER_STROKE_TYPE();
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_CORRECTION = new VO_ANALYZER_STROKE_TYPE();
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_ERASED_TEXT = new VO_ANALYZER_STROKE_TYPE();
	/**
	 * COUNT is declared last, and static fields initialize in textual order, so a category added
	 * above it is still constructed before COUNT.
	 */
	public static final VO_ANALYZER_STROKE_TYPE VO_ANALYZER_STROKE_TYPE_COUNT = new VO_ANALYZER_STROKE_TYPE();

	/**
	 * The private constructor keeps the set closed to the constants above.
	 */
	private VO_ANALYZER_STROKE_TYPE() {}
	
	private static final long serialVersionUID = 1L;
}
