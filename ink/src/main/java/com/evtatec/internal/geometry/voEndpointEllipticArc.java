/*
 * Mirrors an EndpointEllipticArc, keeping its two end coordinates in nested voPoint structures and
 * rx, ry, phi, fA and fS as its own fields. copyFrom splits the element's flat x1, y1, x2, y2 into
 * p1 and p2, and copyTo flattens them back. Both methods must keep the same pairing of coordinates
 * to points.
 */
package com.evtatec.internal.geometry;

public final class voEndpointEllipticArc extends com.evtatec.internal.engine.Structure {

  /**
   * p1 always carries x1 and y1, and p2 carries x2 and y2, in both copy directions.
   */
  public final voPoint p1 = inner(new voPoint());
  public final voPoint p2 = inner(new voPoint());
  public final Float32 rx = new Float32(this);
  public final Float32 ry = new Float32(this);
  public final Float32 phi = new Float32(this);
  /**
   * fA and fS are Int32, unlike the Float32 fields around them, so they are copied as integers on
   * both sides.
   */
  public final Int32 fA = new Int32(this);
  public final Int32 fS = new Int32(this);

  public voEndpointEllipticArc() { }

  public voEndpointEllipticArc(com.evtatec.geometry.EndpointEllipticArc element) {
    copyFrom(element);
  }

  public void copyTo(com.evtatec.geometry.EndpointEllipticArc element) {
    element.x1 = p1.x.get();
    element.y1 = p1.y.get();
    element.x2 = p2.x.get();
    element.y2 = p2.y.get();
    element.rx = rx.get();
    element.ry = ry.get();
    element.phi = phi.get();
    element.fA = fA.get();
    element.fS = fS.get();
  }

  public void copyFrom(com.evtatec.geometry.EndpointEllipticArc element) {
    p1.x.set(element.x1);
    p1.y.set(element.y1);
    p2.x.set(element.x2);
    p2.y.set(element.y2);
    rx.set(element.rx);
    ry.set(element.ry);
    phi.set(element.phi);
    fA.set(element.fA);
    fS.set(element.fS);
  }
}
