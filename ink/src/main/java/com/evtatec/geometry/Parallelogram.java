package com.evtatec.geometry;

/**
 * Parallelogram where the 3 first vertices are stored, the 4th vertice needs to be computed: x+ux+vx, y+uy+vy.
 * 
 * <p>
 * x: Short for tracking horizontal location.
 * <p>
 * y: Short for tracking vertical location.
 * <p>
 * ux, uy: The components of the horizontal x-axis vector.
 * <p>
 * vx, vy: The components of the vertical y-axis vector.
 */
public final class Parallelogram {

  /** x: horizontal location */
  public float x;
  
	/** y: vertical location */
	public float y;
  
	/** ux: horizontal x-axis vector */
	public float ux;
  
	/** uy: vertical x-axis vector */
	public float uy;
  
	/** vx: horizontal y-axis vector */
	public float vx;
  
	/** vy: vertical y-axis vector */
	public float vy;
 
  /** Constructs an empty parallelogram. */
  public Parallelogram() {
  }

  /**
   * Constructs from the specified six values.
   *  
   * @param x x: horizontal location
   * @param y y: vertical location
   * @param ux ux: horizontal x-axis vector
   * @param uy uy: vertical x-axis vector
   * @param vx vx: horizontal y-axis vector
   * @param vy vy: vertical y-axis vector
   */
  public Parallelogram(float x, float y, float ux, float uy, float vx, float vy) {
    // The vectors are stored as given. They may be parallel or zero, which gives a flat
    // parallelogram.
    this.x = x;
    this.y = y;
    this.ux = ux;
    this.uy = uy;
    this.vx = vx;
    this.vy = vy;
  }


  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // XOR of the raw float bit patterns of all six fields.
    // + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
    return Float.floatToIntBits(x + 0.0f)
          ^ Float.floatToIntBits(y + 0.0f)
          ^ Float.floatToIntBits(ux + 0.0f)
          ^ Float.floatToIntBits(uy + 0.0f)
          ^ Float.floatToIntBits(vx + 0.0f)
          ^ Float.floatToIntBits(vy + 0.0f);
  }

  
  /* (non-Javadoc)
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
      Parallelogram rhs = (Parallelogram) object;
      // Exact float comparison. The fourth vertex is derived, so these six values fully describe
      // the shape: (0, 0, 2, 0, 1, 3) has its fourth vertex at (3, 3).
      return x == rhs.x 
             && y == rhs.y
             && ux == rhs.ux
             && uy == rhs.uy
             && vx == rhs.vx
             && vy == rhs.vy;
    }
  }


  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Parallelogram(");
    buffer.append("x=").append(x);
    buffer.append(", y=").append(y);
    buffer.append(", ux=").append(ux);
    buffer.append(", uy=").append(uy);
    buffer.append(", vx=").append(vx);
    buffer.append(", vy=").append(vy);
    buffer.append(")");
    return buffer.toString();
  }

}
