package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voCenterEllipticArc;

/**
 * Field order mirrors the native initializer layout; the arc and label string are embedded inline
 * rather than referenced.
 */
public final class voArcPrimitiveInitializer extends Structure
{
   public final voCenterEllipticArc data           = inner(new voCenterEllipticArc());
   public final Int32               firstDecoration= new Int32(this);
   public final Int32               lastDecoration = new Int32(this);
   public final OpaquePointer       charset        = new OpaquePointer(this);
   public final voString            label          = inner(new voString());
}
