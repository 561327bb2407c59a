package com.evtatec.internal.engine;

/**
 * A version packed into one int as (major << 16) | (minor << 8) | patch, so 7.2.0 is 0x070200.
 */
public final class Version
{
  private final int value;

  public Version( int major, int minor, int patch )
  {
    value = ( major << 16 ) | ( minor << 8 ) | patch;
  }

  public final int getValue()
  {
    return value;
  }
}
