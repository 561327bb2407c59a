/*
 * Holds one point as two Float32 fields, x and y, nested inside the segment and endpoint-arc
 * structures.
 */
package com.evtatec.internal.geometry;

public final class voPoint extends com.evtatec.internal.engine.Structure {

  public final Float32 x = new Float32(this);
  public final Float32 y = new Float32(this);

  /**
   * Passes this class to the inherited newArray, casts the result, and declares
   * IllegalArgumentException for that call.
   */
  public static final voPoint[] newArray(final int dimension) throws IllegalArgumentException {
    return (voPoint[]) newArray(voPoint.class, dimension);
  }
}
