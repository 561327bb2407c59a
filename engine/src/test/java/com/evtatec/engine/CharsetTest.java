package com.evtatec.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Charsets: conversion between two of them, the default character.
 */
public class CharsetTest
{
  @Test
  public void convertsTextIntoTheDestinationCharset() throws Exception
  {
    Engine engine = TestEngines.create();
    Charset utf8 = Charset.create( engine, "UTF-8" );
    Charset latin1 = Charset.create( engine, "ISO-8859-1" );
    latin1.setDefaultCharacter( '#' );

    // The result ends with a NUL byte; the euro sign has no Latin-1 form.
    byte[] converted = utf8.convert( latin1, "d\u00e9j\u00e0 \u20ac".getBytes( StandardCharsets.UTF_8 ) );
    assertArrayEquals( new byte[] { 'd', (byte)0xe9, 'j', (byte)0xe0, ' ', '#', 0 }, converted );
    assertEquals( "\u00e9\0", new String( latin1.convert( utf8, new byte[] { (byte)0xe9 } ), StandardCharsets.UTF_8 ) );

    assertEquals( '#', ( (Charset)latin1.clone() ).getDefaultCharacter() );
    try
    {
      Charset.create( engine, "NO-SUCH-CHARSET" );
      fail( "an unknown charset was created" );
    }
    catch( IllegalArgumentException e )
    {
      // no charset of that name
    }
    engine.dispose();
  }
}
