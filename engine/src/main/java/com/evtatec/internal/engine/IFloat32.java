/*
 * Describes a 4-byte float value with get and set, where MIN_VALUE is the most negative finite
 * float rather than Float.MIN_VALUE's smallest positive value.
 */
package com.evtatec.internal.engine;

public interface IFloat32
{
  public static final int SIZE = 4;

  public static final float MIN_VALUE = -3.402823466e+38F; // WARNING: carefull with Float.MIN_VALUE (from java.lang.Float)

  public static final float MAX_VALUE = 3.402823466e+38F;

  float get();
  void set(float value) throws IllegalArgumentException;
}
