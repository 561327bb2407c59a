/*
 * Describes a change to one tag with its 64-bit id and 32-bit action and flags.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;

public final class voInkUpdateTagInfo extends Structure
{
  public final Structure.Int64    tagId = new Int64(this);
  public final Structure.Int32    action = new Int32(this);
  public final Structure.Int32    flags = new Int32(this);
  
  /**
   * Passes this class to Structure.newArray and casts the result to a typed array of size entries;
   * it may throw IllegalArgumentException, as declared.
   */
  public static final voInkUpdateTagInfo[]    newArray(final int size) throws IllegalArgumentException
  {
    return (voInkUpdateTagInfo[])Structure.newArray(voInkUpdateTagInfo.class, size);
  }
}
