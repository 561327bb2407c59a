/*
 * Holds a circle's cx, cy and r as three Float32 fields, filled from a Circle by the second
 * constructor.
 */
package com.evtatec.internal.geometry;

public final class voCircle extends com.evtatec.internal.engine.Structure {

  public final Float32 cx = new Float32(this);
  public final Float32 cy = new Float32(this);
  public final Float32 r = new Float32(this);

  public voCircle() { }

  /**
   * Copies one way only, since no method here writes these fields back to a Circle.
   */
  public voCircle(com.evtatec.geometry.Circle element) {
    cx.set(element.cx);
    cy.set(element.cy);
    r.set(element.r);
  }
}
