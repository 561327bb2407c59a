package com.evtatec.ink;

import com.evtatec.engine.IEngineObject;
import com.evtatec.geometry.Circle;
import com.evtatec.geometry.Point;
import com.evtatec.geometry.Rectangle;

/**
 * Area selection with change notification. The rectangle, polygon and circle selectors accept only
 * SelectionModifier.SET. combine is the opposite: it rejects SET and expects a modifier
 * that adds, subtracts or intersects. Listeners must be non-null both when added and when removed.
 * After the selection goes out of scope, every method throws IllegalStateException.
 */
public interface ISelection extends IEngineObject {

	/**
	 * Add a selection change listener
	 * 
	 * @param listener
	 * @throws NullPointerException
	 *             if listener is <code>null</code>
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void addChangeListener(SelectionChangeListener listener);

	/**
	 * Remove a selection change listener
	 * 
	 * @param listener
	 * @throws NullPointerException
	 *             if listener is <code>null</code>
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void removeChangeListener(SelectionChangeListener listener);

	/**
	 * Reset this selection by selecting the specified rectangular area, using
	 * the provided modifier
	 * 
	 * @param rectangle
	 *            The rectangle.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if rectangle or modifier is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if modifier is not SelectionModifier.SET
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectRectangle(Rectangle rectangle, SelectionModifier modifier);

	/**
	 * Reset this selection by selecting the specified polygonal area, using the
	 * provided modifier
	 * 
	 * @param point
	 *            The polygon points.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if point or modifier is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if modifier is not SelectionModifier.SET
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectPolygon(Point[] point, SelectionModifier modifier);

	/**
	 * Reset this selection by selecting the specified circle, using the
	 * provided modifier
	 * 
	 * @param circle
	 *            The requested circle.
	 * @param modifier
	 *            The selection modifier
	 * @throws NullPointerException
	 *             if circle or modifier is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if modifier is not SelectionModifier.SET
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectCircle(Circle circle, SelectionModifier modifier);

	/**
	 * Select all selectable elements
	 * 
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectAll();

	/**
	 * Clear selection
	 * 
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void selectNone();

	/**
	 * Modify this selection by adding, removing (subtracting) or intersecting
	 * it with an existing selection
	 * 
	 * @param selection
	 *            The selection to be combined.
	 * @param modifier
	 *            The selection modifier.
	 * @throws NullPointerException
	 *             if modifier is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if modifier is SelectionModifier.SET or if modifier is
	 *             not valid
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	void combine(ISelection selection, SelectionModifier modifier);

	/**
	 * Check if selection is empty
	 * 
	 * @return true if selection has no elements
	 * @throws IllegalStateException
	 *             if selection has gone out of scope
	 */
	boolean isEmpty();
}
