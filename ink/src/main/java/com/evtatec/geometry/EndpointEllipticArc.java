package com.evtatec.geometry;

/**
 * An elliptical arc defined by its end points.
 * An ellipse is a circle if its two radii are equal.
 * 
 * <p>Parameters:</p>
 * <p><code>x1</code> tracks the starting horizontal location of the arc.</p>
 * <p><code>y1</code> tracks the starting vertical location of the arc.</p>
 * <p><code>x2</code> tracks the ending horizontal location of the arc.</p>
 * <p><code>y2</code> tracks the ending vertical location of the arc.</p>
 * <p><code>rx</code> tracks the horizontal radius magnitude of the arc.</p>
 * <p><code>ry</code> tracks the vertical radius magnitude of the arc.</p>
 * <p><code>phi</code> tracks the angle between x-axis and long axis of the ellipse.</p>
 * <p><code>fA</code> tracks the 1st boolean flag {0, 1} to disambiguate between the large or small arcs connecting the end points.</p>
 * <p><code>fS</code> tracks the 2nd boolean flag {0, 1} to disambiguate between the clockwise or counterclockwise arcs connecting the end points.</p>
 * 
 * @see CenterEllipticArc
 */
public final class EndpointEllipticArc {

  /** x1: starting horizontal location of the arc */
	public float x1;
  
	/** y1: starting vertical location of the arc */
	public float y1;
  
	/** x2: ending horizontal location of the arc */
	public float x2;
  
	/** y2: ending vertical location of the arc */
	public float y2;
  
	/** rx: horizontal radius magnitude of the arc */
	public float rx;
  
	/** ry: vertical radius magnitude of the arc */
	public float ry;
  
	/** phi: angle between x-axis and long axis of the ellipse */
	public float phi;
  
	/** fA: 1st boolean flag {0, 1} to disambiguate between the large or small arcs connecting the end points */
	public int fA;
  
	/** fS: 2nd boolean flag {0, 1} to disambiguate between the clockwise or counterclockwise arcs connecting the end points */
	public int fS;
  
  
  /** Constructs an empty endpoint elliptic arc. */
  public EndpointEllipticArc() {
  }

  
  /**
   * Constructs from the specified nine values.
   * 
   * @param x1 x: starting horizontal location of the arc
   * @param y1 y: starting vertical location of the arc
   * @param x2 x: ending horizontal location of the arc
   * @param y2 y: ending vertical location of the arc
   * @param rx rx: horizontal radius magnitude of the arc
   * @param ry ry: vertical radius magnitude of the arc
   * @param phi phi: angle between x-axis and long axis of the ellipse
   * @param fA fA: 1st boolean flag {0, 1} to disambiguate between the large or small arcs connecting the end points
   * @param fS fS: 2nd boolean flag {0, 1} to disambiguate between the clockwise or counterclockwise arcs connecting the end points
   */
  public EndpointEllipticArc(float x1,
      float y1,
      float x2,
      float y2,
      float rx,
      float ry,
      float phi,
      int fA,
      int fS) {
    // Values are stored as given. Nothing checks that fA and fS are 0 or 1, or that the radii are
    // positive.
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.rx = rx;
    this.ry = ry;
    this.phi = phi;
    this.fA = fA;
    this.fS = fS;
  }
  
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // XOR of raw float bit patterns; the int flags fA and fS are XORed in directly, so they only
    // touch the low bits.
    // + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
    return Float.floatToIntBits(x1 + 0.0f)
          ^ Float.floatToIntBits(y1 + 0.0f)
          ^ Float.floatToIntBits(x2 + 0.0f)
          ^ Float.floatToIntBits(y2 + 0.0f)
          ^ Float.floatToIntBits(rx + 0.0f)
          ^ Float.floatToIntBits(rx + 0.0f)
          ^ Float.floatToIntBits(phi + 0.0f)
          ^ fA
          ^ fS;
  }

  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(
      Object object) {
    // A null argument is rejected before the identity check so a null never reaches getClass().
    if (object == null) {
      return false;
    } else if (this == object) {
      return true;
    } else if (object.getClass() != this.getClass()) {
      // Only another instance of exactly this class can be equal. The class is final, so this
      // matches an instanceof test.
      return false;
    } else {
      EndpointEllipticArc rhs = (EndpointEllipticArc) object;
      // Exact comparison with no tolerance. The flags are compared as plain ints, so a flag of 2
      // is not equal to a flag of 1.
      return x1 == rhs.x1
          && y1 == rhs.y1
          && x2 == rhs.x2
          && y2 == rhs.y2
          && rx == rhs.rx
          && ry == rhs.ry
          && phi == rhs.phi
          && fA == rhs.fA
          && fS == rhs.fS;
    }
  }


  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Every field is listed in declaration order so the text can be compared field by field with
    // the constructor arguments.
    StringBuffer buffer = new StringBuffer();
    buffer.append("EndpointEllipticArc(");
    buffer.append("x1=").append(x1);
    buffer.append(", y1=").append(y1);
    buffer.append(", x2=").append(x2);
    buffer.append(", y2=").append(y2);
    buffer.append(", rx=").append(rx);
    buffer.append(", ry=").append(ry);
    buffer.append(", phi=").append(phi);
    buffer.append(", fA=").append(fA);
    buffer.append(", fS=").append(fS);
    buffer.append(")");
    return buffer.toString();
  }

}
