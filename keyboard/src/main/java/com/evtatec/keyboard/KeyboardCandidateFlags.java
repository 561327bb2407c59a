package com.evtatec.keyboard;

import com.evtatec.internal.engine.TypeSafeBitFlags;
import com.evtatec.internal.keyboard.VO_KEYBOARD_CANDIDATE_FLAG;
import com.evtatec.text.CandidateFlags;

/**
 * Provides a set of additional information (flags) attached to the result of a {@link KeyboardResult}.
 */
public class KeyboardCandidateFlags extends CandidateFlags {
  
  /**
   * None of the flags in the set is set.
   */
  public static final KeyboardCandidateFlags NONE = new KeyboardCandidateFlags(CandidateFlags.NONE);
  
  /**
   * The key sequence does not match a valid word, but user input is passed as-is in the result.
   */
  public static final KeyboardCandidateFlags RAW = new KeyboardCandidateFlags(VO_KEYBOARD_CANDIDATE_FLAG.RAW);
  
  /**
   * The result has been corrected by taking into account the user input. 
   */
  public static final KeyboardCandidateFlags FUZZY = new KeyboardCandidateFlags(VO_KEYBOARD_CANDIDATE_FLAG.FUZZY);
  
  /**
   * The result has been completed by taking into account the user input. 
   */
  public static final KeyboardCandidateFlags SMOOTH = new KeyboardCandidateFlags(VO_KEYBOARD_CANDIDATE_FLAG.SMOOTH);

  private static final long serialVersionUID = 1L;
  
  static {
    // Registers the three keyboard-specific flags under CandidateFlags. This runs once, when this
    // class is first initialized, so it has not happened until some member of
    // KeyboardCandidateFlags is touched.
    TypeSafeBitFlags.register(com.evtatec.text.CandidateFlags.class, KeyboardCandidateFlags.RAW);
    TypeSafeBitFlags.register(com.evtatec.text.CandidateFlags.class, KeyboardCandidateFlags.FUZZY);
    TypeSafeBitFlags.register(com.evtatec.text.CandidateFlags.class, KeyboardCandidateFlags.SMOOTH);
  }
  
  /**
   * Builds a flag from a raw bit value; private, so RAW, FUZZY and SMOOTH are the only such
   * instances.
   */
  private KeyboardCandidateFlags(int value) {
    super(value);
  }
  
  /**
   * Builds a flag that takes its value from an existing flag set, as NONE does from
   * CandidateFlags.NONE.
   */
  private KeyboardCandidateFlags(TypeSafeBitFlags flags) {
    super(flags);
  }
}
