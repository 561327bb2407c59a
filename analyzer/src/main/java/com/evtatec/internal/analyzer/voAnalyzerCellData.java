/*
 * Describes one table cell as a Structure: the row and column span it covers, its position, size
 * and orientation, and four border fields.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.Structure;

public final class voAnalyzerCellData extends Structure {
	public final UInt32 firstRow = new UInt32(this);
	public final UInt32 lastRow = new UInt32(this);
	public final UInt32 firstColumn = new UInt32(this);
	public final UInt32 lastColumn = new UInt32(this);
	/**
	 * The point is nested through inner(), unlike the scalar fields around it, which are built
	 * with this.
	 */
	public final voAnalyzerPointData topLeftPoint = inner(new voAnalyzerPointData());
	public final Float32 width = new Float32(this);
	public final Float32 height = new Float32(this);
	public final Float32 orientation = new Float32(this);
	public final Int8 leftBorder = new Int8(this);
	public final Int8 topBorder = new Int8(this);
	public final Int8 rightBorder = new Int8(this);
	public final Int8 bottomBorder = new Int8(this);
}
