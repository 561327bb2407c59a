package com.evtatec.keyboard;

import com.evtatec.internal.engine.TypeSafeBitFlags;

/**
 * Bit flags that tune how alternates are generated for one key. Each constant is one bit, so
 * DISABLE_RELATED_ALTERNATES and DISABLE_ACCENTUATION_ALTERNATES cannot be told apart.
 */
public class KeyFlags extends TypeSafeBitFlags {
  
  /**
   * Key defines no flags.
   */
  public final static KeyFlags NONE = new KeyFlags();
  
  /**
   * Disable generation of case alternates.
   */
  public final static KeyFlags DISABLE_CASE_ALTERNATES = new KeyFlags(1 << 0);
  
  /**
   * Disable the generation of accentuation alternates.
   */
  public final static KeyFlags DISABLE_ACCENTUATION_ALTERNATES = new KeyFlags(1 << 1);
  
  /** Same value as {@link #DISABLE_ACCENTUATION_ALTERNATES}. */
  public final static KeyFlags DISABLE_RELATED_ALTERNATES = new KeyFlags(1 << 1);
  
  private static final long serialVersionUID = 1L;
  
  private KeyFlags() {
    // private to forbid external instantiation
  }
  
  /**
   * Private, so only the constants declared here exist as key flags.
   */
  private KeyFlags(int value) {
    super(value);
  }
}
