/*
 * Wraps a native intervals object so it can be read both as a stroke set and as a list of ink
 * intervals. Stroke queries go through the stroke-set invoker and interval queries through the
 * intervals invoker, each acting on this object's native reference. Java-side values such as
 * cursors are copied into native structs before each call, and native results are copied back into
 * new Java objects.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Int32;
import com.evtatec.internal.engine.UInt8;
import com.evtatec.internal.ink.IInkIntervalsInvoker;
import com.evtatec.internal.ink.IInkStrokeSetInvoker;
import com.evtatec.internal.ink.ServiceInitializer;
import com.evtatec.internal.ink.voInkCursor;
import com.evtatec.internal.ink.voInkInterval;

public class InkIntervals extends EngineObject implements IInkStrokeSet {
	private static final IInkStrokeSetInvoker iInkStrokeSetInvoker = new IInkStrokeSetInvoker();
	private static final IInkIntervalsInvoker iInkIntervalsInvoker = new IInkIntervalsInvoker();
	
	static {
		ServiceInitializer.initialize();
	}	
	
	public int getStrokeCount() {
		return iInkStrokeSetInvoker.getStrokeCount(this);
	}

	public InkStroke getStrokeAt(int index) throws IndexOutOfBoundsException {
		// The count is fetched from native code on every call, so the bound tracks the current
		// contents.
		if (index < 0 || index >= getStrokeCount()) {
			throw new IndexOutOfBoundsException();
		}
		return (InkStroke) EngineObjectFactory.create(getEngine(), iInkStrokeSetInvoker.getStrokeAt(this, index));
	}

	public InkSegment toSegment() {
		return new InkSegment(getEngine(), iInkIntervalsInvoker.toSegment(this));
	}
	
	public int getIntervalCount() {
		return iInkIntervalsInvoker.getIntervalCount(this);
	}
	
	public InkInterval getIntervalAt(int index) throws IndexOutOfBoundsException {
		voInkInterval cpp_interval = new voInkInterval();
		// The invoker fills the empty native struct in place, and its two cursors are then copied
		// into a fresh InkInterval.
		iInkIntervalsInvoker.getIntervalAt(this, index, cpp_interval);
		return new InkInterval(cpp_interval);
	}
	
	public int lookup(InkCursor cursor) {
		voInkCursor cpp_cursor = new voInkCursor();
		cpp_cursor.stroke.set(cursor.stroke);
		cpp_cursor.point.set(cursor.point);
		// The boolean is encoded as 1 or 0 for the native cursor struct.
		cpp_cursor.included.set(cursor.included ? 1 : 0);
		Int32 cpp_interval_index = new Int32();
		// The out parameter is read only on a successful lookup, so a cursor outside every
		// interval yields -1.
		return iInkIntervalsInvoker.lookup(this, cpp_cursor, cpp_interval_index) ? cpp_interval_index.get() : -1;
	}
	
	public boolean intersects(InkIntervals intervals) {
		UInt8 cpp_equal = new UInt8();
		return iInkIntervalsInvoker.intersects(this, intervals, cpp_equal);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		// Exact class comparison means a subclass instance is never equal to a plain InkIntervals.
		if (getClass() != o.getClass()) {
			return false;
		}
		InkIntervals intervals = (InkIntervals) o;
		UInt8 cpp_equal = new UInt8();
		// Equal only when intersects returns true and the equal flag is also set to exactly 1.
		return iInkIntervalsInvoker.intersects(this, intervals, cpp_equal) && cpp_equal.get() == 1;
	}
	
	InkIntervals(Engine parent, long cpp_ref) throws NullPointerException, IllegalArgumentException {
		super(parent, cpp_ref);
	}
}
