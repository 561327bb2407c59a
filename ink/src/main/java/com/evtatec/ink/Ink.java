package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.HistoryManager;
import com.evtatec.engine.IVersionable;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.geometry.Transform;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.IVersionableInvoker;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.VO_ENGINE_T;
import com.evtatec.internal.ink.IInkInvoker;
import com.evtatec.internal.ink.IInkStrokeSetInvoker;
import com.evtatec.internal.ink.ServiceInitializer;
import com.evtatec.internal.ink.VO_INK_T;
import com.evtatec.internal.ink.voInkInitializer;
import com.evtatec.internal.ink.voInkInterval;
import com.evtatec.internal.ink.voInkTagQuery;

import java.io.UnsupportedEncodingException;

/**
 * Native-backed stroke collection that also supports history and locking through IVersionable.
 */
public final class Ink extends EngineObject implements IInkStrokeSet, IVersionable {

	/**
	 * The invokers are shared by all Ink instances; every call passes the ink itself.
	 */
	private static final IInkStrokeSetInvoker iInkStrokeSetInvoker = new IInkStrokeSetInvoker();
	private static final IInkInvoker iInkInvoker = new IInkInvoker();
	private static final IVersionableInvoker iVersionableInvoker = new IVersionableInvoker();
	
	static {
		// Runs at class load, before any static create or instance call can reach the native
		// library.
		ServiceInitializer.initialize();
	}

	/**
	 * Creates a default ink object.
	 *
	 * @param engine the engine that will allocate the ink
	 * @return a new instance of ink.
	 * @throws NullPointerException if engine is <code>null</code>
	 * @throws IllegalStateException if engine is disposed
	 * @throws LimitExceededException if a resources limit would be exceeded by the construction
	 * @throws OutOfMemoryException if there is not enough memory to create the object
	 */
	public static final Ink create(Engine engine) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		if (engine == null) {
			throw new NullPointerException("invalid parent engine: null is not allowed");
		}
		
		// No initializer is passed, so the native side uses its default stroke format.
		return new Ink(engine, Library.createObject(engine.getNativeReference(), VO_INK_T.VO_Ink.getValue()));
	}
	
	/**
	 * Creates a default ink object with given strokes format.
	 *
	 * @param engine the engine that will allocate the ink
	 * @param strokesFormat a strokes format containing the channel indices
	 * @return a new instance of ink.
	 * @throws NullPointerException if engine or strokesFormat is <code>null</code>
	 * @throws IllegalStateException if engine is disposed
	 * @throws LimitExceededException if a resources limit would be exceeded by the construction
	 * @throws OutOfMemoryException if there is not enough memory to create the object
	 */
	public static final Ink create(Engine engine, InkStrokeFormat strokesFormat) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		if (engine == null) {
			throw new NullPointerException("invalid parent engine: null is not allowed");
		} else if (strokesFormat == null) {
			throw new NullPointerException("invalid stroke format: null is not allowed");
		}
		// Only the native reference of the format is stored in the initializer.
		long cpp_ref_strokesFormat = strokesFormat.getNativeReference();
		voInkInitializer initializer = new voInkInitializer();
		initializer.strokeFormat.set(cpp_ref_strokesFormat);
		return new Ink(engine, Library.createObject(engine.getNativeReference(), VO_INK_T.VO_Ink.getValue(), new Pointer(initializer), initializer.getSize()));
	}

	@Override
	public HistoryManager getHistoryManager() throws IllegalStateException {
		// A native reference of 0 means there is no history manager, and null is returned; callers
		// must check for null.
		long cpp_ref = iVersionableInvoker.getHistoryManager(this);
		return (HistoryManager) (cpp_ref == 0L ? null : EngineObjectFactory.create(getEngine(), VO_ENGINE_T.VO_HistoryManager.getValue(), cpp_ref));
	}

	@Override
	public void lock() throws IllegalStateException {
		iVersionableInvoker.lock(this);
	}

	@Override
	public void unlock() throws IllegalStateException {
		iVersionableInvoker.unlock(this);
	}

	/**
	 * Add a update listener
	 * 
	 * @param listener
	 * @throws NullPointerException
	 *             if listener is <code>null</code>
	 * @throws IllegalStateException
	 *             if ink has gone out of scope
	 */
	public void addListener(InkUpdateListener listener) {
		// Rejected on the Java side so that a null listener never reaches the native call.
		if (listener == null) {
			throw new NullPointerException("invalid listener: null is not allowed");
		}
		iInkInvoker.addListener(this, listener);
	}

	/**
	 * Remove a update listener
	 * 
	 * @param listener
	 * @throws NullPointerException
	 *             if listener is <code>null</code>
	 * @throws IllegalStateException
	 *             if ink has gone out of scope
	 */
	public void removeListener(InkUpdateListener listener) {
		if (listener == null) {
			throw new NullPointerException("invalid listener: null is not allowed");
		}
		iInkInvoker.removeListener(this, listener);
	}
	
	/**
	 * Get the number of strokes in the set
	 * 
	 * @return the number of strokes in the range
	 * @throws IllegalStateException
	 *             if stroke set has gone out of scope
	 */
	@Override
	public int getStrokeCount() {
		return iInkStrokeSetInvoker.getStrokeCount(this);
	}
	
	/**
	 * Get the stroke at a given position
	 * 
	 * @param index
	 *            The requested stroke index.
	 * @return An engine stroke
	 * @throws IndexOutOfBoundsException
	 *             if index is <0 or >= size
	 * @throws IllegalStateException
	 *             if stroke set has gone out of scope
	 */
	@Override
	public InkStroke getStrokeAt(int index) throws IndexOutOfBoundsException {
		// The bounds are checked against the current count, at the cost of one extra native call:
		// with 3 strokes, only 0, 1 and 2 pass.
		if (index < 0 || index >= getStrokeCount()) {
			throw new IndexOutOfBoundsException();
		}
		// The factory builds the wrapper for whatever native type it finds; the cast fails with
		// ClassCastException if that type is not a stroke.
		return (InkStroke) EngineObjectFactory.create(getEngine(), iInkStrokeSetInvoker.getStrokeAt(this, index));
	}
	
	/**
	 * Adds one stroke to ink
	 *
	 * @param stroke a stroke to be added to ink, it is copied
	 * @throws NullPointerException if stroke is <code>null</code>
	 * @throws IllegalArgumentException if stroke does not match the supported channels
	 * @throws IllegalStateException if stroke or ink has gone out of scope
	 */
	public void addStroke(InkStroke stroke) {
		if (stroke == null) {
			throw new NullPointerException("invalid stroke: null is not allowed");
		}
		iInkInvoker.addStroke(this, stroke);
	}

	/**
	 * Adds one stroke to ink, tagged with given tags
	 *
	 * @param stroke a stroke to be added to ink, it is copied
	 * @param tags an array of tag id
	 * @throws NullPointerException if stroke or tags is <code>null</code>
	 * @throws IllegalArgumentException if stroke does not match the supported channels
	 * @throws IllegalStateException if stroke or ink has gone out of scope
	 */
	public void addStroke(InkStroke stroke, long[] tags) {
		if (stroke == null) {
			throw new NullPointerException("invalid stroke: null is not allowed");
		} else if (tags == null) {
			// Only null is rejected; an empty tags array passes through to the native call.
			throw new NullPointerException("invalid tags: null is not allowed");
		}
		iInkInvoker.addStrokeEx(this, stroke, tags);
	}
	
	/**
	 * Adds a set of strokes to ink
	 *
	 * @param strokeSet an ink stroke set, strokes are copied.
	 * @throws NullPointerException if strokeSet is <code>null</code>
	 * @throws InvalidObjectException if strokeSet is not an EngineObject
	 * @throws IllegalArgumentException if strokeSet does not match the supported channels
	 * @throws IllegalStateException if strokeSet or ink has gone out of scope
	 */
	public void paste(IInkStrokeSet strokeSet) {
		if (strokeSet == null) {
			throw new NullPointerException("invalid strokeSet: null is not allowed");
		}
		// The native call needs a native reference, so an IInkStrokeSet that is not an
		// EngineObject is rejected before the call.
		if (!(strokeSet instanceof EngineObject)) {
			throw new InvalidObjectException("invalid strokeSet: must be an EngineObject");
		}
		iInkInvoker.paste(this, (EngineObject) strokeSet);
	}
	
	/**
	 * Delete in the given interval
	 *
	 * @param intervals the interval to be deleted
	 * @throws NullPointerException if intervals is <code>null</code>
	 * @throws IllegalArgumentException if intervals does not match the supported channels
	 * @throws IllegalStateException if intervals or ink has gone out of scope
	 */
	public void erase(InkIntervals intervals) {
		if (intervals == null) {
			throw new NullPointerException("invalid intervals: null is not allowed");
		}
		iInkInvoker.erase(this, intervals);
	}
	
	/**
	 * Chop strokes in the given interval
	 *
	 * @param intervals the interval to be chopped
	 * @throws NullPointerException if intervals is <code>null</code>
	 * @throws IllegalArgumentException if intervals does not match the supported channels
	 * @throws IllegalStateException if intervals or ink has gone out of scope
	 */
	public void chop(InkIntervals intervals) {
		if (intervals == null) {
			throw new NullPointerException("invalid intervals: null is not allowed");
		}
		iInkInvoker.chop(this, intervals);
	}
	
	/**
	 * Transform strokes in the given interval by the given transform
	 *
	 * @param intervals the interval ink is transformed. These intervals can belong to the source ink
	 * @param transform a general 3D transform, project on XY before being applied
	 * @throws NullPointerException if intervals or transform is <code>null</code>
	 * @throws IllegalArgumentException if intervals does not match the supported channels
	 * @throws IllegalStateException if intervals or ink has gone out of scope
	 */
	public void transform(InkIntervals intervals, Transform transform) {
		if (intervals == null) {
			throw new NullPointerException("invalid intervals: null is not allowed");
		} else if (transform == null) {
			throw new NullPointerException("invalid transform: null is not allowed");
		}
		iInkInvoker.transform(this, intervals, transform);
	}

	/**
	 * Get collection of raw strokes as they were before applying calibration, removing NAN flags, and correcting time...
	 *
	 * @return an ink stroke set, strokes are referenced.
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public IInkStrokeSet getRawStrokes() {
		// The result is always wrapped as InkStrokeSet and not built through the factory.
		return new InkStrokeSet(getEngine(), iInkInvoker.getRawStrokes(this));
	}
	
	/**
	 * Get stroke per stroke inked covering
	 *
	 * @return the inked interval
	 * @throws IllegalArgumentException if stroke has a different strokes format
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public InkInterval getStrokeInterval(InkStroke stroke) {
		// The native side fills this struct in place; InkInterval then copies both cursors out of
		// it.
		voInkInterval interval = new voInkInterval();
		iInkInvoker.getStrokeInterval(this, stroke, interval);
		return new InkInterval(interval);
	}
	
	/**
	 * Tag covered strokes with a new tag (assigning automatically a tag id, stored in the return value)
	 *
	 * @param name the tag name, this is the way tag will be searched (e.g. "*shape", "icon-pad*")
	 * @return a new tag id
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public long addTag(String name) {
		// Passes null intervals and null data; only the name is given.
		return iInkInvoker.addTag(this, name, null, null);
	}

	/**
	 * Tag any ink designated by intervals with a new tag id
	 *
	 * @param name the tag name, this is the way tag will be searched (e.g. "*shape", "icon-pad*")
	 * @param intervals the interval to be tagged
	 * @return a new tag id
	 * @throws IllegalArgumentException if intervals does not match the supported channels
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public long addTag(String name, InkIntervals intervals) {
		return iInkInvoker.addTag(this, name, intervals, null);
	}
	
	/**
	 * Tag covered strokes with a new tag (assigning automatically a tag id, stored in the return value)
	 *
	 * @param name the tag name, this is the way tag will be searched (e.g. "*shape", "icon-pad*")
	 * @param intervals the interval to be tagged
	 * @param data extra data associated with the tag
	 * @return a new tag id
	 * @throws IllegalArgumentException if intervals does not match the supported channels
	 * @throws IllegalArgumentException if data is not a valid ink layer
	 * @throws IllegalArgumentException if data is already associated with a tag
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public long addTag(String name, InkIntervals intervals, EngineObject data) {
		return iInkInvoker.addTag(this, name, intervals, data);
	}

	/**
	 * Update tag with interval
	 *
	 * @param tag the id of the tag that has to be updated
	 * @param newIntervals a new interval with which update the tag
	 * @throws NullPointerException if newIntervals is <code>null</code>
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public void updateTag(long tag, InkIntervals newIntervals ) {
		if(newIntervals == null) {
			throw new NullPointerException("newIntervals can't be null");
		}
		// Data is passed as null here, while the intervals are required.
		iInkInvoker.updateTag(this, tag, newIntervals, null);
	}
	
	/**
	 * Update tag with interval and data
	 *
	 * @param tag the id of the tag that has to be updated
	 * @param newIntervals a new interval with which update the tag
	 * @param newData new data with which update the tag
	 * @throws NullPointerException if both newIntervals and newData are <code>null</code>
	 * @throws IllegalArgumentException if newData is not a valid ink layer
	 * @throws IllegalArgumentException if newData is already associated with a tag
	 * @throws IllegalStateException if ink has gone out of scope
	 * @see #updateTag(long, InkIntervals)
	 */
	public void updateTag(long tag, InkIntervals newIntervals, EngineObject newData) {
		// At least one of the two must be given; either one alone is accepted.
		if((newIntervals == null) && (newData == null)) {
			throw new NullPointerException("newIntervals and newData can't be both null");
		}
		iInkInvoker.updateTag(this, tag, newIntervals, newData);
	}
	
	/**
	 * Return the number of matching tags.
	 * <p>
	 * Note, this method returns the same number as the size of the iterator that would be returned by the call tagLookup(query).
	 *
	 * @param query a query
	 * @return number of results
	 * @throws NullPointerException if query is <code>null</code>
	 * @throws IllegalArgumentException if query is invalid, i.e.intervals set without overlap mode
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public int tagLookupCount(InkTagQuery query) {
		if (query == null) {
			throw new NullPointerException("invalid query: null is not allowed");
		} else if (query.intervals != null && query.mode == null) {
			throw new IllegalArgumentException("invalid query: match mode must be set if intervals is set");
		}
		voInkTagQuery cpp_query = new voInkTagQuery();
		// A missing id is encoded as -1.
		cpp_query.id.set(query.id == null ? -1L : query.id.longValue());
		if (query.name == null) {
			// A null name becomes a byte count of 0 with no bytes set.
			cpp_query.name.byteCount.set(0L);
		} else {
			try {
				// byteCount is the UTF-8 byte length: the name "é" gives 2.
				byte[] queryNameUTF8 = query.name.getBytes("UTF-8");
				cpp_query.name.bytes.set(Int8.newArray(queryNameUTF8)[0]);
				cpp_query.name.byteCount.set(queryNameUTF8.length);
			} catch (UnsupportedEncodingException e) {
				// This line should never be reached as UTF-8 is guaranteed to be available.
				throw new AssertionError("Non conforming JVM");
			}
		}
		cpp_query.charset.set(0L);
		// Null intervals and a null mode are both encoded as 0.
		cpp_query.intervals.set(query.intervals == null ? 0L : query.intervals.getNativeReference());
		cpp_query.mode.set(query.mode == null ? 0 : query.mode.getValue());
		// tagLookup builds the same query field by field; keep the two in step so this count
		// matches the number of tags the iterator returns.
		return iInkInvoker.tagLookupCount(this, cpp_query);
	}
	
	/**
	 * Perform a tag look up
	 *
	 * @param query a query
	 * @return an iterator of tags which are satisfiying the query
	 * @throws NullPointerException if query is <code>null</code>
	 * @throws IllegalArgumentException if query is invalid, i.e. intervals set without overlap mode
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public InkTagIterator tagLookup(InkTagQuery query) {
		if (query == null) {
			throw new NullPointerException("invalid query: null is not allowed");
		} else if (query.intervals != null && query.mode == null) {
			throw new IllegalArgumentException("invalid query: match mode must be set if intervals is set");
		}
		voInkTagQuery cpp_query = new voInkTagQuery();
		cpp_query.id.set(query.id == null ? -1L : query.id.longValue());
		if (query.name == null) {
			cpp_query.name.byteCount.set(0L);
		} else {
			try {
				byte[] queryNameUTF8 = query.name.getBytes("UTF-8");
				cpp_query.name.bytes.set(Int8.newArray(queryNameUTF8)[0]);
				cpp_query.name.byteCount.set(queryNameUTF8.length);
			} catch (UnsupportedEncodingException e) {
				// This line should never be reached as UTF-8 is guaranteed to be available.
				throw new AssertionError("Non conforming JVM");
			}
		}
		cpp_query.charset.set(0L);
		cpp_query.intervals.set(query.intervals == null ? 0L : query.intervals.getNativeReference());
		cpp_query.mode.set(query.mode == null ? 0 : query.mode.getValue());
		// The native iterator reference is wrapped together with this ink's engine.
		return new InkTagIterator(getEngine(), iInkInvoker.tagLookup(this, cpp_query));
	}

	/**
	 * Get stroke unique id
	 * 
	 * @return the strokes unique id
	 * @throws NullPointerException if stroke is <code>null</code>
	 * @throws IllegalArgumentException if stroke has a different strokes format
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public long getStrokeId(InkStroke stroke) throws NullPointerException {
		if (stroke == null) {
			throw new NullPointerException("invalid stroke: null is not allowed");
		}
		return iInkInvoker.getStrokeId(this, stroke);
	}

	/**
	 * Get a stroke from its unique id
	 * 
	 * @param strokeId the stroke unique id
	 * @return the stroke
	 * @throws IllegalStateException if ink has gone out of scope
	 */
	public InkStroke getStrokeFromId(long strokeId) {
		// The result is always wrapped as a plain InkStroke, never through the factory, so no
		// subclass wrapper is returned.
		return new InkStroke(getEngine(), iInkInvoker.getStrokeFromId(this, strokeId));
	}

	/**
	 * Package-private constructor: outside code obtains an Ink only through create.
	 */
	Ink(Engine parent, long cpp_ref) throws NullPointerException, IllegalArgumentException {
		super(parent, cpp_ref);
	}
}
