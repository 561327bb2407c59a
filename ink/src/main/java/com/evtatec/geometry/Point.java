package com.evtatec.geometry;

/**
 * Point defined by its two coordinates.
 */
public final class Point {

  /** x: horizontal location */
  public float x;

  /** y: vertical location */
  public float y;

  /**
   * Constructs from the specified two values.
   *
   * @param x x: horizontal location
   * @param y y: vertical location
   */
  public Point(float x, float y) {
    this.x = x;
    this.y = y;
  }

}
