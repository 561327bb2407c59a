/*
 * Bridges Java calls to the native IInk interface of an engine object. Each public method reads
 * the native handles of the engine, of the target object and of any argument objects, looks up the
 * interface through Library.getInterface, fills a call-specific ParameterList subclass and invokes
 * the function selected by its index constant. Failure is detected from a sentinel result: false,
 * a zero pointer or -1. On that sentinel, Library.getError(engine) is called. The invoker holds no
 * fields, so calls share no state and need no particular order; each call builds its own parameter
 * object.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.geometry.Transform;
import com.evtatec.ink.InkStroke;
import com.evtatec.internal.engine.Int64;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voTransform;

import java.io.UnsupportedEncodingException;

/**
 * Stateless wrapper: every method takes the wrapped EngineObject as self, so one invoker instance
 * can serve any number of ink objects.
 */
public final class IInkInvoker
{

  /*
   * constants
   */

  private static final int IFACE = VO_INK_I.VO_IInk.getValue();
  /**
   * The following constants are the function indexes handed to the invoke calls, one per public
   * method, numbered consecutively from 0 to 15.
   */
  private static final int ADD_LISTENER = 0;
  private static final int REMOVE_LISTENER = 1;
  private static final int ADD_STROKE = 2;
  private static final int ADD_STROKE_EX = 3;
  private static final int PASTE = 4;
  private static final int ERASE = 5;
  private static final int CHOP = 6;
  private static final int TRANSFORM = 7;
  private static final int GET_RAW_STROKES = 8;
  private static final int GET_STROKE_INTERVAL = 9;
  private static final int ADD_TAG = 10;
  private static final int UPDATE_TAG = 11;
  private static final int TAG_LOOKUP_COUNT = 12;
  private static final int TAG_LOOKUP = 13;
  private static final int GET_STROKE_ID = 14;
  private static final int GET_STROKE_FROM_ID = 15;

  public IInkInvoker()
  {
  }

  /*
   * IInk interface
   */

  public final void addListener(EngineObject self, EngineObject listener)
  {
    // Same prologue as the other methods: engine handle first, then target and argument handles,
    // then an interface lookup done anew on each call rather than cached.
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = listener.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.object.set(object);
    // A false result marks failure; the method returns normally after Library.getError(engine) has
    // been called.
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_LISTENER, parameters))
      Library.getError(engine);
  }

  /**
   * Mirrors addListener with the same parameter layout; only the function index differs.
   */
  public final void removeListener(EngineObject self, EngineObject listener)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = listener.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.object.set(object);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, REMOVE_LISTENER, parameters))
      Library.getError(engine);
  }

  /**
   * Passes the stroke's native handle in the generic object slot of the three-pointer layout.
   */
  public final void addStroke(EngineObject self, InkStroke stroke)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = stroke.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.object.set(object);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_STROKE, parameters))
      Library.getError(engine);
  }

  /**
   * An empty tags array goes out as a null tags pointer with a tagCount of 0.
   */
  public final void addStrokeEx(EngineObject self, InkStroke stroke, long[] tags)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = stroke.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    // Tags are copied into Int64 elements, and only the first element is handed over together with
    // tagCount. For example, tags {7, 9} give tagCount 2 and a tags pointer at the element holding
    // 7.
    Int64[] nativeTags = Int64.newArray(tags.length);
    for (int i = 0; i < tags.length; ++i)
    {
      nativeTags[i].set(tags[i]);
    }
    AddStrokeExParameters parameters = new AddStrokeExParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.stroke.set(object);
    // The empty check is required because nativeTags[0] would throw ArrayIndexOutOfBoundsException
    // on a zero-length array.
    parameters.tags.set(tags.length == 0 ? null : nativeTags[0]);
    parameters.tagCount.set(tags.length);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_STROKE_EX, parameters))
      Library.getError(engine);
  }

  /**
   * paste, erase and chop share one layout: engine, target and an intervals handle, differing only
   * in the function index.
   */
  public final void paste(EngineObject self, EngineObject intervals)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = intervals.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.object.set(object);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, PASTE, parameters))
      Library.getError(engine);
  }

  public final void erase(EngineObject self, EngineObject intervals)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = intervals.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.object.set(object);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ERASE, parameters))
      Library.getError(engine);
  }

  public final void chop(EngineObject self, EngineObject intervals)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = intervals.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.object.set(object);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, CHOP, parameters))
      Library.getError(engine);
  }

  public final void transform(EngineObject self, EngineObject intervals, Transform transform)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long vIntervals = intervals.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    // The geometry Transform is converted into its native voTransform form, which the parameter
    // list then carries by pointer rather than by handle.
    voTransform vTransform = new voTransform(transform);
    TransformStrokesParameters parameters = new TransformStrokesParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.intervals.set(vIntervals);
    parameters.transform.set(vTransform);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, TRANSFORM, parameters))
      Library.getError(engine);
  }

  /**
   * Returns a raw native pointer, not a wrapped object; zero is the failure sentinel and is still
   * returned after the error call.
   */
  public final long getRawStrokes(EngineObject self)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    long rawStrokes = Library.invokePointerInterfaceFunction(engine, iface, GET_RAW_STROKES, parameters);
    if (rawStrokes == 0L)
      Library.getError(engine);
    return rawStrokes;
  }

  /**
   * Nothing is returned, so the voInkInterval passed by pointer is the only place the callee can
   * leave its result for the caller.
   */
  public final void getStrokeInterval(EngineObject self, InkStroke stroke, voInkInterval interval)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = stroke.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    GetStrokeIntervalParameters parameters = new GetStrokeIntervalParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.stroke.set(object);
    parameters.interval.set(interval);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_STROKE_INTERVAL, parameters))
      Library.getError(engine);
  }

  public final long addTag(EngineObject self, String name, EngineObject intervals, EngineObject data)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    // A null intervals or data argument is sent as a zero handle rather than causing a
    // NullPointerException.
    long vIntervals = intervals == null ? 0 : intervals.getNativeReference();
    long vData = data == null ? 0 : data.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    voString vString = new voString();
    try
    {
      // The name is sent as UTF-8 bytes, and byteCount counts bytes, not chars. For example, "été"
      // has 3 chars but 5 bytes, so byteCount is 5.
      byte[] bytes = name.getBytes("UTF-8");
      vString.bytes.set(Int8.newArray(bytes)[0]);
      vString.byteCount.set(bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      // UTF-8 support is required of every Java platform, so this branch is only reached on a
      // platform that breaks that rule.
      throw new AssertionError("Non conforming JVM");
    }
    AddTagParameters parameters = new AddTagParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.name.set(vString);
    // Charset 0 is passed alongside the UTF-8 bytes built above.
    parameters.charset.set(0);
    parameters.intervals.set(vIntervals);
    parameters.data.set(vData);
    long tag = Library.invokeLongInterfaceFunction(engine, iface, ADD_TAG, parameters);
    // -1 is the failure sentinel for the returned tag id; any other value, including 0, is treated
    // as a valid tag.
    if (tag == -1)
      Library.getError(engine);
    return tag;
  }

  public final void updateTag(EngineObject self, long tag, EngineObject newIntervals, EngineObject newData)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    // As in addTag, a null replacement intervals or data object becomes a zero handle.
    long vIntervals = newIntervals == null ? 0 : newIntervals.getNativeReference();
    long vData = newData == null ? 0 : newData.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    UpdateTagParameters parameters = new UpdateTagParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.tagId.set(tag);
    parameters.newIntervals.set(vIntervals);
    parameters.newData.set(vData);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, UPDATE_TAG, parameters))
      Library.getError(engine);
  }

  /**
   * Shares TagLookupParameters with tagLookup; the query struct is passed by pointer in both.
   */
  public final int tagLookupCount(EngineObject self, voInkTagQuery query)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    TagLookupParameters parameters = new TagLookupParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.query.set(query);
    int count = Library.invokeIntInterfaceFunction(engine, iface, TAG_LOOKUP_COUNT, parameters);
    // -1 signals failure, so a count of 0 is a valid result meaning no match.
    if (count == -1)
      Library.getError(engine);
    return count;
  }

  public final long tagLookup(EngineObject self, voInkTagQuery query)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    TagLookupParameters parameters = new TagLookupParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.query.set(query);
    // Unlike tagLookupCount, failure here is a zero pointer rather than -1.
    long queryResult = Library.invokePointerInterfaceFunction(engine, iface, TAG_LOOKUP, parameters);
    if (queryResult == 0)
      Library.getError(engine);
    return queryResult;
  }

  public final long getStrokeId(EngineObject self, InkStroke stroke)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long object = stroke.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    // vid is an out-parameter: its pointer goes into ptr_id, and its value is read back after the
    // invoke call.
    Int64 vid = new Int64();
    GetStrokeIdParameters parameters = new GetStrokeIdParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.object.set(object);
    parameters.ptr_id.set(vid);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_STROKE_ID, parameters))
      Library.getError(engine);
    return vid.get();
  }

  public final long getStrokeFromId(EngineObject self, long id)
  {
    long engine = self.getEngine().getNativeReference();
    long target = self.getNativeReference();
    long iface = Library.getInterface(engine, target, IFACE);
    GetStrokeFromIdParameters parameters = new GetStrokeFromIdParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.id.set(id);
    // A zero pointer means failure; the raw pointer is returned unwrapped.
    long strokeObject = Library.invokePointerInterfaceFunction(engine, iface, GET_STROKE_FROM_ID, parameters);
    if (strokeObject == 0L)
      Library.getError(engine);
    return strokeObject;
  }

  /**
   * Minimal layout of engine and target only, used by getRawStrokes.
   */
  private static final class DefaultParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);

    public DefaultParameters()
    {
    }
  }

  /**
   * Engine, target and one object handle; shared by addListener, removeListener, addStroke, paste,
   * erase and chop.
   */
  private static final class DefaultWithObjectParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer object = new OpaquePointer(this);

    public DefaultWithObjectParameters()
    {
    }
  }

  /**
   * tags is a Pointer to the first Int64 element, and tagCount is a 32-bit count taken from the
   * Java array length.
   */
  private static final class AddStrokeExParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer stroke = new OpaquePointer(this);
    final Pointer tags = new Pointer(this);
    final Int32 tagCount = new Int32(this);

    public AddStrokeExParameters()
    {
    }
  }

  /**
   * The transform field is a Pointer because voTransform is passed by address, whereas intervals
   * is an opaque handle.
   */
  private static final class TransformStrokesParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer intervals = new OpaquePointer(this);
    final Pointer transform = new Pointer(this);

    public TransformStrokesParameters()
    {
    }
  }

  /**
   * interval is a Pointer to the caller's voInkInterval, used as the output slot of
   * getStrokeInterval.
   */
  private static final class GetStrokeIntervalParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer stroke = new OpaquePointer(this);
    final Pointer interval = new Pointer(this);

    public GetStrokeIntervalParameters()
    {
    }
  }

  /**
   * charset is declared before name, so the field order here differs from the order in which
   * addTag assigns the values.
   */
  private static final class AddTagParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer name = new Pointer(this);
    final OpaquePointer intervals = new OpaquePointer(this);
    final OpaquePointer data = new OpaquePointer(this);

    public AddTagParameters()
    {
    }
  }
  
  /**
   * tagId is passed by value as an Int64; the intervals and data slots accept zero when addTag or
   * updateTag received null.
   */
  private static final class UpdateTagParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Int64 tagId = new Int64(this);
    final OpaquePointer newIntervals = new OpaquePointer(this);
    final OpaquePointer newData  = new OpaquePointer(this);

    public UpdateTagParameters()
    {
    }
  }
  
  /**
   * query is a Pointer to a voInkTagQuery supplied by the caller of either lookup method.
   */
  private static final class TagLookupParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Pointer query = new Pointer(this);

    public TagLookupParameters()
    {
    }
  }
  
  /**
   * ptr_id points to the Int64 that receives the stroke identifier; getStrokeId reads it back
   * after the call.
   */
  private static final class GetStrokeIdParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer object = new OpaquePointer(this);
    final Pointer ptr_id = new Pointer(this);
    

    public GetStrokeIdParameters()
    {
    }
  }
  
  /**
   * id is carried by value as an Int64; the stroke comes back as the invoke return value, not
   * through an out-parameter.
   */
  private static final class GetStrokeFromIdParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Int64 id = new Int64(this);
    
    public GetStrokeFromIdParameters()
    {
    }
  }
}
