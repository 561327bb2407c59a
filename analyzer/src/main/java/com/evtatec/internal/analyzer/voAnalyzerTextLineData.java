/*
 * Describes one text line's box by a nested top-left point, width, height and orientation, plus
 * baseline position, text height and an integer justification type.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.Structure;

public final class voAnalyzerTextLineData extends Structure {
	public final voAnalyzerPointData topLeftPoint = inner(new voAnalyzerPointData());
	public final Float32 width = new Float32(this);
	public final Float32 height = new Float32(this);
	public final Float32 orientation = new Float32(this);
	public final Float32 baselinePos = new Float32(this);
	public final Float32 textHeight = new Float32(this);
	public final Int32 justificationType = new Int32(this);
}
