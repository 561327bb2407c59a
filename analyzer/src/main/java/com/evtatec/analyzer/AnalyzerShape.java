/*
 * Shape element whose only query, getSegment, passes this instance to an invoker shared by the
 * class and returns its ShapeSegment unchanged; instances come from the package-private
 * constructor with an engine and an address.
 */
package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.internal.analyzer.IAnalyzerShapeInvoker;
import com.evtatec.shape.ShapeSegment;

public final class AnalyzerShape extends AnalyzerElement
{
	private static final IAnalyzerShapeInvoker iAnalyzerShapeInvoker;

	public final ShapeSegment getSegment() throws IllegalStateException
	{
		return iAnalyzerShapeInvoker.getSegment(this);
	}

	/* package */ AnalyzerShape(Engine engine,
	                            long   shapeAddr) throws NullPointerException,
	                                                    IllegalArgumentException
	{
		super(engine, shapeAddr);
	}

	static
	{
		iAnalyzerShapeInvoker = new IAnalyzerShapeInvoker();
	}
}
