package com.evtatec.geometry;

/**
 * A specialized implementation of 2D transformation matrix.
 * It is a 2-by-3 matrix as follow:
 * 
 * <pre>
 *    [ a b c ]   [x]
 *    [ d e f ] * [y]
 *                [1] 
 * </pre>
 * <p>
 * Angle units are radian.
 */
public final class Transform {

  /** a */
	public float a;
  
  /** b */
	public float b;
  
  /** c */
	public float c;
  
  /** d */
	public float d;
  
  /** e */
	public float e;
  
  /** f */
	public float f;
  
  
  /** Constructs an identity transform. */
  public Transform() {
    // The identity maps every point (x, y) to itself: a = e = 1 and every other coefficient is 0.
    a = 1.0f;
    b = 0.0f;
    c = 0.0f;
    d = 0.0f;
    e = 1.0f;
    f = 0.0f;
  }
  
  
  /**
   * Constructs from the specified six coefficients.
   * 
   * @param a a
   * @param b b
   * @param c c
   * @param d d
   * @param e e
   * @param f f
   */
  public Transform(float a, float b, float c, float d, float e, float f) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }
  
  
  /**
   * Constructs from the specified array of six coefficients.
   * 
   * @param m source array of six coefficients
   * @throws IllegalArgumentException if the specified <code>m</code> array does not have 6 elements
   * @throws NullPointerException if the specified <code>m</code> is null
   */
  public Transform(float[] m) {
    if (m == null) {
      throw new NullPointerException("invalid m: null is not allowed");
    } else if (m.length != 6) {
      throw new IllegalArgumentException("invalid m: must have 6 elements");
    } else {
      // The array is read in row-major order: a, b, c form the first row and d, e, f the second.
      this.a = m[0];
      this.b = m[1];
      this.c = m[2];
      this.d = m[3];
      this.e = m[4];
      this.f = m[5];
    }
  }

  
  /**
   * Constructs from the specified source.
   * 
   * @param t an affine transform whose data is to be copied
   * @throws NullPointerException if the specified <code>t</code> is null
   */
  public Transform(Transform t) {
    if (t == null) {
      throw new NullPointerException("invalid transform: null is not allowed");
    } else {
      this.a = t.a;
      this.b = t.b;
      this.c = t.c;
      this.d = t.d;
      this.e = t.e;
      this.f = t.f;
    }
  }
  
  
  /**
   * Multiply fields of this transform and fields of the given transform.
   * 
   * @param _a a
   * @param _b b
   * @param _c c
   * @param _d d
   * @param _e e
   * @param _f f
   */
  private final void multiply_(final double _a,
      final double _b,
      final double _c,
      final double _d,
      final double _e,
      final double _f) {
    // The old values are copied first because each new coefficient reads several fields that are
    // overwritten below.
    final double a1 = this.a;
    final double b1 = this.b;
    final double c1 = this.c;
    final double d1 = this.d;
    final double e1 = this.e;
    final double f1 = this.f;
    // Computes this * M, so M acts on points before the existing transform. Identity, then
    // translate(2, 3), then scale(2, 2) maps (1, 0) to (4, 3). The product is formed in double and
    // narrowed to float once.
    this.a = (float) (a1 * _a + b1 * _d);
    this.b = (float) (a1 * _b + b1 * _e);
    this.c = (float) (a1 * _c + b1 * _f + c1);
    this.d = (float) (d1 * _a + e1 * _d);
    this.e = (float) (d1 * _b + e1 * _e);
    this.f = (float) (d1 * _c + e1 * _f + f1);
  }

  
  /**
   * Rotate this transform given a <code>sin</code>, <code>cos</code>,
   * and rotation center <code>(x, y)</code>.
   * 
   * @param sin the sinus
   * @param cos the cosinus
   * @param x horizontal location of rotation center
   * @param y vertical location of rotation center
   */
  private final void rotate_(final double sin,
      final double cos,
      final double x,
      final double y) {
    // Rotation about (x, y): translate the center to the origin, rotate, then translate back. The
    // center maps to itself: for a quarter turn about (1, 0), the point (1, 0) stays at (1, 0).
    multiply_(cos, -sin, (-cos * x + sin * y + x), sin, cos, (-sin * x - cos * y + y));
  }
  
  
  /**
   * Shear X of this transform given a <code>tan</code>, and the <code>y</code> offset.
   * 
   * @param tan the tangent
   * @param y y value
   */
  private final void shearX_(final double tan,
      final double y) {
    // x' = x + tan * (y - yref), so points on the line y = yref do not move.
    multiply_(1.0, tan, -y * tan, 0.0, 1.0, 0.0);
  }
  
  
  /**
   * Shear Y of this transform given a <code>tan</code>, and the <code>x</code> offset.
   * 
   * @param tan the tangent
   * @param x x value
   */
  private final void shearY_(final double tan,
      final double x) {
    // y' = y + tan * (x - xref), so points on the line x = xref do not move.
    multiply_(1.0, 0.0, 0.0, tan, 1.0, -x * tan);
  }
  
  
  /**
   * Resets this transform to the identity.
   */
  public void setIdentity() {
    a = 1.0f;
    b = 0.0f;
    c = 0.0f;
    d = 0.0f;
    e = 1.0f;
    f = 0.0f;
  }

  
  /**
   * Applies a translation described by a given tuple <code>(tx, ty)</code>
   * to this transform.
   * 
   * @param tx x-coordinate of the translation
   * @param ty y-coordinate of the translation
   */
  public final void translate(double tx, double ty) {
    multiply_(1.0, 0.0, tx, 0.0, 1.0, ty);
  }
  
  
  /**
   * Applies a translation described by a given tuple <code>(tx, ty)</code>
   * to this transform.
   * 
   * @param tx x-coordinate of the translation
   * @param ty y-coordinate of the translation
   */
  public final void translate(float tx, float ty) {
    // The float arguments are widened to double, so both overloads give the same result.
    multiply_(1.0, 0.0, tx, 0.0, 1.0, ty);
  }
  
 
  /**
   * Applies a scale described by a given tuple <code>(sx, sy)</code>
   * on this transform.
   * 
   * @param sx x-coordinate of the scale
   * @param sy y-coordinate of the scale
   */
  public final void scale(double sx, double sy) {
    multiply_(sx, 0.0, 0.0, 0.0, sy, 0.0);
  }

  
  /**
   * Applies a scale described by a given tuple <code>(sx, sy)</code>
   * on this transform.
   * 
   * @param sx x-coordinate of the scale
   * @param sy y-coordinate of the scale
   */
  public final void scale(float sx, float sy) {
    multiply_(sx, 0.0, 0.0, 0.0, sy, 0.0);
  }


  /**
   * Applies a rotation described by a given tuple <code>(theta, x, y)</code>
   * on this transform.
   * 
   * @param theta the angle of rotation measured in radians 
   * @param x x-coordinate of the rotation center
   * @param y y-coordinate of the rotation center
   */
  public final void rotate(double theta, double x, double y) {
    rotate_(Math.sin(theta), Math.cos(theta), x, y);
  }
  
  
  /**
   * Applies a rotation described by a given tuple <code>(theta, x, y)</code>
   * on this transform.
   * 
   * @param theta the angle of rotation measured in radians 
   * @param x x-coordinate of the rotation center
   * @param y y-coordinate of the rotation center
   */
  public final void rotate(float theta, float x, float y) {
    rotate_(Math.sin(theta), Math.cos(theta), x, y);
  }
  
  
  /**
   * Applies a shear described by a given tuple <code>(theta, y)</code>
   * on the transform parameter along the x axis.
   * 
   * @param theta angle of x shear measured in radians
   * @param y reference line of shear
   */
  public final void shearX(double theta, double y) {
    shearX_(Math.tan(theta), y);
  }

  
  /**
   * Applies a shear described by a given tuple <code>(theta, y)</code>
   * on the transform parameter along the x axis.
   * 
   * @param theta angle of x shear measured in radians
   * @param y reference line of shear
   */
  public final void shearX(float theta, float y) {
    shearX_(Math.tan(theta), y);
  }
  
  
  /**
   * Applies a shear described by a given tuple <code>(theta, x)</code>
   * on the transform parameter along the y axis.
   * 
   * @param theta angle of y shear measured in radians
   * @param x reference line of shear
   */
  public final void shearY(double theta, double x) {
    shearY_(Math.tan(theta), x);
  }

  
  /**
   * Applies a shear described by a given tuple <code>(theta, x)</code>
   * on the transform parameter along the y axis.
   * 
   * @param theta angle of y shear measured in radians
   * @param x reference line of shear
   */
  public final void shearY(float theta, float x) {
    shearY_(Math.tan(theta), x);
  }

  
  /**
   * Multiply this transform and the given transform.
   * 
   * @param t transform to be multiplied with
   * @throws NullPointerException if the specified <code>t</code> is null
   */
  public final void multiply(Transform t) {
    if (t == null) {
      throw new NullPointerException("invalid transform: null is not allowed");
    }
    multiply_(t.a, t.b, t.c, t.d, t.e, t.f);
  }

  
  /**
   * Inverts this transform in place.
   * 
   * @throws IllegalStateException if this transform is not invertible
   */
  public void invert() throws IllegalStateException {
    final double _a = this.a;
    final double _b = this.b;
    final double _c = this.c;
    final double _d = this.d;
    final double _e = this.e;
    final double _f = this.f;
    final double ae = _a * _e;
    final double bd = _b * _d;
    final double det = ae - bd;
    // Shift binds looser than minus, so the factor is 1 << 23 = 8388608. The transform is rejected
    // when det is below about 2^-23 of |ae| + |bd|, which is float precision, and this transform
    // is left unchanged.
    if (Math.abs(det) * (1 << 24 - 1) < Math.abs(ae) + Math.abs(bd)) {
      throw new IllegalStateException("this transform is not invertible");
    }
    // Closed-form inverse of the 2x3 affine matrix. Every term divides by the det that was just
    // checked.
    this.a = (float) (_e / det);
    this.b = (float) (-_b / det);
    this.c = (float) ((_b * _f - _c * _e) / det);
    this.d = (float) (-_d / det);
    this.e = (float) (_a / det);
    this.f = (float) (-(_a * _f - _c * _d) / det);
  }

}
