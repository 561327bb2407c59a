/*
 * Type-safe enumeration of two justification values, each wrapping the matching internal constant
 * through the TypeSafeEnum constructor; the private constructor keeps these two the only
 * instances.
 */
package com.evtatec.analyzer;

import com.evtatec.internal.analyzer.VO_ANALYZER_JUSTIFICATION_TYPE;
import com.evtatec.internal.engine.TypeSafeEnum;

public final class AnalyzerJustificationType extends TypeSafeEnum
{

	public static final AnalyzerJustificationType LEFT_ALIGN;
	public static final AnalyzerJustificationType CENTER;

	private static final long serialVersionUID = 1L;

	private AnalyzerJustificationType(TypeSafeEnum type)
	{
		super(type);
	}

	static
	{
		LEFT_ALIGN = new AnalyzerJustificationType(VO_ANALYZER_JUSTIFICATION_TYPE.VO_ANALYZER_JUSTIFICATION_TYPE_LEFT_ALIGN);
		CENTER     = new AnalyzerJustificationType(VO_ANALYZER_JUSTIFICATION_TYPE.VO_ANALYZER_JUSTIFICATION_TYPE_CENTER);
	}
}
