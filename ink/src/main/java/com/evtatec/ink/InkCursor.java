package com.evtatec.ink;

import com.evtatec.internal.ink.voInkCursor;

/**
 * A point in an ink collection
 *
 */
public class InkCursor {
	/**
	 * The index of the cursor stroke
	 */
	public int stroke;
	/**
	 * The index of the cursor point within the stroke. The value is a float to reflect that the
	 * cursor may be located between points
	 */
	public float point;
	/**
	 * If set, the cursor is on the left side of the point. Otherwise, it is on the right side. Note
	 * that on the first stroke of the collection, the first point cursor is on the left and
	 * the last point cursor is on the right.
	 */
	public boolean included;
	
	/**
	 * Fields are public and mutable, and nothing checks the stroke or point index against any ink.
	 */
	public InkCursor(int stroke, float point, boolean included) {
		super();
		this.stroke = stroke;
		this.point = point;
		this.included = included;
	}
	
	/**
	 * included defaults to true.
	 */
	public InkCursor(int stroke, float point) {
		super();
		this.stroke = stroke;
		this.point = point;
		this.included = true;
	}
	
	InkCursor(voInkCursor cpp_cursor) {
		super();
		this.stroke = cpp_cursor.stroke.get();
		this.point = cpp_cursor.point.get();
		// Any nonzero native value counts as included.
		this.included = cpp_cursor.included.get() != 0;
	}
}
