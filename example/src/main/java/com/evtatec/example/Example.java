/*
 * Reads the certificate file named by the only argument and creates an engine from its bytes,
 * exiting with status 2 on wrong usage and 1 when the certificate is refused. It builds two
 * strokes from parallel x and y arrays, adding each one both to an ink through a builder in "x,y"
 * format and to an analyzer document as raw coordinates. It prints the ink, configures an analyzer
 * through a configuration manager, runs it on the document and prints each text line found. The
 * engine is disposed last, after everything made from it has been used.
 */
package com.evtatec.example;

import com.evtatec.analyzer.Analyzer;
import com.evtatec.analyzer.AnalyzerDocument;
import com.evtatec.configurationmanager.ConfigurationManager;
import com.evtatec.engine.Engine;
import com.evtatec.engine.InvalidCertificateException;
import com.evtatec.ink.Ink;
import com.evtatec.ink.InkStrokeBuilder;
import com.evtatec.ink.InkStrokeFormat;
import com.evtatec.ink.InkStrokeFormatBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Creates an engine with the certificate file named on the command line, then keeps two strokes
 * in an ink and has an analyzer, configured from the sample bundle, find their text lines.
 */
public final class Example
{
  public static void main( String[] args ) throws IOException
  {
    if( args.length != 1 )
    {
      System.err.println( "usage: Example <certificate file>" );
      System.exit( 2 );
    }

    Engine engine;
    try
    {
      engine = Engine.create( Files.readAllBytes( Paths.get( args[0] ) ) );
    }
    catch( InvalidCertificateException e )
    {
      System.err.println( "refused: the engine does not accept the certificate in " + args[0] + " (" + e.getClass().getName() + ")" );
      System.exit( 1 );
      // System.exit does not return, but the compiler can't know that; the return lets engine
      // count as definitely assigned below.
      return;
    }

    // x[s] and y[s] must have the same length: stroke 0 has three samples, stroke 1 has two.
    float[][] x = { { 0, 6, 12 }, { 20, 20 } };
    float[][] y = { { 0, 10, 0 }, { 0, 10 } };

    Ink ink = Ink.create( engine );
    InkStrokeFormat format = InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x,y" );
    AnalyzerDocument document = AnalyzerDocument.create( engine );
    for( int s = 0; s < x.length; ++s )
    {
      InkStrokeBuilder builder = InkStrokeBuilder.create( format );
      for( int i = 0; i < x[s].length; ++i )
      {
        // The values follow the order that the "x,y" format names.
        builder.addSample( new float[] { x[s][i], y[s][i] } );
      }
      ink.addStroke( builder.createStroke() );
      document.addStroke( x[s], y[s] );
    }
    System.out.println( ink );

    Analyzer analyzer = Analyzer.create( engine );
    ConfigurationManager manager = ConfigurationManager.create( engine );
    // A relative path, so it resolves against the working directory.
    manager.addSearchDir( "stubs/resources" );
    manager.configure( "analyzer", "geometry", analyzer );
    // process fills the document's text lines, which the loop below reads.
    analyzer.process( document );
    for( int i = 0; i < document.getTextLineCount(); ++i )
    {
      System.out.println( "text line " + i + ": " + document.getTextLineAt( i ).getData() );
    }

    engine.dispose();
  }

  private Example()
  {
  }
}
