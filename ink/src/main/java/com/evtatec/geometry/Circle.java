package com.evtatec.geometry;

/**
 * Circle defined by its center and its radius.
 */
public final class Circle {

  /** cx: horizontal location of the center */
  public float cx;

  /** cy: vertical location of the center */
  public float cy;

  /** r: radius */
  public float r;

}
