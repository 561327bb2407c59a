/*
 * Text line element read through an invoker shared by the class: geometry and justification, the
 * recognition result, underlines and ink ranges. getData and getInkRangeAt copy the invoker's
 * value objects into new immutable objects, while getResult and getUnderlineAt pass on what the
 * invoker returns. Underlines and ink ranges use count-then-index pairs, so callers read a count
 * before asking for indexes below it.
 */
package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.analyzer.IAnalyzerTextLineInvoker;
import com.evtatec.internal.analyzer.voAnalyzerInkRange;
import com.evtatec.internal.analyzer.voAnalyzerTextLineData;
import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.text.RecognitionResult;

public final class AnalyzerTextLine extends AnalyzerElement
{
	private static final IAnalyzerTextLineInvoker iAnalyzerTextLineInvoker;

	public final AnalyzerTextLineData getData() throws IllegalStateException
	{
		final voAnalyzerTextLineData voAnalyzerTextLineData = iAnalyzerTextLineInvoker.getData(this);
		// The justification value is mapped to an AnalyzerJustificationType with
		// TypeSafeEnum.valueOf and only element 0 of the returned array is used; an empty array
		// would throw ArrayIndexOutOfBoundsException here, and a null element would be refused by
		// the AnalyzerTextLineData constructor.
		return new AnalyzerTextLineData(new AnalyzerPointData(voAnalyzerTextLineData.topLeftPoint.x.get(),
		                                                      voAnalyzerTextLineData.topLeftPoint.y.get()),
		                                voAnalyzerTextLineData.width.get(),
		                                voAnalyzerTextLineData.height.get(),
		                                voAnalyzerTextLineData.orientation.get(),
		                                voAnalyzerTextLineData.baselinePos.get(),
		                                voAnalyzerTextLineData.textHeight.get(),
		                                TypeSafeEnum.valueOf(AnalyzerJustificationType.class, voAnalyzerTextLineData.justificationType.get())[0]);
	}

	public final RecognitionResult getResult() throws IllegalStateException
	{
		// The recognition result is returned as the invoker gives it, with no copy.
		return iAnalyzerTextLineInvoker.getResult(this);
	}

	public final int getUnderlineCount() throws IllegalStateException
	{
		return iAnalyzerTextLineInvoker.getUnderlineCount(this);
	}

	public final AnalyzerUnderline getUnderlineAt(int index) throws IllegalStateException,
	                                                                IndexOutOfBoundsException,
	                                                               LimitExceededException
	{
		// The underline element comes straight from the invoker; it can then be read with its own
		// getData and ink range methods.
		return iAnalyzerTextLineInvoker.getUnderlineAt(this, index);
	}

	public final int getInkRangeCount() throws IllegalStateException
	{
		return iAnalyzerTextLineInvoker.getInkRangeCount(this);
	}

	public final AnalyzerInkRange getInkRangeAt(int index) throws IllegalStateException,
	                                                              IndexOutOfBoundsException
	{
		// A new AnalyzerInkRange is built on each call from the three values of the invoker's
		// object.
		final voAnalyzerInkRange voAnalyzerInkRange = iAnalyzerTextLineInvoker.getInkRangeAt(this, index);
		return new AnalyzerInkRange(voAnalyzerInkRange.stroke.get(),
		                            voAnalyzerInkRange.firstPoint.get(),
		                            voAnalyzerInkRange.lastPoint.get());
	}

	/* package */ AnalyzerTextLine(Engine engine,
	                               long   textLineAddr) throws NullPointerException,
	                                                           IllegalArgumentException
	{
		super(engine, textLineAddr);
	}

	static
	{
		iAnalyzerTextLineInvoker = new IAnalyzerTextLineInvoker();
	}
}
