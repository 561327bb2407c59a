package com.evtatec.ink;

import com.evtatec.engine.Engine;

/**
 * Normalised ink intervals: sorted, with touching intervals merged.
 */
public final class InkSegment extends InkIntervals {

	InkSegment(Engine parent, long cpp_ref) throws NullPointerException, IllegalArgumentException {
		super(parent, cpp_ref);
	}
}
