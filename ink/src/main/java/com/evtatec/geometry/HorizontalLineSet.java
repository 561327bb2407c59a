package com.evtatec.geometry;

/**
 * Set of <code>count</code> horizontal lines at y = y0 + (first + i) * dy, each from x1 to x2.
 */
public final class HorizontalLineSet {

  /** y0: vertical location of line 0 */
  public float y0;

  /** dy: vertical distance between two lines */
  public float dy;

  /** count: number of lines */
  public int count;

  /** first: index of the first line */
  public int first;

  /** x1: horizontal start of every line */
  public float x1;

  /** x2: horizontal end of every line */
  public float x2;

}
