/*
 * Reads the entries of a JSON object: Json.getObjectEntries creates it from an invoker handle, and
 * getKey and getValue read the current entry through a shared IJsonObjectIteratorInvoker.
 */
package com.evtatec.json;

import com.evtatec.engine.Engine;
import com.evtatec.engine.Iterator;
import com.evtatec.internal.json.IJsonObjectIteratorInvoker;

public class JsonObjectIterator extends Iterator {
	private static final IJsonObjectIteratorInvoker iJsonObjectIteratorInvoker = new IJsonObjectIteratorInvoker();

	public String getKey() {
		return iJsonObjectIteratorInvoker.getKey(this);
	}

	public Json getValue() {
		// Each call wraps the returned handle in a new Json on the same engine.
		return new Json(getEngine(), iJsonObjectIteratorInvoker.getValue(this));
	}

	/* package */JsonObjectIterator(Engine engine, long cObject) {
		super(engine, cObject);
	}
}
