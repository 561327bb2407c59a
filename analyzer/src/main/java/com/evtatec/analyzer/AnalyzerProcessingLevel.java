/*
 * Type-safe enumeration of five processing levels, each wrapping the internal constant with the
 * matching suffix. The private constructor and the static block together fix these five as the
 * only instances, set once when the class loads.
 */
package com.evtatec.analyzer;

import com.evtatec.internal.analyzer.VO_ANALYZER_PROCESSING_LEVEL;
import com.evtatec.internal.engine.TypeSafeEnum;

public final class AnalyzerProcessingLevel extends TypeSafeEnum
{
	public static final AnalyzerProcessingLevel STROKE_TYPE;
	public static final AnalyzerProcessingLevel TEXTLINE;
	public static final AnalyzerProcessingLevel RECOGNITION;
	public static final AnalyzerProcessingLevel BEAUTIFICATION;
	public static final AnalyzerProcessingLevel ALL;

	private static final long serialVersionUID = 1L;

	private AnalyzerProcessingLevel(TypeSafeEnum type)
	{
		super(type);
	}

	static
	{
		// Each field is assigned exactly once in this block, which is why the fields can be final
		// without an initializer.
		STROKE_TYPE    = new AnalyzerProcessingLevel(VO_ANALYZER_PROCESSING_LEVEL.VO_ANALYZER_PROCESSING_LEVEL_STROKE_TYPE);
		TEXTLINE       = new AnalyzerProcessingLevel(VO_ANALYZER_PROCESSING_LEVEL.VO_ANALYZER_PROCESSING_LEVEL_TEXTLINE);
		RECOGNITION    = new AnalyzerProcessingLevel(VO_ANALYZER_PROCESSING_LEVEL.VO_ANALYZER_PROCESSING_LEVEL_RECOGNITION);
		BEAUTIFICATION = new AnalyzerProcessingLevel(VO_ANALYZER_PROCESSING_LEVEL.VO_ANALYZER_PROCESSING_LEVEL_BEAUTIFICATION);
		ALL            = new AnalyzerProcessingLevel(VO_ANALYZER_PROCESSING_LEVEL.VO_ANALYZER_PROCESSING_LEVEL_ALL);
	}
}
