package com.evtatec.geometry;

/**
 * Line segment defined by its two end points.
 */
public final class LineSegment {

  /** x1: horizontal location of the first end point */
  public float x1;

  /** y1: vertical location of the first end point */
  public float y1;

  /** x2: horizontal location of the second end point */
  public float x2;

  /** y2: vertical location of the second end point */
  public float y2;

}
