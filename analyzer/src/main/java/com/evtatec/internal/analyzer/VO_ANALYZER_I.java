/*
 * Interface ids for the analyzer module; the invokers pass getValue() of one of these to
 * Library.getInterface.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Analyzer interface
 */
public final class VO_ANALYZER_I extends TypeSafeEnum {
	/**
	 * Only VO_IAnalyzerDocument sets its value, 2100, explicitly. The others use the no-argument
	 * constructor, so TypeSafeEnum assigns their values.
	 */
	public static final VO_ANALYZER_I VO_IAnalyzerDocument = new VO_ANALYZER_I(2100);
	
	public static final VO_ANALYZER_I VO_IAnalyzerDocumentProcessor = new VO_ANALYZER_I();
	
	public static final VO_ANALYZER_I VO_IAnalyzerUnderline = new VO_ANALYZER_I();
	
	public static final VO_ANALYZER_I VO_IAnalyzerTextLine = new VO_ANALYZER_I();
	
	public static final VO_ANALYZER_I VO_IAnalyzerLine = new VO_ANALYZER_I();
	
	public static final VO_ANALYZER_I VO_IAnalyzerCell = new VO_ANALYZER_I();
	
	public static final VO_ANALYZER_I VO_IAnalyzerTable = new VO_ANALYZER_I();
	
	public static final VO_ANALYZER_I VO_IAnalyzerShape = new VO_ANALYZER_I();
	
	public static final VO_ANALYZER_I VO_IAnalyzerGroup = new VO_ANALYZER_I();
	
	private VO_ANALYZER_I() {
	}
	
	private VO_ANALYZER_I(final int value) {
		super(value);
	}
	
	private static final long serialVersionUID = 0x00000001L;
}
