/*
 * Renders one engine object into a native print formatter through that formatter's print
 * interface. It looks up the interface on the formatter, builds a zero-terminated format string in
 * native byte cells, and fills a parameter list with the engine, formatter, format and object
 * references. If the print function returns false, it calls Library.getError with the engine
 * reference.
 */
package com.evtatec.internal.io;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

final public class IPrintFormatterInvoker
{
	private final static int IFACE = VO_IO_I.VO_IPrintFormatter.getValue();

	// function indexes
	private final static int PRINT = 0;

	public final void printObject(EngineObject formatter, EngineObject object)
	{
		long engine = formatter.getEngine().getNativeReference();
		long target = formatter.getNativeReference();
		long inObject = object.getNativeReference();

		long iface = Library.getInterface(engine, target, IFACE);

		// The three format characters plus a zero byte make a C-style string of length three.
		Int8 [] sFormat = Int8.newArray(4);// memory layout must persist during PRINT call
		sFormat[0].set((byte) '%');
		sFormat[1].set((byte) '!');
		sFormat[2].set((byte) 'p');
		sFormat[3].set(0);

		PrintObjectParameters parameters = new PrintObjectParameters();
		parameters.engine.set(engine);
		parameters.target.set(target);
		// Only the first cell is passed, so the native side finds the string's end by the zero
		// byte in the last cell.
		parameters.format.set(sFormat[0]);
		parameters.object.set(inObject);

		if (!Library.invokeBooleanInterfaceFunction(engine, iface, PRINT, parameters))
		{
			Library.getError(engine);
		}
	}

	private static final class PrintObjectParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer();
		final OpaquePointer target = new OpaquePointer();
		final Pointer format = new Pointer();
		final OpaquePointer object = new OpaquePointer();
	}
}
