/*
 * Line element whose endpoints are read through an invoker shared by the whole class. Each getData
 * call asks the invoker again and copies both x,y pairs into new AnalyzerPointData objects inside
 * a new immutable AnalyzerLineData.
 */
package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.internal.analyzer.IAnalyzerLineInvoker;
import com.evtatec.internal.analyzer.voAnalyzerLineData;

public final class AnalyzerLine extends AnalyzerElement
{
	private static final IAnalyzerLineInvoker iAnalyzerLineInvoker;

	public final AnalyzerLineData getData() throws IllegalStateException
	{
		final voAnalyzerLineData voAnalyzerLineData = iAnalyzerLineInvoker.getData(this);
		return new AnalyzerLineData(new AnalyzerPointData(voAnalyzerLineData.p1.x.get(),
		                                                  voAnalyzerLineData.p1.y.get()),
		                            new AnalyzerPointData(voAnalyzerLineData.p2.x.get(),
		                                                  voAnalyzerLineData.p2.y.get()));
	}

	/* package */ AnalyzerLine(Engine engine,
	                           long   lineAddr) throws NullPointerException,
	                                                   IllegalArgumentException
	{
		super(engine, lineAddr);
	}

	static
	{
		// Created once when the class loads and used by every instance.
		iAnalyzerLineInvoker = new IAnalyzerLineInvoker();
	}
}
