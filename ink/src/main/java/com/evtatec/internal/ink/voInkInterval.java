package com.evtatec.internal.ink;

import com.evtatec.internal.engine.Structure;

/**
 * Two cursors, bound in order: from first, then to.
 */
public final class voInkInterval extends Structure
{
  public final voInkCursor from = inner(new voInkCursor());
  public final voInkCursor to = inner(new voInkCursor());
}
