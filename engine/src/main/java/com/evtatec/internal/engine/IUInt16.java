/*
 * Declares a two-byte unsigned slot, 0 to 65535; get returns int because short tops out at 32767.
 */
package com.evtatec.internal.engine;

public interface IUInt16
{
  public static final int SIZE = 2;

  public static final int MIN_VALUE = 0;

  public static final int MAX_VALUE = 65535;

  int get();
  void set(byte value) throws IllegalArgumentException;
  void set(short value) throws IllegalArgumentException;
  void set(int value) throws IllegalArgumentException;
  void set(long value) throws IllegalArgumentException;
}
