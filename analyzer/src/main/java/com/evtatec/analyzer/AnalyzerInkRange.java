/*
 * Immutable value holding an int stroke and two float point positions, compared and hashed by all
 * three fields; the package-private constructor means only classes in this package build it, as
 * AnalyzerTable, AnalyzerTextLine and AnalyzerUnderline do from the invoker's results.
 */
package com.evtatec.analyzer;

public final class AnalyzerInkRange
{
	private final int stroke;
	private final float firstPoint;
	private final float lastPoint;

	public final int getStroke()
	{
		return stroke;
	}

	public final float getFirstPoint()
	{
		return firstPoint;
	}

	public final float getLastPoint()
	{
		return lastPoint;
	}

	@Override
	public final boolean equals(Object object)
	{
		if (object == this)
		{
			return true;
		}
		else if ((object == null) || (object.getClass() != this.getClass()))
		{
			return false;
		}
		else
		{
			AnalyzerInkRange analyzerInkRange = (AnalyzerInkRange) object;
			// Floats are compared with ==, so a NaN in either point makes an object unequal to an
			// equal-looking copy; only the identity check above still returns true for the same
			// instance.
			return (this.stroke == analyzerInkRange.stroke) && (this.firstPoint == analyzerInkRange.firstPoint) && (this.lastPoint == analyzerInkRange.lastPoint);
		}
	}

	@Override
	public final int hashCode()
	{
		int hash = 17;
		// For stroke 2 the hash so far is 17 * 37 + 2 = 631, before the two points are mixed in.
		hash = (hash * 37) + this.stroke;
		// + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
		hash = (hash * 37) + Float.floatToIntBits(this.firstPoint + 0.0f);
		hash = (hash * 37) + Float.floatToIntBits(this.lastPoint + 0.0f);
		return hash;
	}

	@Override
	public final String toString()
	{
		// Output has the form stroke:first-last, e.g. stroke 3 with points 1.0f and 4.5f gives
		// "3:1.0-4.5".
		final StringBuffer buffer = new StringBuffer();
		buffer.append(this.stroke);
		buffer.append(':');
		buffer.append(this.firstPoint);
		buffer.append('-');
		buffer.append(this.lastPoint);
		return buffer.toString();
	}

	/* package */ AnalyzerInkRange(int stroke,
	                               float firstPoint,
	                               float lastPoint)
	{
		this.stroke     = stroke;
		this.firstPoint = firstPoint;
		this.lastPoint  = lastPoint;
	}
}
