/*
 * Identifies a stroke by index and a float first-to-last point span within it.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.Structure;

public final class voAnalyzerInkRange extends Structure {
	public final Int32 stroke = new Int32(this);
	public final Float32 firstPoint = new Float32(this);
	public final Float32 lastPoint = new Float32(this);
}
