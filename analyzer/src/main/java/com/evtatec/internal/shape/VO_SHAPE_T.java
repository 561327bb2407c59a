package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Type ids of the shape part; only the one the analyzer names.
 */
public final class VO_SHAPE_T extends TypeSafeEnum {
	public static final VO_SHAPE_T VO_ShapeSegment = new VO_SHAPE_T(1500);

	private VO_SHAPE_T(int value) {
	    super(value);
	}

	private static final long serialVersionUID = 1L;
}
