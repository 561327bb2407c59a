/*
 * Mirrors a Rectangle as x, y, width and height in Float32. Values arrive through the constructor
 * or copyFrom and leave as a new Rectangle from toRectangle or through copyTo onto an existing
 * one.
 */
package com.evtatec.internal.geometry;

public final class voRectangle extends com.evtatec.internal.engine.Structure {

  public final Float32 x = new Float32(this);
  public final Float32 y = new Float32(this);
  public final Float32 width = new Float32(this);
  public final Float32 height = new Float32(this);

  public voRectangle() { }

  public voRectangle(com.evtatec.geometry.Rectangle element) {
    copyFrom(element);
  }

  /**
   * Argument order x, y, width, height must match the Rectangle constructor.
   */
  public com.evtatec.geometry.Rectangle toRectangle() {
    return new com.evtatec.geometry.Rectangle(this.x.get(), this.y.get(), this.width.get(), this.height.get());
  }

  /**
   * Overwrites the caller's element instead of allocating, unlike toRectangle.
   */
  public void copyTo(com.evtatec.geometry.Rectangle element) {
    element.x = x.get();
    element.y = y.get();
    element.width = width.get();
    element.height = height.get();
  }

  public void copyFrom(com.evtatec.geometry.Rectangle element) {
    x.set(element.x);
    y.set(element.y);
    width.set(element.width);
    height.set(element.height);
  }
}
