package com.evtatec.engine;

/**
 * Engines for tests. Engine.create refuses every certificate with the stand-in, so tests start
 * behind that check: the stand-in builds an engine record as it keeps them, and it is wrapped with
 * Engine's package-private constructor.
 */
public final class TestEngines
{
  public static Engine create()
  {
    return new Engine( standin.Engine.record() );
  }

  private TestEngines()
  {
  }
}
