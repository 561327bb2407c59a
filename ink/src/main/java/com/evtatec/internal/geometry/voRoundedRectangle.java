/*
 * Declares x, y, width, height, rx and ry as Float32 fields with no copy methods, so callers set
 * and read each field themselves.
 */
package com.evtatec.internal.geometry;

public final class voRoundedRectangle extends com.evtatec.internal.engine.Structure {

  public final Float32 x = new Float32(this);
  public final Float32 y = new Float32(this);
  public final Float32 width = new Float32(this);
  public final Float32 height = new Float32(this);
  public final Float32 rx = new Float32(this);
  public final Float32 ry = new Float32(this);
}
