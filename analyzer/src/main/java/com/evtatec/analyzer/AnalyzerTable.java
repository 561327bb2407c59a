/*
 * Table element that reads its row and column counts, ink ranges, lines and cells through an
 * invoker shared by the class. getData and getInkRangeAt copy the invoker's value objects into new
 * immutable package types, while lines and cells come back from the invoker as element objects.
 * Each count method pairs with an index getter: a caller reads the count first and then asks for
 * indexes below it.
 */
package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.analyzer.IAnalyzerTableInvoker;
import com.evtatec.internal.analyzer.voAnalyzerInkRange;
import com.evtatec.internal.analyzer.voAnalyzerTableData;

public final class AnalyzerTable extends AnalyzerElement
{
	private static final IAnalyzerTableInvoker iAnalyzerTableInvoker;

	public final AnalyzerTableData getData() throws IllegalStateException
	{
		final voAnalyzerTableData voAnalyzerTableData = iAnalyzerTableInvoker.getData(this);
		// The casts keep only the low 32 bits of each count, so 4294967298 would become 2.
		return new AnalyzerTableData((int) voAnalyzerTableData.rowCount.get(),
		                             (int) voAnalyzerTableData.columnCount.get());
	}

	public final int getInkRangeCount() throws IllegalStateException
	{
		return iAnalyzerTableInvoker.getInkRangeCount(this);
	}

	public final AnalyzerInkRange getInkRangeAt(int index) throws IllegalStateException,
	                                                              IndexOutOfBoundsException
	{
		// Each call builds a new AnalyzerInkRange, so two calls at the same index give equal but
		// distinct objects.
		final voAnalyzerInkRange voAnalyzerInkRange = iAnalyzerTableInvoker.getInkRangeAt(this, index);
		return new AnalyzerInkRange(voAnalyzerInkRange.stroke.get(),
		                            voAnalyzerInkRange.firstPoint.get(),
		                            voAnalyzerInkRange.lastPoint.get());
	}

	public final int getLineCount() throws IllegalStateException
	{
		return iAnalyzerTableInvoker.getLineCount(this);
	}

	public final AnalyzerLine getLineAt(int index) throws IllegalStateException,
	                                                      IndexOutOfBoundsException,
	                                                      LimitExceededException
	{
		// The element comes straight from the invoker; no copy or wrapping is done here, unlike
		// getData and getInkRangeAt.
		return iAnalyzerTableInvoker.getLineAt(this, index);
	}

	public final int getCellCount() throws IllegalStateException
	{
		return iAnalyzerTableInvoker.getCellCount(this);
	}

	public final AnalyzerCell getCellAt(int index) throws IllegalStateException,
	                                                      IndexOutOfBoundsException,
	                                                      LimitExceededException
	{
		return iAnalyzerTableInvoker.getCellAt(this, index);
	}

	/* package */ AnalyzerTable(Engine engine,
	                            long   tableAddr) throws NullPointerException,
	                                                    IllegalArgumentException
	{
		super(engine, tableAddr);
	}

	static
	{
		iAnalyzerTableInvoker = new IAnalyzerTableInvoker();
	}
}
