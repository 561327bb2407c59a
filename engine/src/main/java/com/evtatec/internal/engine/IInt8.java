/*
 * Declares a one-byte signed integer slot, range -128 to 127, with a byte getter and setters that
 * may reject wider values.
 */
package com.evtatec.internal.engine;

public interface IInt8
{
  public static final int SIZE = 1;

  public static final byte MIN_VALUE = -128;

  public static final byte MAX_VALUE = 127;

  byte get();
  void set(byte value) throws IllegalArgumentException;
  void set(short value) throws IllegalArgumentException;
  void set(int value) throws IllegalArgumentException;
  void set(long value) throws IllegalArgumentException;
}
