/*
 * Declares an eight-byte signed integer slot spanning Java long's range, with a long getter and
 * setters for byte, short, int and long.
 */
package com.evtatec.internal.engine;

public interface IInt64
{
  public static final int SIZE = 8;

  public static final long MIN_VALUE = Long.MIN_VALUE;

  public static final long MAX_VALUE = Long.MAX_VALUE;

  long get();
  void set(byte value) throws IllegalArgumentException;
  void set(short value) throws IllegalArgumentException;
  void set(int value) throws IllegalArgumentException;
  void set(long value) throws IllegalArgumentException;
}
