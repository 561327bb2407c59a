/*
 * Carries a single opaque pointer to the stroke format that ink is set up with.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;

public final class voInkInitializer extends Structure
{
  public final Structure.OpaquePointer strokeFormat  = new OpaquePointer(this);
}
