/*
 * Builds glyphs and line and arc primitives on a fresh engine for each test and reads back what
 * they keep. character() gives each glyph test the same two weighted alternates. Glyphs are
 * checked for alternates, label, box and optional lines, and for keeping their type and data when
 * added to an ink. Arc primitives are checked for converting between center and endpoint forms
 * with matching ends and tangents. A line primitive is checked for samples lying on its segment
 * and for its decorations.
 */
package com.evtatec.ink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.engine.Engine;
import com.evtatec.engine.InputCharacter;
import com.evtatec.engine.TestEngines;
import com.evtatec.geometry.CenterEllipticArc;
import com.evtatec.geometry.EndpointEllipticArc;
import com.evtatec.geometry.Extent;
import com.evtatec.geometry.LineSegment;
import com.evtatec.geometry.Parallelogram;
import com.evtatec.geometry.Point;

/**
 * Glyphs, line and arc primitives.
 */
public class GlyphTest
{
  /**
   * Tolerance for floats that come out of trigonometry or sampling.
   */
  private static final float E = 1e-4f;

  private Engine engine;

  @Before
  public void createEngine()
  {
    engine = TestEngines.create();
  }

  @After
  public void disposeEngine()
  {
    engine.dispose();
  }

  private InputCharacter character()
  {
    // The order added is the order getAlternateAt indexes: "o" at 0, "a" at 1.
    InputCharacter character = InputCharacter.create( engine );
    character.addAlternate( "o", 0.25f );
    character.addAlternate( "a", 0.75f );
    return character;
  }

  @Test
  public void glyphsKeepTheirAlternatesBoxLabelAndLines()
  {
    Glyph glyph = Glyph.create( engine, character(), new Extent( 1, 2, 4, 6 ), "x" );
    assertEquals( 2, glyph.getAlternateCount() );
    assertEquals( "o", glyph.getAlternateAt( 0 ).getLabel() );
    assertEquals( 0.25f, glyph.getAlternateAt( 0 ).getProbability(), 0 );
    assertEquals( "a", glyph.getAlternateAt( 1 ).getLabel() );
    assertEquals( 0.75f, glyph.getAlternateAt( 1 ).getProbability(), 0 );
    assertEquals( "x", glyph.getLabel() );
    // The extent's corner (1,2) and its width 3 and height 4 appear in the expected parallelogram
    // as (1,2), (3,0) and (0,4).
    assertEquals( new Parallelogram( 1, 2, 3, 0, 0, 4 ), glyph.getParallelogram() );
    assertFalse( glyph.hasLines() );
    assertEquals( 5, glyph.getSampleCount() );

    // Without a label, the alternate of highest weight.
    Parallelogram box = new Parallelogram( 0, 0, 2, 1, -1, 3 );
    // "a" wins over "o" with 0.75 against 0.25.
    Glyph plain = Glyph.create( engine, character(), box, "" );
    assertEquals( "a", plain.getLabel() );
    assertEquals( box, plain.getParallelogram() );
    assertFalse( plain.hasLines() );

    Glyph lined = Glyph.create( engine, character(), box, new Glyph.Lines( 5, 3 ) );
    assertTrue( lined.hasLines() );
    assertEquals( 5, lined.getLines().getBaseline(), 0 );
    assertEquals( 3, lined.getLines().getXHeight(), 0 );

    // In an ink a glyph stays a glyph.
    Ink ink = Ink.create( engine );
    ink.addStroke( glyph );
    // The cast holds because the ink hands back a Glyph, not a plain stroke.
    Glyph added = (Glyph)ink.getStrokeAt( 0 );
    assertEquals( "x", added.getLabel() );
    assertEquals( 2, added.getAlternateCount() );
    try
    {
      // Valid indexes are 0 and 1.
      glyph.getAlternateAt( 2 );
      fail( "an alternate past the end" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // two alternates
    }
  }

  @Test
  public void arcPrimitivesGiveTheEndsAndTangentsOfTheirArc()
  {
    float half = (float)Math.PI / 2;
    // Trace: the point at angle t is (2·cos t, sin t); from -π/2 to 0 it runs from (0,-1) to
    // (2,0). A sweep below π gives fA 0 and a positive sweep fS 1. The direction (-2·sin t, cos t)
    // is (2,0) at the start, angle 0, and (0,1) at the end, angle π/2. A null decoration reads
    // back as NONE.
    ArcPrimitive quarter = ArcPrimitive.create( engine, new CenterEllipticArc( 0, 0, 2, 1, 0, -half, half ), DecorationType.ARROW_HEAD, null );
    EndpointEllipticArc ends = new EndpointEllipticArc();
    quarter.getData( ends );
    assertArrayEquals( new float[] { 0, -1, 2, 0, 2, 1 }, new float[] { ends.x1, ends.y1, ends.x2, ends.y2, ends.rx, ends.ry }, E );
    assertEquals( 0, ends.fA );
    assertEquals( 1, ends.fS );
    assertEquals( 0, quarter.getFirstTangentAngle(), E );
    assertEquals( half, quarter.getLastTangentAngle(), E );
    assertSame( DecorationType.ARROW_HEAD, quarter.getFirstDecoration() );
    assertSame( DecorationType.NONE, quarter.getLastDecoration() );
    // The last sampled point is the arc's end, (2,0).
    Point[] points = quarter.getPoints();
    assertEquals( 2, points[points.length - 1].x, E );
    assertEquals( 0, points[points.length - 1].y, E );

    // A large arc turning clockwise, tilted: to endpoint form and back.
    CenterEllipticArc arc = new CenterEllipticArc( 1, 2, 3, 1.5f, (float)Math.PI / 6, (float)Math.PI / 4, -3 * half );
    ArcPrimitive primitive = ArcPrimitive.create( engine, arc, null, null );
    primitive.getData( ends );
    assertEquals( 1, ends.fA );
    assertEquals( 0, ends.fS );
    ArcPrimitive again = ArcPrimitive.create( engine, ends, null, null, "arc" );
    CenterEllipticArc back = new CenterEllipticArc();
    again.getData( back );
    // Converting back to center form must give the original center, radii and angles within E.
    assertArrayEquals( new float[] { 1, 2, 3, 1.5f, arc.phi, arc.startAngle, arc.sweepAngle }, new float[] { back.cx, back.cy, back.rx, back.ry, back.phi, back.startAngle, back.sweepAngle }, E );
    assertEquals( primitive.getFirstTangentAngle(), again.getFirstTangentAngle(), E );
    assertEquals( primitive.getLastTangentAngle(), again.getLastTangentAngle(), E );
    assertEquals( ends.x1, again.getPoints()[0].x, E );
    assertEquals( ends.y1, again.getPoints()[0].y, E );
  }

  @Test
  public void linePrimitivesLieOnTheirSegment()
  {
    LineSegment segment = new LineSegment();
    segment.x1 = 1;
    segment.y1 = 1;
    segment.x2 = 4;
    segment.y2 = 5;
    // The arguments are the segment, a null first decoration, an arrow head last and an empty
    // label.
    LinePrimitive line = LinePrimitive.create( engine, segment, null, DecorationType.ARROW_HEAD, "" );
    Ink ink = Ink.create( engine );
    ink.addStroke( line );
    LinePrimitive added = (LinePrimitive)ink.getStrokeAt( 0 );
    LineSegment data = new LineSegment();
    added.getData( data );
    assertArrayEquals( new float[] { 1, 1, 4, 5 }, new float[] { data.x1, data.y1, data.x2, data.y2 }, 0 );
    for( Point p : added.getPoints() )
    {
      // The cross product of p - (1,1) with the direction (3,4) is zero only on the line; the x
      // range keeps p between the ends.
      assertEquals( 0, ( p.x - 1 ) * 4 - ( p.y - 1 ) * 3, E );
      assertTrue( p.x >= 1 && p.x <= 4 );
    }
    // A straight segment has one direction, so both tangents are atan2(4, 3).
    assertEquals( Math.atan2( 4, 3 ), added.getFirstTangentAngle(), E );
    assertEquals( Math.atan2( 4, 3 ), added.getLastTangentAngle(), E );
    assertSame( DecorationType.NONE, added.getFirstDecoration() );
    assertSame( DecorationType.ARROW_HEAD, added.getLastDecoration() );
  }

  @Test
  public void refusesANullCharacterOrBox()
  {
    try
    {
      Glyph.create( engine, null, new Extent( 0, 0, 1, 1 ) );
      fail( "a glyph without a character" );
    }
    catch( NullPointerException e )
    {
      // a character is needed
    }
    try
    {
      // The cast picks the Extent overload of the overloaded create.
      Glyph.create( engine, character(), (Extent)null );
      fail( "a glyph without an extent" );
    }
    catch( NullPointerException e )
    {
      // an extent is needed
    }
  }
}
