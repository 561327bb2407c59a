/*
 * Mirrors a CenterEllipticArc as seven Float32 fields owned by this structure and moves the values
 * in either direction. The element constructor fills the fields through copyFrom, and copyTo
 * writes them back onto an element the caller already holds. copyTo and copyFrom cover the same
 * seven names, so a field added to one needs adding to the other.
 */
package com.evtatec.internal.geometry;

public final class voCenterEllipticArc extends com.evtatec.internal.engine.Structure {

  public final Float32 cx = new Float32(this);
  public final Float32 cy = new Float32(this);
  public final Float32 rx = new Float32(this);
  public final Float32 ry = new Float32(this);
  public final Float32 phi = new Float32(this);
  public final Float32 startAngle = new Float32(this);
  public final Float32 sweepAngle = new Float32(this);

  public voCenterEllipticArc() { }

  /**
   * Builds a filled structure in one step, while the no-argument constructor leaves every field
   * unset.
   */
  public voCenterEllipticArc(com.evtatec.geometry.CenterEllipticArc element) {
    copyFrom(element);
  }

  /**
   * Overwrites all seven fields of the given element in place and creates no new element.
   */
  public void copyTo(com.evtatec.geometry.CenterEllipticArc element) {
    element.cx = cx.get();
    element.cy = cy.get();
    element.rx = rx.get();
    element.ry = ry.get();
    element.phi = phi.get();
    element.startAngle = startAngle.get();
    element.sweepAngle = sweepAngle.get();
  }

  public void copyFrom(com.evtatec.geometry.CenterEllipticArc element) {
    cx.set(element.cx);
    cy.set(element.cy);
    rx.set(element.rx);
    ry.set(element.ry);
    phi.set(element.phi);
    startAngle.set(element.startAngle);
    sweepAngle.set(element.sweepAngle);
  }
}
