/*
 * Declares a four-byte signed integer slot with Java int's range, an int getter, and setters for
 * every integer width that may reject a value.
 */
package com.evtatec.internal.engine;

public interface IInt32
{
  public static final int SIZE = 4;

  public static final int MIN_VALUE = Integer.MIN_VALUE;

  public static final int MAX_VALUE = Integer.MAX_VALUE;

  int get();
  void set(byte value) throws IllegalArgumentException;
  void set(short value) throws IllegalArgumentException;
  void set(int value) throws IllegalArgumentException;
  void set(long value) throws IllegalArgumentException;
}
