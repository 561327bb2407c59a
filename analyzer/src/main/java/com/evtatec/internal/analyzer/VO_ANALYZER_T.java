/*
 * Enumerates analyzer object types as TypeSafeEnum constants; only VO_Analyzer gets an explicit
 * value, 2000, and the rest use the no-argument constructor.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_ANALYZER_T extends TypeSafeEnum {
	/**
	 * VO_ANALYZER_PROP derives its key by shifting this constant's value left 16 bits, so changing
	 * 2000 changes that key too.
	 */
	public static final VO_ANALYZER_T VO_Analyzer = new VO_ANALYZER_T(2000);
	public static final VO_ANALYZER_T VO_AnalyzerDocument = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerKnowledge = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerElement = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerUnderline = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerTextLine = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerLine = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerCell = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerTable = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerShape = new VO_ANALYZER_T();
	public static final VO_ANALYZER_T VO_AnalyzerGroup = new VO_ANALYZER_T();

	/**
	 * Every constant except VO_Analyzer uses this constructor, so any value they hold comes from
	 * TypeSafeEnum, not from this class.
	 */
	private VO_ANALYZER_T() {}
	
	private VO_ANALYZER_T(int value) {
	    super(value);
	}

	private static final long serialVersionUID = 1L;
}
