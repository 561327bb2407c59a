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
import com.evtatec.engine.TestEngines;
import com.evtatec.text.CandidateFlags;

/**
 * Keyboard layouts and keyboard input: what they are given, read back through toString; the
 * keyboard candidate flags.
 */
public class KeyboardTest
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
  public void inputRecordsItsEventsInOrder() throws Exception
  {
    KeyboardInput input = KeyboardInput.create( engine );
    input.pointerDown( 10, 20, 100, KeyboardInputCapitalization.TITLECASE );
    input.pointerMove( 15, 20, 110 );
    input.pointerUp( 20.5f, 20, 120 );
    input.addString( "h\u00e9" );
    input.addString( Charset.create( engine, "ISO-8859-1" ), new byte[] { 'o', (byte)0xe0 } );
    input.addTransliterationBreak();
    input.addAnyKey();
    String events = "pointer down 10.0 20.0 t=100 TITLECASE\npointer move 15.0 20.0 t=110\npointer up 20.5 20.0 t=120\n"
        + "string \"h\u00e9\"\nstring \"o\u00e0\"\ntransliteration break\nany key";
    assertEquals( events, input.toString() );

    ByteArrayOutputStream stored = new ByteArrayOutputStream();
    input.store( Channels.newChannel( stored ) );
    // A keyboard type that comes back from the engine gets its own class.
    EngineObject loaded = EngineObject.load( engine, Channels.newChannel( new ByteArrayInputStream( stored.toByteArray() ) ) );
    assertEquals( KeyboardInput.class, loaded.getClass() );
    assertEquals( events, loaded.toString() );
    assertEquals( events, input.clone().toString() );

    input.clear();
    assertEquals( "", input.toString() );
    ( (KeyboardInput)loaded ).clear( true );
    assertEquals( "", loaded.toString() );
  }

  @Test
  public void inputRejectsWhatItCannotRecord()
  {
    KeyboardInput input = KeyboardInput.create( engine );
    try
    {
      input.pointerMove( 1, 1, 1 );
      fail( "a move with no pointer down was taken" );
    }
    catch( IllegalStateException e )
    {
      // no gesture is open
    }
    try
    {
      input.pointerDown( 1, 1, 1, new KeyboardInputCapitalization() );
      fail( "an undefined capitalization was taken" );
    }
    catch( IllegalArgumentException e )
    {
      // not one of AUTO, TITLECASE, UPPERCASE
    }
    try
    {
      input.addString( Charset.create( engine, "UTF-8" ), new byte[] { 'a', (byte)0xff } );
      fail( "bytes that are not UTF-8 were taken" );
    }
    catch( IllegalArgumentException e )
    {
      // invalid in the charset
    }
    assertEquals( "", input.toString() );
  }

  @Test
  public void flagsCombineAsCandidateFlags()
  {
    CandidateFlags raw = KeyboardCandidateFlags.RAW;
    CandidateFlags fuzzy = KeyboardCandidateFlags.FUZZY;
    CandidateFlags smooth = KeyboardCandidateFlags.SMOOTH;
    assertEquals( 0x1c00, raw.getValue() | fuzzy.getValue() | smooth.getValue() );
    assertEquals( 0, ( raw.getValue() & fuzzy.getValue() ) | ( fuzzy.getValue() & smooth.getValue() ) | ( raw.getValue() & smooth.getValue() ) );
    assertEquals( CandidateFlags.NONE.getValue(), KeyboardCandidateFlags.NONE.getValue() );
  }
}
