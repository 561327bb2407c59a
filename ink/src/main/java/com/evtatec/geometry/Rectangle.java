package com.evtatec.geometry;

/**
 * Rectangle defined by its upper-left corner and its size.
 *
 * @see Extent
 */
public final class Rectangle {

  /** x: horizontal location of the upper-left corner */
  public float x;

  /** y: vertical location of the upper-left corner */
  public float y;

  /** width: horizontal size */
  public float width;

  /** height: vertical size */
  public float height;

  /**
   * Constructs from the specified four values.
   *
   * @param x x: horizontal location of the upper-left corner
   * @param y y: vertical location of the upper-left corner
   * @param width width: horizontal size
   * @param height height: vertical size
   */
  public Rectangle(float x, float y, float width, float height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

}
