package com.evtatec.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Engines: the licence check, the process-wide limit and count, memory statistics.
 */
public class EngineTest
{
  @Test
  public void createRefusesEveryCertificate()
  {
    try
    {
      Engine.create( new byte[] { 1, 2, 3 } );
      fail( "a certificate was accepted" );
    }
    catch( InvalidCertificateException e )
    {
      // the stand-in accepts none
    }
    try
    {
      Engine.create( null );
      fail( "null was accepted" );
    }
    catch( NullPointerException e )
    {
      // checked in Java
    }
  }

  @Test
  public void limitAndCountWorkWithoutAnEngine()
  {
    assertEquals( Engine.DEFAULT_LIMIT, Engine.getLimit() );
    Engine.setLimit( 3 );
    assertEquals( 3, Engine.getLimit() );
    Engine.resetLimit();
    assertEquals( Engine.DEFAULT_LIMIT, Engine.getLimit() );
    try
    {
      Engine.setLimit( -1 );
      fail( "a negative limit was accepted" );
    }
    catch( IllegalArgumentException e )
    {
      // refused in Java
    }

    int count = Engine.getCount();
    Engine engine = TestEngines.create();
    assertEquals( count + 1, Engine.getCount() );
    engine.dispose();
    assertEquals( count, Engine.getCount() );
  }

  @Test
  public void memoryStatisticsFollowObjects()
  {
    Engine engine = TestEngines.create();
    MemoryStatistics before = engine.getMemoryStatistics();
    Charset charset = Charset.create( engine, "UTF-8" );
    MemoryStatistics during = engine.getMemoryStatistics();
    assertEquals( before.getCurrentAllocationCount() + 1, during.getCurrentAllocationCount() );
    assertEquals( before.getTotalAllocationCount() + 1, during.getTotalAllocationCount() );
    assertTrue( during.getCurrentMemoryUsage() > before.getCurrentMemoryUsage() );
    assertTrue( Engine.getGlobalMemoryStatistics().getCurrentAllocationCount() >= 1 );

    charset.dispose();
    MemoryStatistics after = engine.getMemoryStatistics();
    assertEquals( before.getCurrentAllocationCount(), after.getCurrentAllocationCount() );
    assertEquals( during.getTotalAllocationCount(), after.getTotalAllocationCount() );
    assertEquals( during.getCurrentMemoryUsage(), after.getMaximumMemoryUsage() );
    engine.dispose();
  }
}
