/*
 * Holds a table's dimensions as unsigned row and column counts.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.Structure;

public final class voAnalyzerTableData extends Structure {
	public final UInt32 rowCount = new UInt32(this);
	public final UInt32 columnCount = new UInt32(this);
}
