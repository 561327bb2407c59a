/*
 * Type-safe enumeration of eight stroke categories, each wrapping the internal constant with the
 * matching suffix. The private constructor means no code outside this class can add values, and
 * the static block creates all eight once when the class loads, before any field can be read.
 */
package com.evtatec.analyzer;

import com.evtatec.internal.analyzer.VO_ANALYZER_STROKE_TYPE;
import com.evtatec.internal.engine.TypeSafeEnum;

public final class AnalyzerStrokeType extends TypeSafeEnum
{
	public static final AnalyzerStrokeType UNKNOWN;
	public static final AnalyzerStrokeType TEXT;
	public static final AnalyzerStrokeType NON_TEXT;
	public static final AnalyzerStrokeType UNDERLINE;
	public static final AnalyzerStrokeType TABLE;
	public static final AnalyzerStrokeType SHAPE;
	public static final AnalyzerStrokeType CORRECTION;
	public static final AnalyzerStrokeType ERASED_TEXT;

	private static final long serialVersionUID = 1L;

	private AnalyzerStrokeType(TypeSafeEnum type)
	{
		super(type);
	}

	static
	{
		// The assignments follow the order of the field declarations; each field is final and set
		// only here, so adding a category needs both a field and a line in this block.
		UNKNOWN      = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_UNKNOWN);
		TEXT         = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_TEXT);
		NON_TEXT     = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_NON_TEXT);
		UNDERLINE    = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_UNDERLINE);
		TABLE        = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_TABLE);
		SHAPE        = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_SHAPE);
		CORRECTION   = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_CORRECTION);
		ERASED_TEXT  = new AnalyzerStrokeType(VO_ANALYZER_STROKE_TYPE.VO_ANALYZER_STROKE_TYPE_ERASED_TEXT);
	}
}
