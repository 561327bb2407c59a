package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.geometry.LineSegment;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.geometry.voLineSegment;
import com.evtatec.internal.ink.IPrimitiveInvoker;
import com.evtatec.internal.ink.ServiceInitializer;
import com.evtatec.internal.ink.VO_INK_T;
import com.evtatec.internal.ink.voLinePrimitiveInitializer;

import java.io.UnsupportedEncodingException;

/** @interface */
public final class LinePrimitive extends InkStroke {

	/**
	 * One shared invoker serves every primitive; each call passes the primitive itself.
	 */
	private static final IPrimitiveInvoker iPrimitiveInvoker = new IPrimitiveInvoker();

	static {
		// Runs once when the class loads, so the ink services are initialized before any create.
		ServiceInitializer.initialize();
	}

	/**
	 * Same as the five-argument create, with no text.
	 */
	public static final LinePrimitive create(final Engine engine, final LineSegment data, DecorationType firstDecoration, DecorationType lastDecoration) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		return create(engine, data, firstDecoration, lastDecoration, null);
	}

	/**
	 * Constructs a line primitive with an optional associated text.
	 * @param engine the Engine instance to use for processing
	 * @param data the line segment data
	 * @param firstDecoration decoration at the beginning, NONE if null
	 * @param lastDecoration decoration at the end, NONE if null
	 * @param text optional text
	 * @throws NullPointerException if engine or data is null
	 */
	public static final LinePrimitive create(final Engine engine, final LineSegment data, DecorationType firstDecoration, DecorationType lastDecoration, String text) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {

		if (engine == null)
			throw new NullPointerException("invalid parent engine: null is not allowed");
		if (data == null)
			throw new NullPointerException("invalid data: null is not allowed");

		// A null decoration becomes NONE, so callers may pass null for either end.
		if (firstDecoration == null)
			firstDecoration = DecorationType.NONE;

		if (lastDecoration == null)
			lastDecoration = DecorationType.NONE;

		final voLinePrimitiveInitializer initializer = new voLinePrimitiveInitializer();
		initializer.data.copyFrom(data);
		initializer.firstDecoration.set(firstDecoration.getValue());
		initializer.lastDecoration.set(lastDecoration.getValue());
		initializer.charset.set(0L);

		// With no text only byteCount is set, to 0.
		if (text == null)
			initializer.label.byteCount.set(0L);
		else {
			try {
				// byteCount is the UTF-8 length in bytes, not in chars: "é" is one char but two
				// bytes.
				byte[] bytes = text.getBytes("UTF-8");
				initializer.label.bytes.set(Int8.newArray(bytes)[0]);
				initializer.label.byteCount.set(bytes.length);
			} catch (UnsupportedEncodingException e) {
				// Every JVM must support UTF-8, so this branch is not expected to run.
				throw new AssertionError("Non conforming JVM");
			}
		}

		// The native object is built from the initializer's memory and size.
		return new LinePrimitive(engine, Library.createObject(engine.getNativeReference(), VO_INK_T.VO_LinePrimitive.getValue(), new Pointer(initializer), initializer.getSize()));
	}

	/**
	 * Gets the geometry data of the primitive as a {@link LineSegment}
	 * 
	 * @param  data
	 *           the line segment data
	 */
	public final void getData(LineSegment data) {
		// Fills the caller's LineSegment rather than returning a new one.
		final voLineSegment vo = new voLineSegment();
		iPrimitiveInvoker.getData(this, vo);
		vo.copyTo(data);
	}

	/** Returns the decoration at the first extremity of the line */
	public DecorationType getFirstDecoration() {
		final int value = iPrimitiveInvoker.getFirstDecoration(this);
		// valueOf returns an array of matches; the first one is taken.
		return DecorationType.valueOf(DecorationType.class, value)[0];
	}

	/** Returns the angle of the first tangent */
	public float getFirstTangentAngle() {
		return iPrimitiveInvoker.getFirstTangentAngle(this);
	}

	/** Returns the decoration at the last extremity of the line */
	public DecorationType getLastDecoration() {
		final int value = iPrimitiveInvoker.getLastDecoration(this);
		return DecorationType.valueOf(DecorationType.class, value)[0];
	}

	/** Returns the angle of the last tangent */
	public float getLastTangentAngle() {
		return iPrimitiveInvoker.getLastTangentAngle(this);
	}

	LinePrimitive(Engine engine, long jniValue) throws NullPointerException, IllegalArgumentException {
		super(engine, jniValue);
	}
}
