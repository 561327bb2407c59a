package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.Iterator;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.ink.IInkTagIteratorInvoker;

import java.util.NoSuchElementException;

/** @interface */
public final class InkTagIterator extends Iterator {

	/**
	 * One shared invoker serves every iterator; each call passes the iterator itself to say which
	 * native iterator to act on.
	 */
	static final IInkTagIteratorInvoker iInkTagIteratorInvoker = new IInkTagIteratorInvoker();

	/**
	 * Removes from the underlying collection the last element returned by the
	 * iterator.
	 */
	@Override
	public final void remove() throws IllegalStateException, NoSuchElementException {
		iInkTagIteratorInvoker.remove(this);
	}

	/**
	 * Returns the tag id of the current tag
	 */
	public final long getId() throws IllegalStateException, NoSuchElementException {
		return iInkTagIteratorInvoker.getId(this);
	}

	/**
	 * Returns the tag name of the current tag
	 */
	public final String getName() throws IllegalStateException, NoSuchElementException {
		return iInkTagIteratorInvoker.getName(this);
	}

	/**
	 * Returns the tag segment of the current tag
	 */
	public final InkSegment getSegment() throws IllegalStateException, NoSuchElementException {
		// Each call wraps the native segment in a new InkSegment bound to this iterator's engine.
		return new InkSegment(getEngine(), iInkTagIteratorInvoker.getSegment(this));
	}

	/**
	 * Returns the tag data of the current tag
	 * 
	 * @return the tag's data, or null if no data
	 */
	public final EngineObject getData() throws IllegalStateException, NoSuchElementException {
		final Engine engine = getEngine();
		final long engineRef = engine.getNativeReference();
		final long objectRef = iInkTagIteratorInvoker.getData(this);
		// A zero reference means the current tag has no data, so null is returned before any type
		// lookup.
		if (objectRef == 0L)
			return null;

		// The native type is read first so the factory can build the wrapper class that matches
		// it.
		return EngineObjectFactory.create(engine, Library.getType(engineRef, objectRef), objectRef);
	}

	/**
	 * Set the tag data of the tag object at the current position
	 */
	public final void setData(EngineObject value) throws IllegalStateException, NoSuchElementException {
		iInkTagIteratorInvoker.setData(this, value);
	}

	InkTagIterator(Engine engine, long jniValue) throws NullPointerException, IllegalArgumentException {
		super(engine, jniValue);
	}
}
