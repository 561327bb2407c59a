package com.evtatec.internal.engine;

import com.evtatec.engine.Engine;
import com.evtatec.engine.Input;

/**
 * Wraps objects of the deprecated input types, which ServiceInitializer registers by id. Only the
 * Input methods are offered.
 */
public final class DeprecatedInput extends Input
{
  /**
   * Package-private; EngineObjectFactory reaches it through reflection.
   */
  DeprecatedInput(final Engine engine, final long reference) throws NullPointerException, IllegalArgumentException
  {
    super(engine, reference);
  }
}
