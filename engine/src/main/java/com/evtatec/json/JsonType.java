/*
 * Lists the six kinds of JSON value that Json.getType returns, as TypeSafeEnum constants created
 * with the no-argument constructor, so their values are left to TypeSafeEnum.
 */
package com.evtatec.json;

import com.evtatec.internal.engine.TypeSafeEnum;

public class JsonType extends TypeSafeEnum
{
	private static final long serialVersionUID = 1L;
	public static final JsonType NULL = new JsonType();
	public static final JsonType STRING = new JsonType();
	public static final JsonType NUMBER = new JsonType();
	public static final JsonType BOOLEAN = new JsonType();
	public static final JsonType OBJECT = new JsonType();
	public static final JsonType ARRAY = new JsonType();
	private JsonType() {}
	private JsonType(int value)
	{
		super(value);
	}
}
