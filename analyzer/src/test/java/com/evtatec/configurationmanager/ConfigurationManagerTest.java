/*
 * Checks the configuration manager against the sample bundle in the resources directory, in which
 * the analyzer bundle has the configurations geometry and custom. Each test gets a fresh engine, a
 * manager with that directory on its search path and an analyzer with nothing attached, and the
 * engine is disposed afterwards. Applying a configuration runs its script, which loads and
 * attaches knowledge to the analyzer. A configurer does not throw on script errors; it collects
 * them as line-numbered messages. Scripts expand ${NAME} from the manager's environment.
 */
package com.evtatec.configurationmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.analyzer.Analyzer;
import com.evtatec.analyzer.AnalyzerDocument;
import com.evtatec.engine.Engine;
import com.evtatec.engine.TestEngines;

/**
 * The configuration manager and its configurers, with the sample bundle shipped beside the
 * stand-in: listing, configuring an analyzer, scripts, messages and the environment.
 */
public class ConfigurationManagerTest
{
  private static final String RESOURCES = "../stubs/resources";

  private Engine engine;

  private ConfigurationManager manager;

  private Analyzer analyzer;

  @Before
  public void createManager()
  {
    engine = TestEngines.create();
    manager = ConfigurationManager.create( engine );
    // Bundles are found only through the search path, so it is set before anything is listed or
    // configured.
    manager.addSearchDir( RESOURCES );
    analyzer = Analyzer.create( engine );
  }

  @After
  public void disposeEngine()
  {
    engine.dispose();
  }

  @Test
  public void configuresAnAnalyzerFromTheSampleBundle()
  {
    assertTrue( Arrays.asList( manager.listBundles() ).contains( "analyzer" ) );
    assertArrayEquals( new String[] { "geometry", "custom" }, manager.listConfigurations( "analyzer" ) );
    assertSame( ConfigurationType.ANALYZER, manager.getConfigurationType( "analyzer", "geometry" ) );
    assertEquals( "load analyzer.knowledge", manager.getConfigurationScript( "analyzer", "geometry" ) );

    // Applying geometry attaches the knowledge that its script loads, so the analyzer can then
    // turn one stroke into a text line.
    manager.configure( "analyzer", "geometry", analyzer );
    assertEquals( 1, analyzer.getAttachedCount() );
    AnalyzerDocument document = AnalyzerDocument.create( engine );
    document.addStroke( new float[] { 0, 0, 6, 6 }, new float[] { 0, 10, 10, 0 } );
    analyzer.process( document );
    assertEquals( 1, document.getTextLineCount() );

    try
    {
      manager.configure( "no-such-bundle", "geometry", analyzer );
      fail( "configured from an unknown bundle" );
    }
    catch( IllegalArgumentException e )
    {
      // not on the search path
    }
    // Once the search path is cleared, no bundles are listed.
    manager.clearSearchPath();
    assertEquals( 0, manager.listBundles().length );
  }

  @Test
  public void configurerRunsScriptsAndKeepsTheirProblems()
  {
    Configurer configurer = manager.createConfigurer( analyzer );
    assertTrue( configurer.getConfigurationManager().isSame( manager ) );
    assertTrue( configurer.getConfigurable() instanceof Analyzer );
    assertTrue( configurer.getConfigurable().isSame( analyzer ) );

    configurer.exec( "# a comment\nfrobnicate now\nload no-such-file" );
    assertEquals( "line 2: unknown command: frobnicate now\nline 3: cannot load and attach no-such-file", configurer.getMessages() );
    assertEquals( 0, analyzer.getAttachedCount() );
    configurer.clearMessages();
    assertEquals( "", configurer.getMessages() );

    configurer.apply( "analyzer", "geometry" );
    assertEquals( "", configurer.getMessages() );
    assertEquals( 1, analyzer.getAttachedCount() );
  }

  @Test
  public void scriptsUseTheEnvironment()
  {
    String knowledge = new File( RESOURCES, "analyzer.knowledge" ).getAbsolutePath();
    // The custom configuration is applied after ANALYZER_KNOWLEDGE holds the absolute path of the
    // knowledge file, and it then attaches one object.
    manager.setEnv( "ANALYZER_KNOWLEDGE", knowledge );
    assertEquals( knowledge, manager.getEnv( "ANALYZER_KNOWLEDGE" ) );
    manager.configure( "analyzer", "custom", analyzer );
    assertEquals( 1, analyzer.getAttachedCount() );

    // The setenv script command expands ${ANALYZER_KNOWLEDGE} before storing the value in COPY.
    manager.createConfigurer( analyzer ).exec( "setenv COPY ${ANALYZER_KNOWLEDGE}" );
    assertEquals( knowledge, manager.getEnv( "COPY" ) );
    // Setting null clears the variable; getEnv then returns the empty string, not null.
    manager.setEnv( "COPY", null );
    assertEquals( "", manager.getEnv( "COPY" ) );
  }
}
