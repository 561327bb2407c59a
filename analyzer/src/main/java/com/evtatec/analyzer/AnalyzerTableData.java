/*
 * Immutable row and column count pair filled by AnalyzerTable.getData and compared and hashed by
 * both counts; no range check is made, so any int is stored as given.
 */
package com.evtatec.analyzer;

public final class AnalyzerTableData
{
	private final int rowCount;
	private final int columnCount;

	// package interface
	AnalyzerTableData(int rowCount,
	                  int columnCount)
	{
		this.rowCount    = rowCount;
		this.columnCount = columnCount;
	}

	public final int getRowCount()
	{
		return this.rowCount;
	}

	public final int getColumnCount()
	{
		return this.columnCount;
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
			AnalyzerTableData analyzerTableData = (AnalyzerTableData) object;
			return (this.rowCount == analyzerTableData.rowCount) && (this.columnCount == analyzerTableData.columnCount);
		}
	}

	@Override
	public final int hashCode()
	{
		int hash = 17;
		// For 3 rows and 4 columns: 17 * 37 + 3 = 632, then 632 * 37 + 4 = 23388.
		hash = (hash * 37) + this.rowCount;
		hash = (hash * 37) + this.columnCount;
		return hash;
	}

	@Override
	public final String toString()
	{
		// Printed as rows-columns, e.g. "3-4".
		final StringBuffer buffer = new StringBuffer();
		buffer.append(this.rowCount);
		buffer.append('-');
		buffer.append(this.columnCount);
		return buffer.toString();
	}
}
