/*
 * Mirrors a LineSegment as two nested voPoint structures, p1 and p2.
 */
package com.evtatec.internal.geometry;

public final class voLineSegment extends com.evtatec.internal.engine.Structure {

  public final voPoint p1 = inner(new voPoint());
  public final voPoint p2 = inner(new voPoint());

  public voLineSegment() { }

  /**
   * Fills p1 and p2 through copyFrom, where the element's x1 and y1 go to p1 and x2 and y2 go to
   * p2. copyTo reverses that mapping.
   */
  public voLineSegment(com.evtatec.geometry.LineSegment element) {
    copyFrom(element);
  }

  public void copyTo(com.evtatec.geometry.LineSegment element) {
    element.x1 = p1.x.get();
    element.y1 = p1.y.get();
    element.x2 = p2.x.get();
    element.y2 = p2.y.get();
  }

  public void copyFrom(com.evtatec.geometry.LineSegment element) {
    p1.x.set(element.x1);
    p1.y.set(element.y1);
    p2.x.set(element.x2);
    p2.y.set(element.y2);
  }
}
