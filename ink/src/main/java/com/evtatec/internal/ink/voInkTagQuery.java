/*
 * Describes a tag query with a 64-bit id, a charset pointer, a name string, an intervals pointer
 * and a 32-bit mode.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;

public final class voInkTagQuery extends Structure
{
  public final Structure.Int64          id = new Int64(this);
  public final Structure.OpaquePointer  charset = new OpaquePointer(this);
  /**
   * Only this member is embedded through inner; the other members are pointers or plain numbers.
   */
  public final voString                 name = inner(new voString());
  public final Structure.OpaquePointer  intervals = new OpaquePointer(this);
  public final Structure.Int32          mode = new Int32(this);
}
