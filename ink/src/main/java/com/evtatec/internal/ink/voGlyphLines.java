/*
 * Holds a glyph's baseline and x-height as two 32-bit floats, in that order.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;

public final class voGlyphLines extends Structure
{
  public final Structure.Float32  baseline = new Float32(this);
  public final Structure.Float32  x_height = new Float32(this);
}
