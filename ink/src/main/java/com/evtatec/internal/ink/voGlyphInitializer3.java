/*
 * Holds the same five members as voGlyphInitializer2, in the same order: character and charset
 * pointers, a parallelogram, glyph lines and a label.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voParallelogram;

public final class voGlyphInitializer3 extends Structure
{
  public final Structure.OpaquePointer  character = new OpaquePointer(this);
  public final voParallelogram          parallelogram = inner(new voParallelogram());
  public final voGlyphLines             lines = inner(new voGlyphLines());
  public final Structure.OpaquePointer  charset = new OpaquePointer(this);
  public final voString                 label = inner(new voString());
}
