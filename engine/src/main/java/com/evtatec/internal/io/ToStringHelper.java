/*
 * Turns an engine object into Java text by means of a native string print formatter that this
 * helper owns. create makes that formatter, with a zero charset and Unix line endings, and wraps
 * its reference. toString then clears the formatter, prints the object into it and reads the text
 * back, in that order. The two invokers are stateless and shared by every instance.
 */
package com.evtatec.internal.io;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;

public class ToStringHelper extends EngineObject
{
	private final static IPrintFormatterInvoker iPrintFormatterInvoker = new IPrintFormatterInvoker();
	private final static IStringPrintFormatterInvoker iStringPrintFormatterInvoker = new IStringPrintFormatterInvoker();

	public final static ToStringHelper create(Engine engine)
	{
		long engineRef = engine.getNativeReference();

		voStringPrintFormatterInitializer initializer = new voStringPrintFormatterInitializer();
		initializer.charset.set(0L);
		initializer.eolType.set(voEolType.UNIX.getValue());
		long formatter = Library.createObject(engineRef, VO_IO_T.VO_StringPrintFormatter.getValue(), new Pointer(initializer));
		// A zero reference means creation failed, so Library.getError is called before the wrapper
		// is built.
		if (formatter==0)
		{
			Library.getError(engineRef);
		}

		return new ToStringHelper(engine, formatter);
	}

	ToStringHelper(Engine engine, long reference)
	{
		super(engine, reference);
	}

	/**
	 * The clear step runs first so the text read back is built from this object's print call.
	 */
	public String toString(EngineObject object)
	{
		iStringPrintFormatterInvoker.clear(this);
		iPrintFormatterInvoker.printObject(this, object);
		return iStringPrintFormatterInvoker.toString(this);
	}
}
