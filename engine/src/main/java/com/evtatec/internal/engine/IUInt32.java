/*
 * Declares a four-byte unsigned slot, 0 to 4294967295; get returns long because that maximum
 * exceeds Integer.MAX_VALUE.
 */
package com.evtatec.internal.engine;

public interface IUInt32
{
  public static final int SIZE = 4;

  public static final long MIN_VALUE = 0L;

  public static final long MAX_VALUE = 4294967295L;

  long get();
  void set(byte value) throws IllegalArgumentException;
  void set(short value) throws IllegalArgumentException;
  void set(int value) throws IllegalArgumentException;
  void set(long value) throws IllegalArgumentException;
}
