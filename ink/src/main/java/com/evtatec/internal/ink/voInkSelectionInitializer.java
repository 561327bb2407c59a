/*
 * Carries a single opaque pointer to the ink that a selection is set up over.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;

public final class voInkSelectionInitializer extends Structure
{
  public final Structure.OpaquePointer ink = new OpaquePointer(this);
}
