/*
 * Interface ids passed to Library.getInterface: VO_IKeyboardInput by IKeyboardInputInvoker,
 * VO_IKeyboardLayout by IKeyboardLayoutInvoker.
 */
package com.evtatec.internal.keyboard;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_KEYBOARD_I extends TypeSafeEnum {

	public static final VO_KEYBOARD_I VO_IKeyboardInput = new VO_KEYBOARD_I(9550);
	public static final VO_KEYBOARD_I VO_IKeyboardLayout = new VO_KEYBOARD_I(9551);

	private VO_KEYBOARD_I() {
	}

	private VO_KEYBOARD_I(int value) {
		super(value);
	}

	private static final long serialVersionUID = 1L;
}
