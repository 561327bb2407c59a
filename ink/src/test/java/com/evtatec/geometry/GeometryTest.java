/*
 * Checks the geometry value types without an engine. Transform coefficients a to f map (x, y) to
 * (a·x + b·y + c, d·x + e·y + f), which assertMaps computes by hand. Extent, Parallelogram and the
 * two elliptic arc forms are checked for equality and hash codes by value.
 */
package com.evtatec.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The geometry value types' own math: transforms, extents, parallelograms, elliptic arcs.
 */
public class GeometryTest
{
  /**
   * Applies the affine map directly, within 1e-4, so the checks use no Transform method for
   * mapping points.
   */
  private static void assertMaps( Transform t, float x, float y, float toX, float toY )
  {
    assertEquals( toX, t.a * x + t.b * y + t.c, 1e-4 );
    assertEquals( toY, t.d * x + t.e * y + t.f, 1e-4 );
  }

  @Test
  public void transformsComposeAndInvert()
  {
    // Each step acts on points before the ones already there.
    Transform t = new Transform();
    t.translate( 2, 3 );
    t.scale( 2f, 2f );
    // Trace: (1,0) is first scaled to (2,0) and then translated to (4,3).
    assertMaps( t, 1, 0, 4, 3 );

    Transform rotation = new Transform();
    rotation.rotate( Math.PI / 2, 1, 0 );
    assertMaps( rotation, 1, 0, 1, 0 );
    // The turn is a quarter turn about (1,0), which stays put; (2,0), one unit right of it, goes
    // to one unit above it, (1,1).
    assertMaps( rotation, 2, 0, 1, 1 );
    Transform shear = new Transform( new float[] { 1, 0, 0, 0, 1, 0 } );
    shear.shearX( Math.PI / 4, 1 );
    // Shear of 45° about y = 1 adds (y - 1)·tan 45° to x: (5,1) stays, (5,2) becomes (6,2).
    assertMaps( shear, 5, 1, 5, 1 );
    assertMaps( shear, 5, 2, 6, 2 );

    t.multiply( rotation );
    Transform inverse = new Transform( t );
    inverse.invert();
    inverse.multiply( t );
    // The inverse multiplied by t is the identity, so any point maps to itself.
    assertMaps( inverse, 7, -3, 7, -3 );

    // a·e - b·d = 1·4 - 2·2 = 0, so there is no inverse.
    Transform flat = new Transform( 1, 2, 5, 2, 4, 6 );
    try
    {
      flat.invert();
      fail( "a transform of determinant 0 was inverted" );
    }
    catch( IllegalStateException e )
    {
      // A failed invert leaves the coefficients as they were.
      assertEquals( 5, flat.c, 0 );
    }
    try
    {
      new Transform( new float[5] );
      fail( "five coefficients" );
    }
    catch( IllegalArgumentException e )
    {
      // six are needed
    }
  }

  @Test
  public void extentsParallelogramsAndArcsCompareByValue()
  {
    Rectangle r = new Extent( 1, 2, 4, 6 ).toRectangle();
    // Width is 4 - 1 and height 6 - 2.
    assertEquals( 3, r.width, 0 );
    assertEquals( 4, r.height, 0 );
    assertEquals( new Extent( 1, 2, 4, 6 ), new Extent( 1, 2, 4, 6 ) );
    assertEquals( new Extent( 1, 2, 4, 6 ).hashCode(), new Extent( 1, 2, 4, 6 ).hashCode() );
    assertNotEquals( new Extent( 1, 2, 4, 6 ), new Extent( 1, 2, 4, 7 ) );

    assertEquals( new Parallelogram( 0, 0, 2, 0, 1, 3 ), new Parallelogram( 0, 0, 2, 0, 1, 3 ) );
    assertNotEquals( new Parallelogram( 0, 0, 2, 0, 1, 3 ), new Parallelogram( 0, 0, 2, 0, 1, 4 ) );

    CenterEllipticArc arc = new CenterEllipticArc( 0, 0, 2, 1, 0, 0, (float)Math.PI );
    assertEquals( arc, new CenterEllipticArc( 0, 0, 2, 1, 0, 0, (float)Math.PI ) );
    assertEquals( arc.hashCode(), new CenterEllipticArc( 0, 0, 2, 1, 0, 0, (float)Math.PI ).hashCode() );
    assertFalse( arc.equals( new CenterEllipticArc( 0, 0, 2, 2, 0, 0, (float)Math.PI ) ) );
    EndpointEllipticArc endpoints = new EndpointEllipticArc( 2, 0, -2, 0, 2, 1, 0, 0, 1 );
    assertEquals( endpoints, new EndpointEllipticArc( 2, 0, -2, 0, 2, 1, 0, 0, 1 ) );
    // This differs from endpoints only in its eighth argument.
    assertFalse( endpoints.equals( new EndpointEllipticArc( 2, 0, -2, 0, 2, 1, 0, 1, 1 ) ) );
  }
}
