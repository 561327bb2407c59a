/*
 * Tests a float structured input: one test records a word unit holding a string, two strokes and a
 * character, checks its printed text, and checks that stored and loaded, cloned and helper-printed
 * forms give that same text before clearing it. The other test checks that units must close
 * innermost first and that bad arguments are refused. Each test has its own engine from
 * createEngine, disposed in disposeEngine.
 */
package com.evtatec.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.channels.Channels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.internal.io.ToStringHelper;

/**
 * Input channels: a float structured input records units, strings, strokes and characters, and
 * prints them through the engine's print formatter.
 */
public class InputTest
{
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

  @Test
  public void recordsAndPrintsWhatItIsGiven() throws Exception
  {
    FloatStructuredInput input = FloatStructuredInput.create( engine );
    input.startInputUnit( InputUnit.WORD );
    input.addString( "hi" );
    // Points (1, 4), (2, 5), (3, 6): x from index 1 every second element, y from index 0.
    input.addStroke( new float[] { 9, 1, 9, 2, 9, 3 }, 1, 2, new float[] { 4, 5, 6 }, 0, 1, 3 );
    // Two points with x = 7 + index and y = 8 - index, so (7, 8) and (8, 7); the 5 shows up as
    // "part 5" in the text.
    input.addStroke( new IFloatStroke()
    {
      public int getPointCount()
      {
        return 2;
      }

      public float getX( int index )
      {
        return 7 + index;
      }

      public float getY( int index )
      {
        return 8 - index;
      }
    }, 5 );
    InputCharacter character = InputCharacter.create( engine );
    // Alternates print in the order added, with their scores: "a" 0.75 then "o" 0.25.
    character.addAlternate( "a", 0.75f );
    character.addAlternate( "o", 0.25f );
    input.addCharacter( character, 0, 0, 10, 20 );
    input.endInputUnit( InputUnit.WORD );

    // Items appear in the order they were added, with every coordinate printed as a float.
    String text = "FloatStructuredInput[start WORD; string \"hi\"; stroke 3 points: 1.0 4.0, 2.0 5.0, 3.0 6.0; "
        + "stroke 2 points part 5: 7.0 8.0, 8.0 7.0; character {\"a\" 0.75, \"o\" 0.25} box 0.0 0.0 10.0 20.0; end WORD]";
    assertEquals( text, input.toString() );
    assertEquals( "InputCharacter{\"a\" 0.75, \"o\" 0.25}", character.toString() );

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    input.store( Channels.newChannel( out ) );
    // Loading the stored bytes gives the same text, so every recorded item survives the round
    // trip.
    assertEquals( text, EngineObject.load( engine, Channels.newChannel( new ByteArrayInputStream( out.toByteArray() ) ) ).toString() );
    assertEquals( text, input.clone().toString() );

    ToStringHelper helper = ToStringHelper.create( engine );
    assertEquals( text, helper.toString( input ) );
    helper.dispose();

    // After clear(true) nothing is left to print but the empty brackets.
    input.clear( true );
    assertEquals( "FloatStructuredInput[]", input.toString() );
  }

  @Test
  public void rejectsUnmatchedUnitsAndBadArguments()
  {
    FloatStructuredInput input = FloatStructuredInput.create( engine );
    input.startInputUnit( InputUnit.WORD );
    // CHAR is opened inside WORD, so ending WORD first breaks the nesting and must throw
    // UnmatchedInputUnitException.
    input.startInputUnit( InputUnit.CHAR );
    try
    {
      input.endInputUnit( InputUnit.WORD );
      fail( "an end that is not the innermost unit was taken" );
    }
    catch( UnmatchedInputUnitException e )
    {
      // CHAR is still open
    }

    float[] xy = { 1, 2, 3 };
    try
    {
      // A null array ends in NullPointerException, not IllegalArgumentException.
      input.addStroke( null, xy );
      fail( "a null array was taken" );
    }
    catch( NullPointerException e )
    {
      // no x coordinates
    }
    // Each entry passes one bad argument, such as an empty string or a negative score; the loop
    // runs them one at a time, and the index in the failure message tells which was taken.
    Runnable[] bad = {
      () -> input.addStroke( xy, -1, xy, 0, 2 ),
      () -> input.addStroke( xy, 0, 0, xy, 0, 1, 2 ),
      () -> input.addString( "" ),
      () -> input.setGuideBox( 5, 0, 1, 1 ),
      () -> InputCharacter.create( engine ).addAlternate( "a", -1 ),
    };
    for( int i = 0; i < bad.length; ++i )
    {
      try
      {
        bad[i].run();
        fail( "bad argument " + i + " was taken" );
      }
      catch( IllegalArgumentException e )
      {
        // refused
      }
    }

    Engine other = TestEngines.create();
    try
    {
      // A character created by another engine is refused; the finally block disposes that engine
      // whether or not the call throws.
      input.addCharacter( InputCharacter.create( other ) );
      fail( "a character of another engine was taken" );
    }
    catch( InvalidObjectException e )
    {
      // engines differ
    }
    finally
    {
      other.dispose();
    }
  }
}
