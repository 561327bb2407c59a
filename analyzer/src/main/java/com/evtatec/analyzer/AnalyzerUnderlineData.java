/*
 * Immutable pair of first and last character values for an underline, filled by
 * AnalyzerUnderline.getData and compared and hashed by both. No order between the two is enforced;
 * both are stored as given.
 */
package com.evtatec.analyzer;

public final class AnalyzerUnderlineData
{
	private final int firstCharacter;
	private final int lastCharacter;

	// package interface
	AnalyzerUnderlineData(int firstCharacter,
	                      int lastCharacter)
	{
		this.firstCharacter = firstCharacter;
		this.lastCharacter  = lastCharacter;
	}

	public final int getFirstCharacter()
	{
		return this.firstCharacter;
	}

	public final int getLastCharacter()
	{
		return this.lastCharacter;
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
			AnalyzerUnderlineData analyzerUnderlineData = (AnalyzerUnderlineData) object;
			return (this.firstCharacter == analyzerUnderlineData.firstCharacter) && (this.lastCharacter == analyzerUnderlineData.lastCharacter);
		}
	}

	@Override
	public final int hashCode()
	{
		int hash = 17;
		// For characters 2 and 5: 17 * 37 + 2 = 631, then 631 * 37 + 5 = 23352.
		hash = (hash * 37) + this.firstCharacter;
		hash = (hash * 37) + this.lastCharacter;
		return hash;
	}

	@Override
	public final String toString()
	{
		final StringBuffer buffer = new StringBuffer();
		// Printed as first-last, e.g. "2-5".
		buffer.append(this.firstCharacter);
		buffer.append('-');
		buffer.append(this.lastCharacter);
		return buffer.toString();
	}
}
