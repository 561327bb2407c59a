/*
 * Holds one property key whose value is VO_Analyzer's value shifted left 16 bits; if that value is
 * 2000, the key is 131072000.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_ANALYZER_PROP extends TypeSafeEnum
{
	private VO_ANALYZER_PROP() {}

	private VO_ANALYZER_PROP(int value) {
	    super(value);
	}
	
	public static final VO_ANALYZER_PROP VO_ANALYZER_PROCESSING_LEVEL = new VO_ANALYZER_PROP((VO_ANALYZER_T.VO_Analyzer.getValue()) << 16);
	
	private static final long serialVersionUID = 1L;
}
