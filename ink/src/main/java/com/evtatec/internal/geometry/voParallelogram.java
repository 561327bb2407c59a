/*
 * Mirrors a Parallelogram as six Float32 values x, y, ux, uy, vx and vy. Values come in through
 * the element constructor or copyFrom. They go out through toParallelogram, which builds a new
 * element, or through copyTo, which overwrites one the caller already has.
 */
package com.evtatec.internal.geometry;

public final class voParallelogram extends com.evtatec.internal.engine.Structure {

  public final Float32 x = new Float32(this);
  public final Float32 y = new Float32(this);
  public final Float32 ux = new Float32(this);
  public final Float32 uy = new Float32(this);
  public final Float32 vx = new Float32(this);
  public final Float32 vy = new Float32(this);

  public voParallelogram() { }

  public voParallelogram(com.evtatec.geometry.Parallelogram element) {
    copyFrom(element);
  }

  /**
   * Hands the six values to the Parallelogram constructor in declaration order, so that order must
   * match its parameters or values land in the wrong fields.
   */
  public com.evtatec.geometry.Parallelogram toParallelogram() {
    return new com.evtatec.geometry.Parallelogram(this.x.get(), this.y.get(), this.ux.get(), this.uy.get(), this.vx.get(), this.vy.get());
  }

  public void copyTo(com.evtatec.geometry.Parallelogram element) {
    element.x = x.get();
    element.y = y.get();
    element.ux = ux.get();
    element.uy = uy.get();
    element.vx = vx.get();
    element.vy = vy.get();
  }

  /**
   * Copies the same six fields as copyTo and toParallelogram, which keeps all three paths in step.
   */
  public void copyFrom(com.evtatec.geometry.Parallelogram element) {
    x.set(element.x);
    y.set(element.y);
    ux.set(element.ux);
    uy.set(element.uy);
    vx.set(element.vx);
    vy.set(element.vy);
  }
}
