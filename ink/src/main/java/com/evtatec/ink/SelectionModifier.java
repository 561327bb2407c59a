package com.evtatec.ink;

import com.evtatec.internal.engine.TypeSafeEnum;

/** @interface */
public final class SelectionModifier extends TypeSafeEnum {

	/** replaces the current selection with the new one. */
	public static final SelectionModifier SET = new SelectionModifier();
	/** combines the current selection with the new one. */
	public static final SelectionModifier UNION = new SelectionModifier();
	/** keeps the ink contained in both the current and the new selection. */
	public static final SelectionModifier INTERSECTION = new SelectionModifier();
	/** removes the ink contained in the new selection from the current selection. */
	public static final SelectionModifier DIFFERENCE = new SelectionModifier();

	private static final long serialVersionUID = 1L;

	/**
	 * The class is final and its constructors private, so the four constants above are the only
	 * modifiers.
	 */
	private SelectionModifier() {
		super();
	}

	private SelectionModifier(int value) {
		super(value);
	}
}
