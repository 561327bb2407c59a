package com.evtatec.keyboard;

import com.evtatec.engine.Charset;
import com.evtatec.engine.Engine;
import com.evtatec.engine.Input;
import com.evtatec.engine.InputCharacter;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.keyboard.IKeyboardInputInvoker;
import com.evtatec.internal.keyboard.VO_KEYBOARD_T;

/**
 * Provides input data along with capture knowledge for the {@link Keyboard} to process.
 */
public final class KeyboardInput extends Input {

  /**
   * One stateless invoker shared by every keyboard input; each call passes the target input
   * explicitly.
   */
  private static final IKeyboardInputInvoker iKeyboardInputInvoker = new IKeyboardInputInvoker();

  /**
   * Creates a new keyboard input.
   *
   * @param engine the parent engine.
   * @return a new keyboard input.
   *
   * @throws NullPointerException if the engine instance is {@code null}.
   * @throws IllegalStateException if the internal engine is not initialized.
   * @throws LimitExceededException if the limit number of concurrent instances of the object is reached.
   * @throws OutOfMemoryException if not enough memory is available.
   */
  public static final KeyboardInput create(final Engine engine) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
    // Checked here so a null engine gets this message rather than failing on getNativeReference().
    if(engine == null) throw new NullPointerException("invalid parent engine: null is not allowed");

    // The native object is created under the engine's native object, with the type tag selecting a
    // keyboard input. If this throws, no Java wrapper is created.
    return new KeyboardInput(engine, Library.createObject(engine.getNativeReference(), VO_KEYBOARD_T.VO_KeyboardInput.getValue()));
  }

  /**
   * Deletes all information recorded in this keyboard input and make its state like after creation.
   *
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void clear() throws IllegalStateException {
    // Resets the recorded events and characters. The object stays usable, as right after create().
    iKeyboardInputInvoker.clear(this);
  }

  /**
   * Tells the keyboard input that a pointer down event occurred.
   *
   * <p>The pointer down, move and up events must be reported in the coordinates system of the
   * {@link KeyboardLayout layout} that will be used.</p>
   *
   * @param x the x coordinate of the pointer event.
   * @param y the y coordinate of the pointer event.
   * @param timestamp the timestamp of the pointer event.
   * @param capitalization the capitalization requested for the results.
   *
   * @throws NullPointerException if the capitalization value is {@code null}.
   * @throws IllegalArgumentException if the capitalization enum value does not reference any of the predefined states.
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void pointerDown(float x, float y, long timestamp, KeyboardInputCapitalization capitalization) throws NullPointerException, IllegalArgumentException, IllegalStateException {
    // Starts a gesture. The capitalization given here applies to the results. x and y must use the
    // same coordinate system as the layout's keys, or hits will not match any key.
    iKeyboardInputInvoker.pointerDown(this, x, y, timestamp, capitalization);
  }

  /**
   * Tells the keyboard input that a pointer move happened.
   *
   * <p>The pointer down, move and up events must be reported in the coordinates system of the
   * {@link KeyboardLayout layout} that will be used.</p>
   *
   * @param x the x coordinate of the pointer event.
   * @param y the y coordinate of the pointer event.
   * @param timestamp the timestamp of the pointer event.
   *
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void pointerMove(float x, float y, long timestamp) throws IllegalStateException {
    // Continues the gesture started by pointerDown; coordinates follow the same rule.
    iKeyboardInputInvoker.pointerMove(this, x, y, timestamp);
  }

  /**
   * Tells the keyboard input that a pointer up happened.
   *
   * <p>The pointer down, move and up events must be reported in the coordinates system of the
   * {@link KeyboardLayout layout} that will be used.</p>
   *
   * @param x the x coordinate of the pointer event.
   * @param y the y coordinate of the pointer event.
   * @param timestamp the timestamp of the pointer event.
   *
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void pointerUp(float x, float y, long timestamp) throws IllegalStateException {
    // Ends the gesture started by pointerDown; coordinates follow the same rule.
    iKeyboardInputInvoker.pointerUp(this, x, y, timestamp);
  }

  /**
   * Adds an entire string to the keyboard input, without any value hitbox.
   * <p>To add a string with a code page, see
   * {@link com.evtatec.keyboard.KeyboardInput#addString(com.evtatec.engine.Charset, byte[])}.</p>
   * <p>The {@link #addCharacter(InputCharacter)} method can also be used if more control is required.</p>
   *
   * @param utf8Text the UTF8 string.
   *
   * @throws NullPointerException if the string to add is {@code null}.
   * @throws IllegalArgumentException if one of the string characters is invalid according to UTF-8 standard.
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void addString(final String utf8Text) throws IllegalStateException, NullPointerException, IllegalArgumentException {
    // Each character is added with no hitbox, so it is not tied to a key position.
    iKeyboardInputInvoker.addString(this, utf8Text);
  }

  /**
   * Adds an entire string to the keyboard input, without any value hitbox.
   * <p>The {@link #addCharacter(InputCharacter)} method can also be used if more control is required.</p>
   *
   * @param code the code page used to encode the data you want to add.
   * @param data the field as a byte array.
   *
   * @throws NullPointerException if the code page is {@code null}.
   * @throws InvalidObjectException if the code page is unknown.
   * @throws IllegalArgumentException if one of the string characters is invalid according to the code page.
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void addString(final Charset code, final byte[] data) throws IllegalStateException, NullPointerException, InvalidObjectException, IllegalArgumentException  {
    // Decodes data with the given code page; an unknown code page raises InvalidObjectException.
    iKeyboardInputInvoker.addString(this, code, data);
  }

  /**
   * Adds an {@link InputCharacter} to the keyboard input, without any value hitbox.
   * <p>To directly add a string without hitbox, use {@link KeyboardInput#addString(String)} method.</p>
   *
   * @param character the character to add.
   *
   * @throws NullPointerException if the character to add is {@code null}.
   * @throws InvalidObjectException if the input character is invalid.
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void addCharacter(final InputCharacter character) throws NullPointerException, InvalidObjectException, IllegalStateException {
    // Adds one character with no hitbox.
    iKeyboardInputInvoker.addCharacter(this, character);
  }

  /**
   * Indicates a transliteration break.
   *
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void addTransliterationBreak() throws IllegalStateException {
    // Marks a point in the input where transliteration is broken.
    iKeyboardInputInvoker.addTransliterationBreak(this);
  }

  /**
   * Indicates that some key has been hit.
   *
   * @throws IllegalStateException if the internal engine is not initialized.
   */
  public final void addAnyKey() throws IllegalStateException {
    // Records a hit whose key is not specified.
    iKeyboardInputInvoker.addAnyKey(this);
  }

  /**
   * Package-private, so outside code obtains instances through create().
   */
  KeyboardInput(final Engine engine, final long nativeReference) throws NullPointerException, IllegalArgumentException {
    super(engine, nativeReference);
  }
}
