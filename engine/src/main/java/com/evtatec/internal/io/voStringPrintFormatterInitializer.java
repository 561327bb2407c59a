package com.evtatec.internal.io;

import com.evtatec.internal.engine.Structure;

/**
 * Members bind in declaration order: a charset handle (0 for UTF-8), then a voEolType value.
 */
public final class voStringPrintFormatterInitializer extends Structure
{
  public final Structure.OpaquePointer charset = new OpaquePointer(this);
  public final Structure.Int32         eolType = new Int32(this);
}
