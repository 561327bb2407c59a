package com.evtatec.geometry;

/**
 * An elliptical arc defined by its center point.
 * An ellipse is a circle if its two radii are equal.
 * 
 * <p>Parameters:</p>
 * <p><code>cx</code> tracks the horizontal location of the arc centerpoint.</p>
 * <p><code>cy</code> tracks the vertical location of the arc centerpoint.</p>
 * <p><code>rx</code> tracks the horizontal radius magnitude of the arc.</p>
 * <p><code>ry</code> tracks the vertical radius magnitude of the arc.</p>
 * <p><code>phi</code> tracks the angle between x-axis and long axis of the ellipse.</p>
 * <p><code>startAngle</code> tracks the beginning angle of the arc.</p>
 * <p><code>sweepAngle</code> tracks the sweeping angle from the starting angle to the ending angle.</p>
 * 
 * @see EndpointEllipticArc
 */
public final class CenterEllipticArc {

  /** x: horizontal location of the arc centerpoint */
	public float cx;
  
	/** y: vertical location of the arc centerpoint */
	public float cy;
  
	/** rx: horizontal radius magnitude of the arc */
	public float rx;
  
	/** ry: vertical radius magnitude of the arc */
	public float ry;
  
	/** phi: angle between x-axis and long axis of the ellipse */
	public float phi;
  
	/** startAngle: beginning angle of the arc */
	public float startAngle;
  
	/** sweepAngle: sweeping angle from the starting angle to the ending angle of the arc */
	public float sweepAngle;
  
  
  /**
   * Constructs an empty centered elliptic arc.
   */
  public CenterEllipticArc() {
  }
  
  
  /**
   * Constructs from the specified seven values.
   * 
   * @param cx x: horizontal location of the arc centerpoint
   * @param cy y: vertical location of the arc centerpoint
   * @param rx rx: horizontal radius magnitude of the arc
   * @param ry ry: vertical radius magnitude of the arc
   * @param phi phi: angle between x-axis and long axis of the ellipse
   * @param startAngle startAngle: beginning angle of the arc
   * @param sweepAngle sweepAngle: sweeping angle from the starting angle to the ending angle of the arc
   */
  public CenterEllipticArc(float cx,
      float cy,
      float rx,
	    float ry,
      float phi,
      float startAngle,
      float sweepAngle) {
    // Values are stored exactly as given: radii, angles and sweep are not validated or normalized
    // here.
    this.cx = cx;
    this.cy = cy;
    this.rx = rx;
    this.ry = ry;
    this.phi = phi;
    this.startAngle = startAngle;
    this.sweepAngle = sweepAngle;
  }
  
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Combines the fields by XOR of their raw float bit patterns, so the order of the terms does
    // not matter.
    // + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
    return Float.floatToIntBits(cx + 0.0f)
          ^ Float.floatToIntBits(cy + 0.0f)
          ^ Float.floatToIntBits(rx + 0.0f)
          ^ Float.floatToIntBits(rx + 0.0f)
          ^ Float.floatToIntBits(phi + 0.0f)
          ^ Float.floatToIntBits(startAngle + 0.0f)
          ^ Float.floatToIntBits(sweepAngle + 0.0f);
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
      CenterEllipticArc rhs = (CenterEllipticArc) object;
      // Exact float comparison with no tolerance: arcs that differ by one rounding step are
      // unequal.
      return cx == rhs.cx
          && cy == rhs.cy
          && rx == rhs.rx
          && ry == rhs.ry
          && phi == rhs.phi
          && startAngle == rhs.startAngle
          && sweepAngle == rhs.sweepAngle;
    }
  }

  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Every field is listed in declaration order so the text can be compared field by field with
    // the constructor arguments.
    StringBuffer buffer = new StringBuffer();
    buffer.append("CenterEllipticArc(");
    buffer.append("cx=").append(cx);
    buffer.append(", cy=").append(cy);
    buffer.append(", rx=").append(rx);
    buffer.append(", ry=").append(ry);
    buffer.append(", phi=").append(phi);
    buffer.append(", startAngle=").append(startAngle);
    buffer.append(", sweepAngle=").append(sweepAngle);
    buffer.append(")");
    return buffer.toString();
  }

}
