/*
 * Exercises keyboard layouts and keyboard input against a new engine per test, reading their
 * contents back through toString, which lists keys or events in the order they were added. The
 * layout test checks that a key keeps its own copy of the character and that degenerate keys and
 * empty characters are refused. The input test checks the recorded event sequence, its survival
 * through store, load and clone, and clearing. Failed calls must leave the input empty, and the
 * keyboard candidate flags must be disjoint bits that combine with the general candidate flags.
 */
package com.evtatec.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.channels.Channels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.engine.Charset;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InputCharacter;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.TestEngines;
import com.evtatec.text.CandidateFlags;

/**
 * Keyboard layouts and keyboard input: what they are given, read back through toString; the
 * keyboard candidate flags.
 */
public class KeyboardTest
{
  /**
   * A new engine for each test, disposed after it.
   */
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

  /**
   * An input character with these alternates, each of weight 1.
   */
  private InputCharacter character( String... alternates )
  {
    // Every alternate gets weight 1; called with no arguments, this gives an empty character,
    // which both layout and input refuse.
    InputCharacter character = InputCharacter.create( engine );
    for( String alternate : alternates )
      character.addAlternate( alternate, 1 );
    return character;
  }

  @Test
  public void layoutHoldsItsKeys()
  {
    KeyboardLayout layout = KeyboardLayout.create( engine );
    InputCharacter character = character( "q" );
    layout.addKey( character, 0, 0, 10, 12 );
    // The layout keeps a copy: the character is refilled for the next key.
    character.clear();
    character.addAlternate( "w", 1 );
    character.addAlternate( "W", 0.5f );
    // toString prints this flag as 1 and DISABLE_ACCENTUATION_ALTERNATES as 2, while a key given
    // no flags prints 0.
    layout.addKey( character, 10, 0, 10, 12, KeyFlags.DISABLE_CASE_ALTERNATES );
    // The all-zero rectangle is accepted as a key's area.
    layout.addKey( character( "\u00e9" ), 0, 0, 0, 0, KeyFlags.DISABLE_ACCENTUATION_ALTERNATES );
    assertEquals( "KeyboardLayout[key {\"q\" 1.0} rect 0.0 0.0 10.0 12.0 flags 0; "
        + "key {\"w\" 1.0, \"W\" 0.5} rect 10.0 0.0 10.0 12.0 flags 1; key {\"\u00e9\" 1.0} rect 0.0 0.0 0.0 0.0 flags 2]", layout.toString() );

    try
    {
      // The third numeric argument is the width; a width of 0 is refused once any other coordinate
      // is non-zero.
      layout.addKey( character, 5, 5, 0, 10 );
      fail( "a key of width 0 was taken" );
    }
    catch( IllegalArgumentException e )
    {
      // only the all-zero rectangle may be empty
    }
    try
    {
      layout.addKey( character(), 0, 0, 1, 1 );
      fail( "a character with no alternates was taken" );
    }
    catch( InvalidObjectException e )
    {
      // nothing to put on the key
    }
  }

  @Test
  public void inputRecordsItsEventsInOrder() throws Exception
  {
    KeyboardInput input = KeyboardInput.create( engine );
    // The pointer events carry a time after x and y, and only pointerDown takes a capitalization.
    input.pointerDown( 10, 20, 100, KeyboardInputCapitalization.TITLECASE );
    input.pointerMove( 15, 20, 110 );
    input.pointerUp( 20.5f, 20, 120 );
    input.addString( "h\u00e9" );
    // The bytes are decoded through the given charset, so 0xe0 under ISO-8859-1 reads back as à.
    input.addString( Charset.create( engine, "ISO-8859-1" ), new byte[] { 'o', (byte)0xe0 } );
    input.addCharacter( character( "a", "s" ) );
    input.addTransliterationBreak();
    input.addAnyKey();
    String events = "KeyboardInput[pointer down 10.0 20.0 t=100 TITLECASE; pointer move 15.0 20.0 t=110; pointer up 20.5 20.0 t=120; "
        + "string \"h\u00e9\"; string \"o\u00e0\"; character {\"a\" 1.0, \"s\" 1.0}; transliteration break; any key]";
    assertEquals( events, input.toString() );

    ByteArrayOutputStream stored = new ByteArrayOutputStream();
    // store writes the input to a byte channel, and load reads it back through the engine.
    input.store( Channels.newChannel( stored ) );
    // A keyboard type that comes back from the engine gets its own class.
    EngineObject loaded = EngineObject.load( engine, Channels.newChannel( new ByteArrayInputStream( stored.toByteArray() ) ) );
    // The loaded object is a KeyboardInput with the same events, and so is a clone.
    assertEquals( KeyboardInput.class, loaded.getClass() );
    assertEquals( events, loaded.toString() );
    assertEquals( events, input.clone().toString() );

    // Both clear() and clear(true) leave the input empty.
    input.clear();
    assertEquals( "KeyboardInput[]", input.toString() );
    ( (KeyboardInput)loaded ).clear( true );
    assertEquals( "KeyboardInput[]", loaded.toString() );
  }

  @Test
  public void inputRejectsWhatItCannotRecord()
  {
    KeyboardInput input = KeyboardInput.create( engine );
    try
    {
      // A move with no pointer down is refused with IllegalStateException.
      input.pointerMove( 1, 1, 1 );
      fail( "a move with no pointer down was taken" );
    }
    catch( IllegalStateException e )
    {
      // no gesture is open
    }
    try
    {
      // A freshly constructed capitalization is none of the defined values.
      input.pointerDown( 1, 1, 1, new KeyboardInputCapitalization() );
      fail( "an undefined capitalization was taken" );
    }
    catch( IllegalArgumentException e )
    {
      // not one of AUTO, TITLECASE, UPPERCASE
    }
    try
    {
      // 0xff is not valid in UTF-8, so the whole string is refused.
      input.addString( Charset.create( engine, "UTF-8" ), new byte[] { 'a', (byte)0xff } );
      fail( "bytes that are not UTF-8 were taken" );
    }
    catch( IllegalArgumentException e )
    {
      // invalid in the charset
    }
    try
    {
      input.addCharacter( character() );
      fail( "a character with no alternates was taken" );
    }
    catch( InvalidObjectException e )
    {
      // nothing to add
    }
    // None of the refused calls recorded anything.
    assertEquals( "KeyboardInput[]", input.toString() );
  }

  @Test
  public void flagsCombineAsCandidateFlags()
  {
    CandidateFlags raw = KeyboardCandidateFlags.RAW;
    CandidateFlags fuzzy = KeyboardCandidateFlags.FUZZY;
    CandidateFlags smooth = KeyboardCandidateFlags.SMOOTH;
    // The three flags OR to 0x1c00 and share no bit, pair by pair.
    assertEquals( 0x1c00, raw.getValue() | fuzzy.getValue() | smooth.getValue() );
    assertEquals( 0, ( raw.getValue() & fuzzy.getValue() ) | ( fuzzy.getValue() & smooth.getValue() ) | ( raw.getValue() & smooth.getValue() ) );
    assertEquals( CandidateFlags.NONE.getValue(), KeyboardCandidateFlags.NONE.getValue() );
  }
}
