/*
 * Immutable pair of points describing a line, built only inside this package, as
 * AnalyzerLine.getData does. It is compared, hashed and printed through its two points in order.
 */
package com.evtatec.analyzer;

public final class AnalyzerLineData
{
	private final AnalyzerPointData p1;
	private final AnalyzerPointData p2;

	// package interface
	AnalyzerLineData(AnalyzerPointData p1,
	                 AnalyzerPointData p2) throws NullPointerException
	{
		// Rejecting null here is what lets equals, hashCode and toString call methods on both
		// points without their own null checks.
		if (p1 == null)
		{
			throw new NullPointerException("invalid p1: null is not allowed");
		}
		else if (p2 == null)
		{
			throw new NullPointerException("invalid p2: null is not allowed");
		}
		else
		{
			this.p1 = p1;
			this.p2 = p2;
		}
	}

	public final AnalyzerPointData getP1()
	{
		return this.p1;
	}

	public final AnalyzerPointData getP2()
	{
		return this.p2;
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
			AnalyzerLineData analyzerLineData = (AnalyzerLineData) object;
			// Order matters: a line from A to B is not equal to one from B to A, because p1 is
			// only compared with p1 and p2 with p2.
			return (this.p1.equals(analyzerLineData.p1)) && (this.p2.equals(analyzerLineData.p2));
		}
	}

	@Override
	public final int hashCode()
	{
		int hash = 17;
		hash = (hash * 37) + this.p1.hashCode();
		hash = (hash * 37) + this.p2.hashCode();
		return hash;
	}

	@Override
	public final String toString()
	{
		final StringBuffer buffer = new StringBuffer();
		// Output is "(" then p1, "-", p2, then ")", using each point's own toString.
		buffer.append('(');
		buffer.append(this.p1);
		buffer.append('-');
		buffer.append(this.p2);
		buffer.append(')');
		return buffer.toString();
	}
}
