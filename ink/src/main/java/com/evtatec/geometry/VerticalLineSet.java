package com.evtatec.geometry;

/**
 * Set of <code>count</code> vertical lines at x = x0 + (first + i) * dx, each from y1 to y2.
 */
public final class VerticalLineSet {

  /** x0: horizontal location of line 0 */
  public float x0;

  /** dx: horizontal distance between two lines */
  public float dx;

  /** count: number of lines */
  public int count;

  /** first: index of the first line */
  public int first;

  /** y1: vertical start of every line */
  public float y1;

  /** y2: vertical end of every line */
  public float y2;

}
