package com.evtatec.geometry;

/**
 * Extent defined by its upper-left and bottom-right corner.
 * 
 * @see Rectangle
 */
public final class Extent {

  /** xmin: num horizontal minimum coordinate value */
  public float xmin;
  
  /** ymin: num vertical minimum coordinate value */
  public float ymin;
  
  /** xmax: num horizontal maximum coordinate value */
  public float xmax;
  
  /** ymax: num vertical maximum coordinate value */
  public float ymax;
  
  
  /** Constructs an empty extent. */
  public Extent() {
  }
  
  
  /**
   * Constructs from the specified four values.
   * 
   * @param xmin x: num horizontal minimum coordinate value
   * @param ymin y: num vertical minimum coordinate value
   * @param xmax x: num horizontal maximum coordinate value
   * @param ymax y: num vertical maximum coordinate value
   */
  public Extent(float xmin,
      float ymin,
      float xmax,
      float ymax) {
    // No ordering is enforced, so xmin may exceed xmax. The empty constructor leaves all four
    // values at 0.
    this.xmin = xmin;
    this.ymin = ymin;
    this.xmax = xmax;
    this.ymax = ymax;
  }
  
  
  /**
   * Converts this extent to a rectangle.
   * 
   * @return a rectangle equivalent to this extent
   */
  public final Rectangle toRectangle() {
    // Width and height are the differences of the bounds: Extent(1, 2, 4, 6) passes (1, 2, 3, 4).
    // Reversed bounds give a negative size.
    return new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin);
  }
  
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // XOR of raw bit patterns: equal fields cancel, so Extent(1, 1, 5, 5) hashes to 0.
    // + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
    return Float.floatToIntBits(xmin + 0.0f)
          ^ Float.floatToIntBits(ymin + 0.0f)
          ^ Float.floatToIntBits(xmax + 0.0f)
          ^ Float.floatToIntBits(ymax + 0.0f);
  }

  
  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(
      Object object) {
    if (object == null) {
      return false;
    } else if (this == object) {
      return true;
    } else if (object.getClass() != this.getClass()) {
      return false;
    } else {
      Extent rhs = (Extent) object;
      // Exact float comparison, with no tolerance for rounding.
      return xmin == rhs.xmin
          && ymin == rhs.ymin
          && xmax == rhs.xmax
          && ymax == rhs.ymax;
    }
  }


  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Extent(");
    buffer.append("xmin=").append(xmin);
    buffer.append(", ymin=").append(ymin);
    buffer.append(", xmax=").append(xmax);
    buffer.append(", ymax=").append(ymax);
    buffer.append(")");
    return buffer.toString();
  }

}
