/*
 * Stores four Float32 bounds. fromExtent loads them from an Extent, and toExtent builds a new
 * Extent from them.
 */
package com.evtatec.internal.geometry;

public final class voExtent extends com.evtatec.internal.engine.Structure {

  public final Float32 xmin = new Float32(this);
  public final Float32 ymin = new Float32(this);
  public final Float32 xmax = new Float32(this);
  public final Float32 ymax = new Float32(this);

  public voExtent() { }

  public void fromExtent(com.evtatec.geometry.Extent element) {
    this.xmin.set(element.xmin);
    this.ymin.set(element.ymin);
    this.xmax.set(element.xmax);
    this.ymax.set(element.ymax);
  }

  /**
   * Passes the bounds in xmin, ymin, xmax, ymax order, which must match the Extent constructor,
   * and creates a new Extent on every call.
   */
  public final com.evtatec.geometry.Extent toExtent() {
    return new com.evtatec.geometry.Extent(this.xmin.get(), this.ymin.get(), this.xmax.get(), this.ymax.get());
  }
}
