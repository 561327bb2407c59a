/*
 * Type-safe enum of native object type identifiers passed to Library.createObject. VO_FileSystem
 * is given 200 explicitly, and the rest use TypeSafeEnum's no-argument numbering. ToStringHelper
 * uses VO_StringPrintFormatter's value.
 */
package com.evtatec.internal.io;

import com.evtatec.internal.engine.TypeSafeEnum;

final public class VO_IO_T extends TypeSafeEnum
{
	private static final long serialVersionUID = 1L;

	private VO_IO_T()
	{
		super();
	}

	private VO_IO_T(int id)
	{
		super(id);
	}

	public static final VO_IO_T VO_FileSystem = new VO_IO_T(200);
	public static final VO_IO_T VO_FileStream = new VO_IO_T();
	public static final VO_IO_T VO_MediaManager = new VO_IO_T();
	public static final VO_IO_T VO_MediaHandler = new VO_IO_T();
	public static final VO_IO_T VO_MediaHandlerIterator = new VO_IO_T();
	public static final VO_IO_T VO_PrintFormatter = new VO_IO_T();
	public static final VO_IO_T VO_StringPrintFormatter = new VO_IO_T();
}
