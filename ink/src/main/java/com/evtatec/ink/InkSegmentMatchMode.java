/*
 * Declares four fixed match-mode constants, each a singleton instance of a TypeSafeEnum subclass;
 * the private constructors mean no other instance can be made outside this class.
 */
package com.evtatec.ink;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class InkSegmentMatchMode extends TypeSafeEnum
{
  
  public static final InkSegmentMatchMode MATCH_INCLUDE = new InkSegmentMatchMode();
  public static final InkSegmentMatchMode MATCH_EXACT = new InkSegmentMatchMode();
  public static final InkSegmentMatchMode MATCH_INTERSECT = new InkSegmentMatchMode();
  public static final InkSegmentMatchMode MATCH_INCLUDED_BY = new InkSegmentMatchMode();

  private static final long serialVersionUID = 1L;

  private InkSegmentMatchMode() {}
  private InkSegmentMatchMode(int value)
  {
    super(value);
  }
}
