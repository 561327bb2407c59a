/*
 * Type-safe enum of native interface identifiers used to look up interfaces on engine objects.
 * VO_IFileSystem is given 210 explicitly, and the other constants use the no-argument constructor,
 * whose numbering comes from TypeSafeEnum.
 */
package com.evtatec.internal.io;

import com.evtatec.internal.engine.TypeSafeEnum;

final public class VO_IO_I extends TypeSafeEnum
{
	private static final long serialVersionUID = 1L;

	private VO_IO_I()
	{
		super();
	}

	private VO_IO_I(int id)
	{
		super(id);
	}

	static final VO_IO_I VO_IFileSystem = new VO_IO_I(210);
	static final VO_IO_I VO_IFileStream = new VO_IO_I();
	static final VO_IO_I VO_IMediaManager = new VO_IO_I();
	static final VO_IO_I VO_IMediaHandler = new VO_IO_I();
	static final VO_IO_I VO_IMediaHandlerIterator = new VO_IO_I();
	static final VO_IO_I VO_IPrintFormatter = new VO_IO_I();
	static final VO_IO_I VO_IStringPrintFormatter = new VO_IO_I();
}
