package com.evtatec.keyboard;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InputCharacter;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.keyboard.IKeyboardLayoutInvoker;
import com.evtatec.internal.keyboard.VO_KEYBOARD_T;

/**
 * Provides the keyboard layout for the {@link com.evtatec.keyboard.Keyboard keyboard}.
 */
public final class KeyboardLayout extends EngineObject {

  /**
   * One stateless invoker shared by every layout; each call passes the target layout explicitly.
   */
  private static final IKeyboardLayoutInvoker iKeyboardLayoutInvoker = new IKeyboardLayoutInvoker();

  /**
   * Creates a new keyboard layout.
   *
   * @param engine the parent engine.
   * @return a new keyboard layout.
   *
   * @throws NullPointerException if the engine instance is {@code null}.
   * @throws IllegalStateException if the internal engine is not initialized.
   * @throws LimitExceededException if the limit number of concurrent instances of the object is reached.
   * @throws OutOfMemoryException if not enough memory is available.
   */
  public static final KeyboardLayout create(Engine engine) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
    // Checked here so a null engine gets this message rather than failing on getNativeReference().
    if(engine == null) throw new NullPointerException("invalid parent engine: null is not allowed");

    // The native object is created under the engine's native object, with the type tag selecting a
    // keyboard layout. If this throws, no Java wrapper is created.
    return new KeyboardLayout(engine, Library.createObject(engine.getNativeReference(), VO_KEYBOARD_T.VO_KeyboardLayout.getValue()));
  }

  /**
   * Adds a key to the keyboard layout, without any key flags.
   *
   * @param inputCharacter the character associated with the key.
   * @param x the x coordinate of the key.
   * @param y the y coordinate of the key.
   * @param width the width of the key.
   * @param height the height of the key.
   *
   * @throws NullPointerException if the character to add to the layout is {@code null}.
   * @throws InvalidObjectException if the input character is invalid.
   * @throws IllegalArgumentException if an argument is invalid.
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void addKey(InputCharacter inputCharacter, float x, float y, float width, float height) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException {
    // Passes 0 as the raw flag mask, so no key flag bit is set. Key coordinates must use the same
    // system as the pointer events given to KeyboardInput.
    iKeyboardLayoutInvoker.addKey(this, inputCharacter, x, y, width, height, KeyFlags.NONE.getValue());
  }

  /**
   * Adds a key to the keyboard layout, with a set of key flags.
   *
   * @param inputCharacter the character associated with the key.
   * @param x the x coordinate of the key.
   * @param y the y coordinate of the key.
   * @param width the width of the key.
   * @param height the height of the key.
   * @param flags the flags associated with the key.
   *
   * @throws NullPointerException if the character to add to the layout is {@code null}.
   * @throws InvalidObjectException if the input character is invalid.
   * @throws IllegalArgumentException if an argument is invalid.
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void addKey(InputCharacter inputCharacter, float x, float y, float width, float height, KeyFlags flags) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException {
    // Passes the raw bit mask; for example DISABLE_ACCENTUATION_ALTERNATES (1 << 1) passes 2. A
    // null flags argument throws NullPointerException here, before the invoker is called.
    iKeyboardLayoutInvoker.addKey(this, inputCharacter, x, y, width, height, flags.getValue());
  }

  /**
   * Package-private, so outside code obtains instances through create().
   */
  KeyboardLayout(Engine engine, long nativeReference) throws NullPointerException, IllegalArgumentException {
    super(engine, nativeReference);
  }
}
