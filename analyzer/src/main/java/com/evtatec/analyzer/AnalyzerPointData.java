package com.evtatec.analyzer;

/**
 * Immutable point of the document coordinate space. Coordinates are compared exactly.
 */
public final class AnalyzerPointData
{
	private final float x;
	private final float y;

	// package interface
	AnalyzerPointData(float x,
	                  float y)
	{
		this.x = x;
		this.y = y;
	}

	public final float getX()
	{
		return this.x;
	}

	public final float getY()
	{
		return this.y;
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
			AnalyzerPointData analyzerPointData = (AnalyzerPointData) object;
			return (this.x == analyzerPointData.x) && (this.y == analyzerPointData.y);
		}
	}

	@Override
	public final int hashCode()
	{
		int hash = 17;
		// + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
		hash = (hash * 37) + Float.floatToIntBits(this.x + 0.0f);
		hash = (hash * 37) + Float.floatToIntBits(this.y + 0.0f);
		return hash;
	}

	@Override
	public final String toString()
	{
		// Printed as (x,y), for example (2.0,5.0).
		final StringBuffer buffer = new StringBuffer();
		buffer.append('(');
		buffer.append(this.x);
		buffer.append(',');
		buffer.append(this.y);
		buffer.append(')');
		return buffer.toString();
	}
}
