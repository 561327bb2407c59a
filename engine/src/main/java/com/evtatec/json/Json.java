/*
 * Wraps a JSON value held by an Engine as a long handle and forwards every operation to one shared
 * IJsonInvoker. The static factories and parse ask the invoker for a new handle and wrap it
 * through the package-private constructor. Accessors and mutators pass this wrapper back to the
 * invoker, while child values, array elements and entry iterators come back as new wrappers bound
 * to the same engine. The static block runs ServiceInitializer.initialize() during class
 * initialization, before the invoker field is created, because static initializers run in textual
 * order.
 */
package com.evtatec.json;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.ServiceInitializer;
import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.json.IJsonInvoker;

public class Json extends EngineObject{
	static{
		ServiceInitializer.initialize();
	}
	private static final IJsonInvoker iJsonInvoker = new IJsonInvoker();

	public final JsonType getType() {
		// The invoker returns a type code, which TypeSafeEnum.valueOf maps back to JsonType
		// constants; only the first element of the resulting array is returned.
		return TypeSafeEnum.<JsonType> valueOf(JsonType.class, iJsonInvoker.getType(this))[0];
	}

	/** Json factory methods **/
	public static final Json createNull(Engine engine) {
		return new Json(engine, iJsonInvoker.createNull(engine));
	}
	public static final Json createString(Engine engine, String value) {
		return new Json(engine, iJsonInvoker.createString(engine, value));
	}
	public static final Json createNumber(Engine engine, double value) {
		return new Json(engine, iJsonInvoker.createNumber(engine, value));
	}
	public static final Json createBoolean(Engine engine, boolean value) {
		return new Json(engine, iJsonInvoker.createBoolean(engine, value));
	}
	public static final Json createObject(Engine engine) {
		return new Json(engine, iJsonInvoker.createObject(engine));
	}
	public static final Json createArray(Engine engine) {
		return new Json(engine, iJsonInvoker.createArray(engine));
	}
	public static final Json parse(Engine engine, String value) {
		return new Json(engine, iJsonInvoker.parse(engine, value));
	}

	public static final Json createStringFromTimestamp(Engine engine, long value) {
		// The conversion from the long timestamp to a JSON string happens inside the invoker, not
		// in Java.
		return new Json(engine, iJsonInvoker.createStringFromTimestamp(engine, value));
	}

	public String getStringValue() throws InvalidOperationException{
		return iJsonInvoker.getStringValue(this);
	}
	public double getNumberValue() throws InvalidOperationException{
		return iJsonInvoker.getNumberValue(this);
	}
	public boolean getBooleanValue() throws InvalidOperationException{
		return iJsonInvoker.getBooleanValue(this);
	}
	public JsonObjectIterator getObjectEntries() throws InvalidOperationException{
		// The iterator shares this value's engine, and its handle comes from the invoker.
		return  new JsonObjectIterator(getEngine(), iJsonInvoker.getObjectEntries(this));
	}
	public Json getObjectEntryValue(String key) throws InvalidOperationException{
		// A handle of 0 means the key has no entry, so null is returned instead of a wrapper
		// around an empty handle.
		long cValue = iJsonInvoker.getObjectEntryValue(this, key);
		return 0 == cValue ? null : new Json(getEngine(), cValue);
	}
	public void putObjectEntry(String key, Json value) throws InvalidOperationException{
		iJsonInvoker.putObjectEntry(this, key, value);
	}
	public void removeObjectEntry(String key) throws InvalidOperationException{
		iJsonInvoker.removeObjectEntry(this, key);
	}
	public int getArrayLength() throws InvalidOperationException{
		return  iJsonInvoker.getArrayLength(this);
	}
	public Json getArrayValueAt(int index) throws InvalidOperationException, IndexOutOfBoundsException{
		// Unlike getObjectEntryValue, the handle is wrapped without a 0 check; an out-of-range
		// index is declared to raise IndexOutOfBoundsException.
		return  new Json(getEngine(), iJsonInvoker.getArrayValueAt(this, index));
	}
	public void insertArrayValueAt(int index, Json object) throws InvalidOperationException{
		iJsonInvoker.insertArrayValueAt(this, index, object);
	}
	public void removeArrayValueAt(int index) throws InvalidOperationException, IndexOutOfBoundsException{
		iJsonInvoker.removeArrayValueAt(this, index);
	}

	public long getStringValueAsTimestamp() throws InvalidOperationException, IllegalStateException {
		return iJsonInvoker.getStringValueAsTimestamp(this);
	}

	/* package */Json(Engine engine, long cObject) {
		// Package-private, so only code in this package, such as the factories and
		// JsonObjectIterator, can wrap a raw handle.
		super(engine, cObject);
	}
}
