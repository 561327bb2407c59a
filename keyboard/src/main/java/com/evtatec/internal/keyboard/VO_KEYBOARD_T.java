/*
 * Engine object type ids that ServiceInitializer maps to Java classes. VO_KeyboardLayout uses the
 * no-argument constructor, so its value comes from TypeSafeEnum.
 */
package com.evtatec.internal.keyboard;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_KEYBOARD_T extends TypeSafeEnum {

	public static final VO_KEYBOARD_T VO_KeyboardInput = new VO_KEYBOARD_T(9500);
	public static final VO_KEYBOARD_T VO_KeyboardLayout = new VO_KEYBOARD_T();

	private VO_KEYBOARD_T() {
	}

	private VO_KEYBOARD_T(int value) {
		super(value);
	}

	private static final long serialVersionUID = 1L;
}
