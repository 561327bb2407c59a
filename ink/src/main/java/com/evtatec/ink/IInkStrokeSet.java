package com.evtatec.ink;

import com.evtatec.engine.IEngineObject;

/**
 * A set of strokes
 */
public interface IInkStrokeSet extends IEngineObject {

	/**
	 * Get the number of strokes in the set
	 * 
	 * @return the number of strokes in the range
	 * @throws IllegalStateException
	 *             if stroke set has gone out of scope
	 */
	int getStrokeCount();

	/**
	 * Get the stroke at a given position
	 * 
	 * @param index
	 *            The requested stroke index.
	 * @return An engine stroke
	 * @throws IndexOutOfBoundsException
	 *             if index is <0 or >= {@link #getStrokeCount()}.
	 * @throws IllegalStateException
	 *             if stroke set has gone out of scope
	 */
	InkStroke getStrokeAt(int index) throws IndexOutOfBoundsException;
}
