/*
 * Marks a place in ink with a 32-bit stroke number, a float point value and an 8-bit included
 * flag.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;

public final class voInkCursor extends Structure
{
  public final Structure.Int32    stroke = new Int32(this);
  public final Structure.Float32  point = new Float32(this);
  public final Structure.UInt8    included = new UInt8(this);
}
