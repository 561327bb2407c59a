/*
 * Tests the engine's static side and its memory figures: creation refuses every certificate and
 * null, the process-wide limit and live engine count can be read and changed without an engine,
 * and per-engine and global statistics move in step with the objects created and disposed. Each
 * test that needs an engine creates and disposes its own.
 */
package com.evtatec.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.evtatec.json.Json;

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
      // Any certificate bytes are expected to end in InvalidCertificateException.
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
    // Expects no earlier test to have left the limit changed; resetLimit restores the default.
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

    // Counts live engines in the process: one more after creating, back to the same number after
    // disposing.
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
    // One charset is one allocation: current and total counts both rise by 1, and after disposing,
    // current falls back while total stays.
    assertEquals( before.getCurrentAllocationCount() + 1, during.getCurrentAllocationCount() );
    assertEquals( before.getTotalAllocationCount() + 1, during.getTotalAllocationCount() );
    assertTrue( during.getCurrentMemoryUsage() > before.getCurrentMemoryUsage() );
    assertTrue( Engine.getGlobalMemoryStatistics().getCurrentAllocationCount() >= 1 );

    charset.dispose();
    MemoryStatistics after = engine.getMemoryStatistics();
    assertEquals( before.getCurrentAllocationCount(), after.getCurrentAllocationCount() );
    assertEquals( during.getTotalAllocationCount(), after.getTotalAllocationCount() );
    // The peak after disposing equals the usage while the charset lived, so that was the highest
    // point.
    assertEquals( during.getCurrentMemoryUsage(), after.getMaximumMemoryUsage() );
    engine.dispose();
  }

  @Test
  public void memoryUsageFollowsWhatAnObjectHolds()
  {
    Engine engine = TestEngines.create();
    Json empty = Json.createNull( engine );
    Json full = Json.parse( engine, "{\"a\":1,\"b\":2,\"c\":3,\"d\":4,\"e\":5,\"f\":6,\"g\":7,\"h\":8,\"i\":9,\"j\":10,\"s\":\""
        + "x".repeat( 500 ) + "\"}" );
    assertTrue( full.getMemoryUsage() > empty.getMemoryUsage() + 500 );
    // The two values' usages add up to the engine's whole current usage, so they are its only
    // allocations.
    assertEquals( empty.getMemoryUsage() + full.getMemoryUsage(), engine.getMemoryStatistics().getCurrentMemoryUsage() );
    engine.dispose();
  }

  @Test
  public void globalFiguresKeepPeaksAndAllocationsBetweenReadings()
  {
    Engine engine = TestEngines.create();
    MemoryStatistics before = Engine.getGlobalMemoryStatistics();
    // The string is one character longer than the earlier global peak, so holding it must raise
    // the peak, which stays at least before-current plus its usage after it is disposed.
    Json value = Json.createString( engine, "x".repeat( (int)before.getMaximumMemoryUsage() + 1 ) );
    long usage = value.getMemoryUsage();
    value.dispose();
    assertTrue( Engine.getGlobalMemoryStatistics().getMaximumMemoryUsage() >= before.getCurrentMemoryUsage() + usage );

    Json.createNull( engine );
    MemoryStatistics during = Engine.getGlobalMemoryStatistics();

    engine.dispose();
    // The null value is freed with the engine, yet the total count keeps its allocation.
    assertEquals( during.getTotalAllocationCount(), Engine.getGlobalMemoryStatistics().getTotalAllocationCount() );
  }
}
