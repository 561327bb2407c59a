/*
 * Declares a one-byte unsigned slot, 0 to 255; get returns short because byte stops at 127.
 */
package com.evtatec.internal.engine;

public interface IUInt8
{
  public static final int SIZE = 1;

  public static final short MIN_VALUE = 0;

  public static final short MAX_VALUE = 255;

  short get();
  void set(byte value) throws IllegalArgumentException;
  void set(short value) throws IllegalArgumentException;
  void set(int value) throws IllegalArgumentException;
  void set(long value) throws IllegalArgumentException;
}
