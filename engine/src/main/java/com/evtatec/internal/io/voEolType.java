/*
 * Type-safe enum of line-ending styles for formatter initializers. No constant has an explicit id,
 * so TypeSafeEnum assigns every value; ToStringHelper passes UNIX.
 */
package com.evtatec.internal.io;

import com.evtatec.internal.engine.TypeSafeEnum;

final public class voEolType extends TypeSafeEnum
{
	private static final long serialVersionUID = 1L;

	private voEolType()
	{
		super();
	}

	private voEolType(int id)
	{
		super(id);
	}

	public static final voEolType UNIX = new voEolType();
	public static final voEolType WINDOWS = new voEolType();
	public static final voEolType MAC = new voEolType();
}
