package com.evtatec.keyboard;

import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Capitalization requested in KeyboardInput.pointerDown. Per that method's contract, values other
 * than these three predefined states are rejected with IllegalArgumentException.
 */
public final class KeyboardInputCapitalization extends TypeSafeEnum {

  /**
   * The default {@link com.evtatec.keyboard.Keyboard keyboard's} capitalization behaviour.
   */
  public final static KeyboardInputCapitalization AUTO = new KeyboardInputCapitalization();
  
  /**
   * The {@link com.evtatec.keyboard.Keyboard keyboard} returned results must be titlecase.
   */
  public final static KeyboardInputCapitalization TITLECASE = new KeyboardInputCapitalization();
  
  /**
   * The {@link com.evtatec.keyboard.Keyboard keyboard} returned results must be uppercase.
   */
  public final static KeyboardInputCapitalization UPPERCASE = new KeyboardInputCapitalization();

  private final static long serialVersionUID = 1L;
}
