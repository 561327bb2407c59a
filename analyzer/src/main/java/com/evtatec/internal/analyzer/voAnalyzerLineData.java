package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.Structure;

/**
 * The two end points of a line, nested via inner() in the order listed.
 */
public final class voAnalyzerLineData extends Structure {
	public final voAnalyzerPointData p1 = inner(new voAnalyzerPointData());
	public final voAnalyzerPointData p2 = inner(new voAnalyzerPointData());
}
