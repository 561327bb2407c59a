/*
 * Sets up a line primitive from an embedded line segment, 32-bit first and last decoration codes,
 * a charset pointer and a label string.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voLineSegment;

public final class voLinePrimitiveInitializer extends Structure
{
  /**
   * The segment is nested through inner, so its fields sit inside this record rather than behind a
   * pointer.
   */
  public final voLineSegment            data = inner(new voLineSegment());
  public final Structure.Int32          firstDecoration = new Int32(this);
  public final Structure.Int32          lastDecoration = new Int32(this);
  public final Structure.OpaquePointer  charset = new OpaquePointer(this);
  public final voString                 label = inner(new voString());
}
