package com.evtatec.text;

import com.evtatec.internal.engine.TypeSafeBitFlags;

/**
 * Flags attached to a recognition candidate. Other services add their own flags as subclasses
 * and register them under this class.
 */
public class CandidateFlags extends TypeSafeBitFlags {

  /**
   * None of the flags in the set is set.
   */
  public static final CandidateFlags NONE = new CandidateFlags(0);

  private static final long serialVersionUID = 1L;

  protected CandidateFlags(int value) {
    super(value);
  }

  protected CandidateFlags(TypeSafeBitFlags flags) {
    super(flags);
  }
}
