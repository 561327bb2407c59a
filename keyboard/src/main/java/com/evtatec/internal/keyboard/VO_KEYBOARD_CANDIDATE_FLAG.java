/*
 * Candidate flag values, each a single distinct bit: RAW is 1<<10 = 1024, FUZZY 2048, SMOOTH 4096,
 * so no two overlap. The private constructor limits the set to these three.
 */
package com.evtatec.internal.keyboard;

import com.evtatec.internal.engine.TypeSafeBitFlags;

public class VO_KEYBOARD_CANDIDATE_FLAG extends TypeSafeBitFlags {

	public static final VO_KEYBOARD_CANDIDATE_FLAG RAW = new VO_KEYBOARD_CANDIDATE_FLAG(1<<10);
	public static final VO_KEYBOARD_CANDIDATE_FLAG FUZZY = new VO_KEYBOARD_CANDIDATE_FLAG(1<<11);
	public static final VO_KEYBOARD_CANDIDATE_FLAG SMOOTH = new VO_KEYBOARD_CANDIDATE_FLAG(1<<12);

	private VO_KEYBOARD_CANDIDATE_FLAG(int value) {
		super(value);
	}

	private static final long serialVersionUID = 1L;
}
