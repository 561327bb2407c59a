package com.evtatec.ink;

import com.evtatec.engine.IEngineObject;
import com.evtatec.geometry.Circle;

/**
 * Selection bound to one ink. parse, hitStroke and hitTag accept only SelectionModifier.SET;
 * the interval, tag, stroke and intervals selectors take any modifier. A stroke or an interval set
 * passed in must belong to the context ink. Both adjust methods reject a negative tolerance, which
 * is measured in pen-width units. hitTag returns -1 when no tag is hit, so check for -1 before
 * using the result as a tag id. Once the selection has gone out of scope, every method throws
 * IllegalStateException.
 */
public interface IInkSelection extends IEngineObject {

	/**
	 * Get the {@link Ink} associated to the selection
	 * 
	 * @return the ink holding the geometric data selected by the selection
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	Ink getInk();

	/**
	 * Reset this selection by parsing the specified input string, using the
	 * provided modifier
	 * 
	 * @param input
	 *            The input string to be parsed.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if modifier is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if modifier is not SelectionModifier.SET or if input is
	 *             invalid
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void parse(String input, SelectionModifier modifier);

	/**
	 * Reset this selection by selecting the specified ink interval, using the
	 * provided modifier
	 * 
	 * @param interval
	 *            The ink interval.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if interval or modifier is <code>null</code>
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectInterval(InkInterval interval, SelectionModifier modifier);

	/**
	 * Reset this selection by selecting the strokes with the specified tag,
	 * using the provided modifier
	 * 
	 * @param tag
	 *            The ink tag.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if modifier is <code>null</code>
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectTag(long tag, SelectionModifier modifier);

	/**
	 * Reset this selection by selecting the specified stroke, using the
	 * provided modifier
	 * 
	 * @param stroke
	 *            The stroke
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if stroke or modifier is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if stroke does not belong to the context ink
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectStroke(InkStroke stroke, SelectionModifier modifier);

	/**
	 * Reset this selection by selecting the specified ink intervals, using the
	 * provided modifier
	 * 
	 * @param intervals
	 *            The ink intervals set.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if intervals or modifier is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if intervals does not belong to the context ink
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectIntervals(InkIntervals intervals, SelectionModifier modifier);

	/**
	 * Adjust the current selection to stroke boundaries
	 * 
	 * @param tolerance
	 *            The tolerance expressed in pen width unit.
	 * @throws IllegalArgumentException
	 *             if tolerance is negative
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void adjustToStrokeBoundaries(float tolerance);

	/**
	 * Adjust the current selection to tag boundaries
	 * 
	 * @param name
	 *            The (optional) tag name.
	 * @param tolerance
	 *            The tolerance expressed in pen width unit.
	 * @throws IllegalArgumentException
	 *             if tolerance is negative
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void adjustToTagBoundaries(String name, float tolerance);

	/**
	 * Hit stroke itself. Any crossing or overlapping with the selection will be
	 * considered as a hit
	 * 
	 * @param circle
	 *            The requested probing circle.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if modifier or circle is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if modifier is not SelectionModifier.SET
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void hitStroke(Circle circle, SelectionModifier modifier);

	/**
	 * Hit stroke tags. Any crossing or overlapping with the selection will be
	 * considered as a hit
	 * 
	 * @param expression
	 *            The (optional) tag name search expression.
	 * @param circle
	 *            The requested probing circle.
	 * @param modifier
	 *            The selection modifier
	 * @return the tag for the matching tag, or -1 if no tag is found
	 * @throws NullPointerException
	 *             if modifier or circle is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if modifier is not SelectionModifier.SET
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	long hitTag(String expression, Circle circle, SelectionModifier modifier);
}
