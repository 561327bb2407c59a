/*
 * Holds a two-dimensional point as a pair of float coordinates.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.Structure;

public final class voAnalyzerPointData extends Structure {
	public final Float32 x = new Float32(this);
	public final Float32 y = new Float32(this);
}
