/*
 * Exercises the JSON object model on an engine from TestEngines, which is created before and
 * disposed after every test, so no test sees another's values. One test parses, reads, edits and
 * prints a document and checks attach counts and cycle refusal. The others cover storing to a file
 * and loading, clone, conversion between millisecond timestamps and ISO 8601 text, and the
 * exceptions for bad text, wrong kinds, bad indexes and an iterator at its end. The expected
 * strings rely on toString printing compactly, with no spaces and with keys in insertion order.
 */
package com.evtatec.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.NoSuchElementException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.TestEngines;

/**
 * The JSON object model: parsing, reading, changing and printing values, the entry iterator,
 * store and load, timestamps and the errors.
 */
public class JsonTest
{
  /**
   * A fresh directory for each test, deleted afterwards, holds the stored file.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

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
  public void parsesWalksChangesAndPrintsADocument()
  {
    Json root = Json.parse( engine, " {\"name\": \"caf\\u00e9 \\\"x\\\"\", \"n\": -1.5e2, \"ok\": true, \"none\": null, \"list\": [1, [], {}]} " );
    assertSame( JsonType.OBJECT, root.getType() );
    assertEquals( "caf\u00e9 \"x\"", root.getObjectEntryValue( "name" ).getStringValue() );
    assertEquals( -150.0, root.getObjectEntryValue( "n" ).getNumberValue(), 0.0 );
    assertTrue( root.getObjectEntryValue( "ok" ).getBooleanValue() );
    assertSame( JsonType.NULL, root.getObjectEntryValue( "none" ).getType() );
    // An absent key gives null rather than an exception.
    assertNull( root.getObjectEntryValue( "missing" ) );

    JsonObjectIterator entries = root.getObjectEntries();
    StringBuilder keys = new StringBuilder();
    // isAtEnd must be checked before getKey; the keys come in document order, and the iterator is
    // disposed once done.
    for( ; !entries.isAtEnd(); entries.next() )
      keys.append( entries.getKey() ).append( ' ' );
    assertEquals( "name n ok none list ", keys.toString() );
    entries.dispose();

    Json list = root.getObjectEntryValue( "list" );
    assertEquals( 3, list.getArrayLength() );
    assertSame( JsonType.ARRAY, list.getArrayValueAt( 1 ).getType() );

    // Values are shared: a change through one handle shows in the document.
    list.insertArrayValueAt( 3, Json.createString( engine, "end" ) );
    // Trace: [1,[],{}] gets "end" at index 3, which equals the length and so is allowed, then
    // false at 0, giving [false,1,[],{},"end"]; removing index 2 drops [] and leaves
    // [false,1,{},"end"].
    list.insertArrayValueAt( 0, Json.createBoolean( engine, false ) );
    list.removeArrayValueAt( 2 );
    root.removeObjectEntry( "name" );
    // Removing an absent key is a no-op. Putting the existing key "ok" replaces its value in
    // place, while "new" is appended last.
    root.removeObjectEntry( "missing" );
    root.putObjectEntry( "ok", Json.createNumber( engine, 0.25 ) );
    root.putObjectEntry( "new", Json.createObject( engine ) );
    assertEquals( "{\"n\":-150,\"ok\":0.25,\"none\":null,\"list\":[false,1,{},\"end\"],\"new\":{}}", root.toString() );

    // A removed value lives on while a handle holds it, and still holds its own values; a value
    // can't contain itself.
    Json inner = list.getArrayValueAt( 2 );
    root.removeObjectEntry( "list" );
    // Removal from root leaves list with no attachment, while inner is still held by list and
    // keeps a count of 1.
    assertEquals( 0, list.getAttachReferenceCount() );
    assertEquals( 1, inner.getAttachReferenceCount() );
    assertEquals( 4, list.getArrayLength() );
    try
    {
      // inner sits inside list, so putting list into inner would close a cycle.
      inner.putObjectEntry( "loop", list );
      fail( "a value was put into itself" );
    }
    catch( IllegalArgumentException e )
    {
      // a cycle
    }
  }

  @Test
  public void aValueSurvivesStoreLoadAndClone() throws Exception
  {
    // A non-ASCII string and an empty string check that text survives the file encoding.
    Json value = Json.parse( engine, "[\"\u20ac\", {\"a\": [true, null, 3]}, \"\"]" );
    String path = new File( folder.getRoot(), "value.bin" ).getPath();
    value.store( path );
    // load returns an EngineObject; the test checks that it comes back as Json.
    EngineObject loaded = EngineObject.load( engine, path );
    assertTrue( loaded instanceof Json );
    assertEquals( value.toString(), loaded.toString() );

    // The copy does not share its array with value, so the removal below leaves the copy's three
    // elements intact.
    Json copy = (Json)value.clone();
    value.removeArrayValueAt( 0 );
    assertEquals( "[\"\u20ac\",{\"a\":[true,null,3]},\"\"]", copy.toString() );
  }

  @Test
  public void timestampsRoundTrip()
  {
    // Milliseconds since the epoch are printed as UTC ISO 8601 with milliseconds and read back to
    // the same number.
    Json stamp = Json.createStringFromTimestamp( engine, 1234567890123L );
    assertEquals( "2009-02-13T23:31:30.123Z", stamp.getStringValue() );
    assertEquals( 1234567890123L, stamp.getStringValueAsTimestamp() );
    // One millisecond before the epoch reads back as -1.
    assertEquals( -1L, Json.createString( engine, "1969-12-31T23:59:59.999Z" ).getStringValueAsTimestamp() );
    try
    {
      Json.createString( engine, "yesterday" ).getStringValueAsTimestamp();
      fail( "a string that is no timestamp was read as one" );
    }
    catch( InvalidOperationException e )
    {
      // not a timestamp
    }
  }

  @Test
  public void errors()
  {
    // In turn: empty text, a missing colon, a trailing comma, a leading zero, an unterminated
    // string, two top-level values and single quotes.
    for( String text : new String[] { "", "{\"a\" 1}", "[1,]", "01", "\"open", "true false", "{'a':1}" } )
      try
      {
        Json.parse( engine, text );
        fail( "invalid JSON was parsed: " + text );
      }
      catch( IllegalArgumentException e )
      {
        // not JSON
      }
    Json array = Json.parse( engine, "[0]" );
    try
    {
      array.getStringValue();
      fail( "an array gave a string" );
    }
    catch( InvalidOperationException e )
    {
      // wrong kind
    }
    try
    {
      array.getArrayValueAt( 1 );
      fail( "an index past the end was read" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // out of range
    }
    try
    {
      // The length is 1, so insertion is allowed only at 0 or 1; the earlier insert at 3 into a
      // 3-element list was at the length.
      array.insertArrayValueAt( 2, array.getArrayValueAt( 0 ) );
      fail( "a value was inserted past the end" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // out of range
    }
    JsonObjectIterator entries = Json.parse( engine, "{\"k\": 1}" ).getObjectEntries();
    // One step over a one-entry object reaches the end, and the next step throws.
    entries.next();
    assertTrue( entries.isAtEnd() );
    try
    {
      entries.next();
      fail( "the iterator moved past the end" );
    }
    catch( NoSuchElementException e )
    {
      // at the end
    }
  }
}
