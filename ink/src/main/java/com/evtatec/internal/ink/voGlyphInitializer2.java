/*
 * Describes how a glyph is set up: a character pointer, its parallelogram, baseline and x-height
 * lines, a charset pointer and a label string, created in declaration order.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voParallelogram;

public final class voGlyphInitializer2 extends Structure
{
  public final Structure.OpaquePointer  character = new OpaquePointer(this);
  /**
   * Nested through inner rather than referenced by an opaque pointer.
   */
  public final voParallelogram          parallelogram = inner(new voParallelogram());
  public final voGlyphLines             lines = inner(new voGlyphLines());
  public final Structure.OpaquePointer  charset = new OpaquePointer(this);
  public final voString                 label = inner(new voString());
}
