/*
 * Declares cx, cy, rx and ry as Float32 fields with no copy methods, so callers set and read each
 * field directly.
 */
package com.evtatec.internal.geometry;

public final class voEllipse extends com.evtatec.internal.engine.Structure {

  public final Float32 cx = new Float32(this);
  public final Float32 cy = new Float32(this);
  public final Float32 rx = new Float32(this);
  public final Float32 ry = new Float32(this);
}
