/*
 * Records an underline's extent as the first and last character positions it covers.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.Structure;

public final class voAnalyzerUnderlineData extends Structure {
	public final UInt32 firstCharacter = new UInt32(this);
	public final UInt32 lastCharacter = new UInt32(this);
}
