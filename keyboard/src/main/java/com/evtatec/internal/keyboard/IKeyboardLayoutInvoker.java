/*
 * Sends a single key definition to a native keyboard layout object. addKey validates the target,
 * the character and the key rectangle, passes both objects to Library.checkEngine, then resolves
 * the IFACE interface on the target and invokes function 0 with an AddKeyParameters block; a false
 * result goes to Library.getError.
 */
package com.evtatec.internal.keyboard;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IKeyboardLayoutInvoker {

	private final static int IFACE = VO_KEYBOARD_I.VO_IKeyboardLayout.getValue();

	/**
	 * Only entry in this interface's function table, index 0.
	 */
	private final static int ADD_KEY = 0;

	/**
	 * flags is passed through unchecked as an Int32; the geometry must be finite.
	 */
	public final void addKey(final EngineObject target, final EngineObject character, final float x, final float y,
			final float width, final float height, final int flags) {

		if (target == null) {
			throw new NullPointerException("invalid target: null is not allowed");
		}

		if (character == null) {
			throw new NullPointerException("invalid character: null is not allowed");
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

		if (Float.isNaN(width)) {
			throw new IllegalArgumentException("invalid width: NaN is not allowed");
		}
		if (Float.isInfinite(width)) {
			throw new IllegalArgumentException("invalid width: infinitely large magnitude is not allowed");
		}

		// An all-zero rectangle is accepted as a whole; once any of x, y, width or height is
		// non-zero, width must be positive. Example: x=10, y=0, width=0, height=5 fails here.
		if ((x != 0.f || y != 0.f || width != 0.f || height != 0.f) && width <= 0.f) {
			throw new IllegalArgumentException("invalid width: must be > 0");
		}

		if (Float.isNaN(height)) {
			throw new IllegalArgumentException("invalid height: NaN is not allowed");
		}
		if (Float.isInfinite(height)) {
			throw new IllegalArgumentException("invalid height: infinitely large magnitude is not allowed");
		}

		// Same rule for height: x=0, y=0, width=2, height=0 is rejected, while all four zero
		// passes both checks.
		if ((x != 0.f || y != 0.f || width != 0.f || height != 0.f) && height <= 0.f) {
			throw new IllegalArgumentException("invalid height: must be > 0");
		}

		Library.checkEngine(target, character);

		final long engine = target.getEngine().getNativeReference();
		final long targetReference = target.getNativeReference();
		final long characterReference = character.getNativeReference();
		final long iface = Library.getInterface(engine, targetReference, IFACE);

		final AddKeyParameters parameters = new AddKeyParameters();
		parameters.engine.set(engine);
		parameters.target.set(targetReference);
		parameters.character.set(characterReference);
		parameters.x.set(x);
		parameters.y.set(y);
		parameters.width.set(width);
		parameters.height.set(height);
		parameters.flags.set(flags);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_KEY, parameters)) {
			Library.getError(engine);
		}
	}

	/**
	 * Parameter block for ADD_KEY: three references, four Float32 geometry values and Int32 flags.
	 */
	private final static class AddKeyParameters extends ParameterList {
		final OpaquePointer engine;
		final OpaquePointer target;
		final OpaquePointer character;
		final Float32 x;
		final Float32 y;
		final Float32 width;
		final Float32 height;
		final Int32 flags;

		AddKeyParameters() {
			engine = new OpaquePointer(this);
			target = new OpaquePointer(this);
			character = new OpaquePointer(this);
			x = new Float32(this);
			y = new Float32(this);
			width = new Float32(this);
			height = new Float32(this);
			flags = new Int32(this);
		}
	}

}
