package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voExtent;

/**
 * Field order is the native layout; the extent and label are embedded inline, and the character and
 * charset are passed as pointers.
 */
public final class voGlyphInitializer1 extends Structure
{
   public final OpaquePointer character = new OpaquePointer(this);
   public final voExtent extent = inner(new voExtent());
   public final OpaquePointer charset = new OpaquePointer(this);
   public final voString label = inner(new voString());
}
