/*
 * Mirrors a HorizontalLineSet as y0, dy, x1 and x2 in Float32 plus count and first in Int32.
 * copyTo and copyFrom move all six values between this structure and an existing element, field by
 * field under the same names.
 */
package com.evtatec.internal.geometry;

public final class voHorizontalLineSet extends com.evtatec.internal.engine.Structure {

  public final Float32 y0 = new Float32(this);
  public final Float32 dy = new Float32(this);
  public final Int32 count = new Int32(this);
  public final Int32 first = new Int32(this);
  public final Float32 x1 = new Float32(this);
  public final Float32 x2 = new Float32(this);

  public voHorizontalLineSet() { }

  /**
   * Writes all six fields onto the element without checks, so a negative count or a zero dy passes
   * through unchanged.
   */
  public final void copyTo(com.evtatec.geometry.HorizontalLineSet element) {
    element.y0 = y0.get();
    element.dy = dy.get();
    element.count = count.get();
    element.first = first.get();
    element.x1 = x1.get();
    element.x2 = x2.get();
  }

  /**
   * Must list the same six fields as copyTo, or a round trip loses the missing one.
   */
  public final void copyFrom(com.evtatec.geometry.HorizontalLineSet element) {
    y0.set(element.y0);
    dy.set(element.dy);
    count.set(element.count);
    first.set(element.first);
    x1.set(element.x1);
    x2.set(element.x2);
  }
}
