/*
 * Declares a two-byte signed integer slot: its size, its range of -32768 to 32767, a short getter
 * and setters taking any integer width.
 */
package com.evtatec.internal.engine;

public interface IInt16
{
  public static final int SIZE = 2;

  public static final short MIN_VALUE = -32768;

  public static final short MAX_VALUE = 32767;

  short get();
  void set(byte value) throws IllegalArgumentException;
  void set(short value) throws IllegalArgumentException;
  void set(int value) throws IllegalArgumentException;
  void set(long value) throws IllegalArgumentException;
}
