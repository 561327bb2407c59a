/*
 * Registers the keyboard engine object classes with EngineObjectFactory, mapping each
 * VO_KEYBOARD_T type id to its Java class. Registration happens once, in the static initializer,
 * when this class is first initialized.
 */
package com.evtatec.internal.keyboard;

import com.evtatec.internal.engine.EngineObjectFactory;

public final class ServiceInitializer {

	/**
	 * Hold the classes loaded by classForName in the static block.
	 */
	static Class keyboardInputClass;
	static Class keyboardLayoutClass;

	static {
		EngineObjectFactory
				.register(VO_KEYBOARD_T.VO_KeyboardInput.getValue(),
						keyboardInputClass == null ? (keyboardInputClass = classForName("com.evtatec.keyboard.KeyboardInput")) : keyboardInputClass);
		EngineObjectFactory.register(VO_KEYBOARD_T.VO_KeyboardLayout.getValue(),
				keyboardLayoutClass == null  ? (keyboardLayoutClass = classForName("com.evtatec.keyboard.KeyboardLayout")) : keyboardLayoutClass);
	}

	private ServiceInitializer() {
	}

	// Calling this forces the static registration above to run.
	public final static void initialize() {
	}

	static Class classForName(final java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException throwable) {
			// A missing class becomes NoClassDefFoundError with the ClassNotFoundException as
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(throwable);
		}
	}

}
