/*
 * Carries a single opaque pointer to the format a stroke builder is set up with.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;

public final class voInkStrokeBuilderInitializer extends Structure
{
  public final Structure.OpaquePointer format = new OpaquePointer(this);
}
