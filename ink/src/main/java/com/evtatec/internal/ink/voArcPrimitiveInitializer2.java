/*
 * Native initializer structure for an arc primitive given as an endpoint elliptic arc. Apart from
 * that embedded arc type, its fields match voArcPrimitiveInitializer: two decoration ints, a
 * charset pointer and an inline label string.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voEndpointEllipticArc;

public final class voArcPrimitiveInitializer2 extends Structure
{
   public final voEndpointEllipticArc data           = inner(new voEndpointEllipticArc());
   public final Int32                 firstDecoration= new Int32(this);
   public final Int32                 lastDecoration = new Int32(this);
   public final OpaquePointer         charset        = new OpaquePointer(this);
   public final voString              label          = inner(new voString());
}
