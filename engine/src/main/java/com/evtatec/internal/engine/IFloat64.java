/*
 * Describes an 8-byte double value whose setter also takes a float; MIN_VALUE is the most negative
 * finite double, not Double.MIN_VALUE's smallest positive value.
 */
package com.evtatec.internal.engine;

public interface IFloat64
{
  public static final int SIZE = 8;

  public static final double MIN_VALUE = -1.7976931348623157e+308; // WARNING: carefull with Double.MIN_VALUE (from java.lang.Double)

  public static final double MAX_VALUE = 1.7976931348623157e+308;

  double get();
  void set(float value) throws IllegalArgumentException;
  void set(double value) throws IllegalArgumentException;
}
