/*
 * Forwards keyboard input events to a native engine object through one numbered interface function
 * table. Each public method validates its arguments in Java, resolves the engine and target native
 * references, looks up the IFACE interface on the target, fills a method-specific ParameterList
 * subclass and invokes one function by index. A false result from the native call is handed to
 * Library.getError with the engine. A new parameter block is built on every call, so methods share
 * only the static constants.
 */
package com.evtatec.internal.keyboard;

import com.evtatec.engine.Charset;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;
import com.evtatec.keyboard.KeyboardInputCapitalization;

import java.io.UnsupportedEncodingException;

public final class IKeyboardInputInvoker {

	/**
	 * Interface id taken from VO_KEYBOARD_I; Library.getInterface resolves it on the target during
	 * every call, and nothing is cached here.
	 */
	private final static int IFACE = VO_KEYBOARD_I.VO_IKeyboardInput.getValue();

	/**
	 * Function indices in the interface table, each one more than the previous: CLEAR is 0,
	 * POINTER_DOWN 1, and so on up to ADD_ANY_KEY at 7. Inserting or reordering a constant shifts
	 * every later index, so ADD_STRING would no longer be 4.
	 */
	private final static int CLEAR = 0;
	private final static int POINTER_DOWN = CLEAR + 1;
	private final static int POINTER_MOVE = POINTER_DOWN + 1;
	private final static int POINTER_UP = POINTER_MOVE + 1;
	private final static int ADD_STRING = POINTER_UP + 1;
	private final static int ADD_CHARACTER = ADD_STRING + 1;
	private final static int ADD_TRANSLITERATION_BREAK = ADD_CHARACTER + 1;
	private final static int ADD_ANY_KEY = ADD_TRANSLITERATION_BREAK + 1;

	/**
	 * Invokes function 0 with only the engine and target references; no other arguments exist for
	 * this call.
	 */
	public final void clear(final EngineObject target) {

		// The null check must come first, because target.getEngine() below would otherwise fail
		// without naming the bad argument.
		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		// Both handles are read before the lookup because getInterface needs the engine and the
		// target reference.
		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final ClearParameters parameters = new ClearParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);

		// The native function reports success as a boolean; on false, Library.getError is called
		// with the engine, and what it does decides what the caller sees.
		if (!Library.invokeBooleanInterfaceFunction(engine, iface, CLEAR, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Sends function 1. Coordinates must be finite, t is passed through with no range check, and
	 * capitalization is required here but not in pointerMove or pointerUp.
	 */
	public final void pointerDown(final EngineObject target, final float x, final float y, final long t,
			final KeyboardInputCapitalization capitalization) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		// NaN and infinity are rejected separately so the message names the case; any finite
		// value, including zero and negatives, is accepted.
		if (Float.isNaN(x)) {
			throw new IllegalArgumentException("invalid x: NaN is not allowed");
		}
		if (Float.isInfinite(x)) {
			throw new IllegalArgumentException("invalid x: infinitely large magnitude is not allowed");
		}

		if (Float.isNaN(y)) {
			throw new IllegalArgumentException("invalid y: NaN is not allowed");
		}
		if (Float.isInfinite(y)) {
			throw new IllegalArgumentException("invalid y: infinitely large magnitude is not allowed");
		}

		if (capitalization == null) {
			throw new NullPointerException("invalid capitalization: null is not allowed");
		}

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final PointerDownParameters parameters = new PointerDownParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);
		parameters.x.set(x);
		parameters.y.set(y);
		parameters.t.set(t);
		// The enum travels as its integer value in the Int32 slot.
		parameters.capitalization.set(capitalization.getValue());

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, POINTER_DOWN, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Same checks as pointerDown minus capitalization; pointerMove and pointerUp share
	 * PointerMoveUpParameters and differ only in the function index, 2 versus 3.
	 */
	public final void pointerMove(final EngineObject target, final float x, final float y, final long t) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		if (Float.isNaN(x)) {
			throw new IllegalArgumentException("invalid x: NaN is not allowed");
		}
		if (Float.isInfinite(x)) {
			throw new IllegalArgumentException("invalid x: infinitely large magnitude is not allowed");
		}

		if (Float.isNaN(y)) {
			throw new IllegalArgumentException("invalid y: NaN is not allowed");
		}
		if (Float.isInfinite(y)) {
			throw new IllegalArgumentException("invalid y: infinitely large magnitude is not allowed");
		}

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final PointerMoveUpParameters parameters = new PointerMoveUpParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);
		parameters.x.set(x);
		parameters.y.set(y);
		parameters.t.set(t);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, POINTER_MOVE, parameters)) {
			Library.getError(engine);
		}
	}

	public final void pointerUp(final EngineObject target, final float x, final float y, final long t) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		if (Float.isNaN(x)) {
			throw new IllegalArgumentException("invalid x: NaN is not allowed");
		}
		if (Float.isInfinite(x)) {
			throw new IllegalArgumentException("invalid x: infinitely large magnitude is not allowed");
		}

		if (Float.isNaN(y)) {
			throw new IllegalArgumentException("invalid y: NaN is not allowed");
		}
		if (Float.isInfinite(y)) {
			throw new IllegalArgumentException("invalid y: infinitely large magnitude is not allowed");
		}

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final PointerMoveUpParameters parameters = new PointerMoveUpParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);
		parameters.x.set(x);
		parameters.y.set(y);
		parameters.t.set(t);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, POINTER_UP, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Encodes text as UTF-8 and sends it by pointer. The empty check uses char length, so any
	 * accepted string yields at least one byte.
	 */
	public final void addString(final EngineObject target, final String text) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		if (text == null) {
			throw new NullPointerException("invalid text: null is not allowed");
		}

		if (text.length() == 0) {
			throw new IllegalArgumentException("invalid text: empty string is not allowed");
		}

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final AddStringParameters parameters = new AddStringParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);

		final voString string = new voString();
		try {
			// byteCount is the encoded byte length, not String.length(): "é" is one char but two
			// UTF-8 bytes, giving byteCount 2.
			final byte data[] = text.getBytes("UTF-8");
			// The first element returned by Int8.newArray goes into bytes; together with byteCount
			// it describes the encoded data to the native side.
			string.bytes.set(Int8.newArray(data)[0]);
			string.byteCount.set(data.length);
		} catch (final UnsupportedEncodingException exception) {
			throw new AssertionError("i hate Java checked exceptions !");
		}
		// The charset slot stays unset in this overload; the byte-array overload below fills it.
		parameters.string.set(string);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_STRING, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Sends bytes already encoded in the given charset; unlike the String overload, the array is
	 * passed as given and the charset reference fills the charset slot.
	 */
	public final void addString(final EngineObject target, final Charset charset, final byte[] word) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		if (charset == null) {
			throw new NullPointerException("invalid charset: null is not allowed");
		}

		if (word == null) {
			throw new NullPointerException("invalid word: null is not allowed");
		}

		if (word.length == 0) {
			throw new IllegalArgumentException("invalid word: empty string is not allowed");
		}

		// Runs after every argument check and before any native reference is read, on the two
		// engine objects involved.
		Library.checkEngine(target, charset);

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long charsetReference = charset.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final AddStringParameters parameters = new AddStringParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);
		parameters.charset.set(charsetReference);

		final voString string = new voString();
		string.bytes.set(Int8.newArray(word)[0]);
		string.byteCount.set(word.length);
		parameters.string.set(string);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_STRING, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * character is another engine object passed by native reference, not a Java char.
	 */
	public final void addCharacter(final EngineObject target, final EngineObject character) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		if (character == null) {
			throw new NullPointerException("invalid character: null is not allowed");
		}

		Library.checkEngine(target, character);

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long characterReference = character.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final AddCharacterParameters parameters = new AddCharacterParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);
		parameters.character.set(characterReference);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_CHARACTER, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Sends function 6 with only engine and target.
	 */
	public final void addTransliterationBreak(final EngineObject target) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final AddTransliterationBreakParameters parameters = new AddTransliterationBreakParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_TRANSLITERATION_BREAK, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Sends function 7 with only engine and target.
	 */
	public final void addAnyKey(final EngineObject target) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final AddAnyKeyParameters parameters = new AddAnyKeyParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_ANY_KEY, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Parameter block for CLEAR; each field is created with the enclosing list as owner, in
	 * declaration order.
	 */
	private final static class ClearParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;

		ClearParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
		}
	}

	/**
	 * Parameter block for POINTER_DOWN: two references, two Float32 coordinates, an Int64 time and
	 * an Int32 capitalization value.
	 */
	private final static class PointerDownParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;
		final Float32 x;
		final Float32 y;
		final Int64 t;
		final Int32 capitalization;

		PointerDownParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
			x = new Float32(this);
			y = new Float32(this);
			t = new Int64(this);
			capitalization = new Int32(this);
		}
	}

	/**
	 * Shared by POINTER_MOVE and POINTER_UP, which take the same five values.
	 */
	private final static class PointerMoveUpParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;
		final Float32 x;
		final Float32 y;
		final Int64 t;

		PointerMoveUpParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
			x = new Float32(this);
			y = new Float32(this);
			t = new Int64(this);
		}
	}

	/**
	 * Shared by both addString overloads; charset stays unset for the String form.
	 */
	private final static class AddStringParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;
		final OpaquePointer charset;
		final Pointer string;

		AddStringParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
			charset = new OpaquePointer(this);
			string = new Pointer(this);
		}
	}

	private final static class AddCharacterParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;
		final OpaquePointer character;

		AddCharacterParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
			character = new OpaquePointer(this);
		}
	}

	private final static class AddTransliterationBreakParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;

		AddTransliterationBreakParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
		}
	}

	private final static class AddAnyKeyParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;

		AddAnyKeyParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
		}
	}

}
