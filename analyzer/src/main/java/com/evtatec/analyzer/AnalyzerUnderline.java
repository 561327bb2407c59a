/*
 * Underline element whose character span and ink ranges are read through an invoker shared by the
 * class. getData narrows the two character values to int and wraps them in a new
 * AnalyzerUnderlineData; getInkRangeCount and getInkRangeAt form a count-then-index pair, with
 * each range copied into a new AnalyzerInkRange.
 */
package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.internal.analyzer.IAnalyzerUnderlineInvoker;
import com.evtatec.internal.analyzer.voAnalyzerInkRange;
import com.evtatec.internal.analyzer.voAnalyzerUnderlineData;

public final class AnalyzerUnderline extends AnalyzerElement
{
	private static final IAnalyzerUnderlineInvoker iAnalyzerUnderlineInvoker;

	public final AnalyzerUnderlineData getData() throws IllegalStateException
	{
		final voAnalyzerUnderlineData voAnalyzerUnderlineData = iAnalyzerUnderlineInvoker.getData(this);
		// The casts keep only the low 32 bits of each character value, so 4294967298 would become
		// 2.
		return new AnalyzerUnderlineData((int) voAnalyzerUnderlineData.firstCharacter.get(),
		                                 (int) voAnalyzerUnderlineData.lastCharacter.get());
	}

	public final int getInkRangeCount() throws IllegalStateException
	{
		return iAnalyzerUnderlineInvoker.getInkRangeCount(this);
	}

	public final AnalyzerInkRange getInkRangeAt(int index) throws IllegalStateException,
	                                                              IndexOutOfBoundsException
	{
		final voAnalyzerInkRange voAnalyzerInkRange = iAnalyzerUnderlineInvoker.getInkRangeAt(this, index);
		// Each call builds a new object, so repeated calls at one index give equal but distinct
		// ranges.
		return new AnalyzerInkRange(voAnalyzerInkRange.stroke.get(),
		                            voAnalyzerInkRange.firstPoint.get(),
		                            voAnalyzerInkRange.lastPoint.get());
	}

	/* package */ AnalyzerUnderline(Engine engine,
	                                long   underlineAddr) throws NullPointerException,
	                                                             IllegalArgumentException
	{
		super(engine, underlineAddr);
	}

	static
	{
		iAnalyzerUnderlineInvoker = new IAnalyzerUnderlineInvoker();
	}
}
