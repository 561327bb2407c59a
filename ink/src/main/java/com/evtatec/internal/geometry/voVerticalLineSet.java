/*
 * Mirrors a VerticalLineSet as x0, dx, y1 and y2 in Float32 plus count and first in Int32. copyTo
 * and copyFrom move all six values between this structure and an existing element under the same
 * names.
 */
package com.evtatec.internal.geometry;

public final class voVerticalLineSet extends com.evtatec.internal.engine.Structure {

  public final Float32 x0 = new Float32(this);
  public final Float32 dx = new Float32(this);
  public final Int32 count = new Int32(this);
  public final Int32 first = new Int32(this);
  public final Float32 y1 = new Float32(this);
  public final Float32 y2 = new Float32(this);

  public voVerticalLineSet() { }

  /**
   * Writes all six fields onto the element without checks, so a negative count or a zero dx passes
   * through unchanged.
   */
  public final void copyTo(com.evtatec.geometry.VerticalLineSet element) {
    element.x0 = x0.get();
    element.dx = dx.get();
    element.count = count.get();
    element.first = first.get();
    element.y1 = y1.get();
    element.y2 = y2.get();
  }

  /**
   * Must list the same six fields as copyTo, or a round trip loses the missing one.
   */
  public final void copyFrom(com.evtatec.geometry.VerticalLineSet element) {
    x0.set(element.x0);
    dx.set(element.dx);
    count.set(element.count);
    first.set(element.first);
    y1.set(element.y1);
    y2.set(element.y2);
  }
}
