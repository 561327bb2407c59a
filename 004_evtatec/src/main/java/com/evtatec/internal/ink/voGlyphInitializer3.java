package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voParallelogram;

/**
 * The members of voGlyphInitializer2 plus lines after the parallelogram; the size tells the two
 * apart.
 */
public final class voGlyphInitializer3 extends Structure
{
  public final Structure.OpaquePointer  character = new OpaquePointer(this);
  public final voParallelogram          parallelogram = (voParallelogram)inner(new voParallelogram());
  public final voGlyphLines             lines = (voGlyphLines)inner(new voGlyphLines());
  public final Structure.OpaquePointer  charset = new OpaquePointer(this);
  public final voString                 unit = (voString)inner(new voString());
}
