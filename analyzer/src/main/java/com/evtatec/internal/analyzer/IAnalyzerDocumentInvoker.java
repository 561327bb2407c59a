/*
 * Bridges Java calls to a native analyzer document interface: each public method checks its Java
 * arguments, looks up the interface on the target by IFACE, packs the arguments into a nested
 * ParameterList subclass and invokes the function chosen by an opcode constant. Stroke input in
 * any accepted form is copied into one interleaved x, y buffer. Stroke output takes two calls, the
 * first for the point count and the second to fill a buffer of that size. Text lines, tables,
 * shapes and groups come back as native pointers wrapped by EngineObjectFactory. Each call checks
 * a failure sentinel and then calls Library.getError.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.analyzer.AnalyzerGroup;
import com.evtatec.analyzer.AnalyzerShape;
import com.evtatec.analyzer.AnalyzerTable;
import com.evtatec.analyzer.AnalyzerTextLine;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.UInt32;

/**
 * Holds no instance state: every method receives the target explicitly and derives the engine,
 * target and interface pointers anew on each call, so nothing is cached between calls or shared
 * between targets.
 */
public final class IAnalyzerDocumentInvoker {
    /**
     * Identifies the analyzer document interface when it is looked up on a target with
     * Library.getInterface; every method in this class uses this same id.
     */
    private static final int IFACE = VO_ANALYZER_I.VO_IAnalyzerDocument.getValue();
    /**
     * Opcodes select a function within the interface by position, so each value must match the
     * slot the engine expects, and each is always sent with the matching parameter class listed on
     * the nested classes below.
     */
    private static final int CLEAR = 0;
    private static final int ADD_STROKE = 1;
    private static final int GET_STROKE_COUNT = 2;
    private static final int GET_STROKE_AT = 3;
    private static final int GET_STROKE_TYPE_AT = 4;
    private static final int GET_STROKE_CONFIDENCE_AT = 5;
    private static final int GET_TEXT_LINE_COUNT = 6;
    private static final int GET_TEXT_LINE_AT = 7;
    private static final int GET_TABLE_COUNT = 8;
    private static final int GET_TABLE_AT = 9;
    private static final int GET_SHAPE_COUNT = 10;
    private static final int GET_SHAPE_AT = 11;
    private static final int GET_GROUP_COUNT = 12;
    private static final int GET_GROUP_AT = 13;
    private static final int SET_COORDINATE_RESOLUTION = 14;

    /**
     * Invokes CLEAR on the target's document interface with only the engine and target pointers; a
     * false result leads to Library.getError.
     */
    public final void clear(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        // The engine pointer comes from the target's own engine, so the interface lookup and the
        // call always run against the engine that owns the target.
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        // ClearGetParameters carries just the two pointers, which is all that CLEAR and the count
        // functions take.
        final ClearGetParameters parameters = new ClearGetParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        // The boolean result is the only success signal; on false the engine's error is fetched
        // through Library.getError.
        final boolean ok = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, CLEAR, parameters);
        if (!ok) {
            Library.getError(enginePointer);
        }
    }

    /**
     * Adds one stroke read point by point from an IFloatStroke, which must report at least one
     * point.
     */
    public final void addStroke(EngineObject target, IFloatStroke stroke) throws IllegalStateException, InvalidOperationException, NullPointerException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (stroke == null) {
            throw new NullPointerException("invalid stroke: null is not allowed");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final AddStrokeParameters parameters = new AddStrokeParameters();
        // The count is read once, so getX and getY are called only for indices 0 through
        // pointCount - 1; a count of zero or less is rejected before any copying.
        final int pointCount = stroke.getPointCount();
        if (pointCount <= 0) {
            throw new IllegalArgumentException("invalid stroke: must have at least one point");
        }
        int index = 0;
        // Coordinates are repacked as x0, y0, x1, y1 and so on, so for 3 points the buffer has 6
        // elements, with x at even and y at odd positions.
        final Float32[] array = Float32.newArray(2 * pointCount);
        for (int i = 0; i < pointCount; ++i) {
            array[index++].set(stroke.getX(i));
            array[index++].set(stroke.getY(i));
        }
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        // x and y are interleaved, so each stride spans two floats
        parameters.x.set(array[0]);
        parameters.xByteStride.set(8L);
        // y starts one element after x, at array[1], so with the shared 8-byte stride the engine
        // reads y from elements 1, 3, 5 and onward while x comes from 0, 2, 4.
        parameters.y.set(array[1]);
        parameters.yByteStride.set(8L);
        // The count tells the engine how many stride steps to take from each start, so it must
        // equal the number of pairs written into the buffer above.
        parameters.pointCount.set(pointCount);
        final boolean ok = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, ADD_STROKE, parameters);
        if (!ok) {
            Library.getError(enginePointer);
        }
    }

    /**
     * Adds one stroke from two parallel arrays of equal, non-zero length, pairing x[i] with y[i].
     */
    public final void addStroke(EngineObject target, float[] x, float[] y) throws IllegalStateException, InvalidOperationException, NullPointerException, IllegalArgumentException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (x == null) {
            throw new NullPointerException("invalid x coordinate array: null is not allowed");
        }
        if (y == null) {
            throw new NullPointerException("invalid y coordinate array: null is not allowed");
        }
        // Length equality is checked before emptiness, so two empty arrays fail with the emptiness
        // message while arrays of lengths 0 and 2 fail with the mismatch message.
        if (x.length != y.length) {
            throw new IllegalArgumentException("invalid x and y coordinate arrays: must have the same length");
        }
        if (x.length == 0) {
            throw new IllegalArgumentException("invalid x and y coordinate arrays: must not be empty");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final AddStrokeParameters parameters = new AddStrokeParameters();
        final int pointCount = x.length;
        int index = 0;
        // Uses the same interleaved layout as the IFloatStroke overload, so the pointer and stride
        // setup below is identical; a layout change in one addStroke overload needs the same
        // change in all four.
        final Float32[] array = Float32.newArray(2 * pointCount);
        for (int i = 0; i < pointCount; ++i) {
            array[index++].set(x[i]);
            array[index++].set(y[i]);
        }
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.x.set(array[0]);
        parameters.xByteStride.set(8L);
        parameters.y.set(array[1]);
        parameters.yByteStride.set(8L);
        parameters.pointCount.set(pointCount);
        final boolean ok = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, ADD_STROKE, parameters);
        if (!ok) {
            Library.getError(enginePointer);
        }
    }

    /**
     * Adds one stroke from a window of each array that starts at its own offset and spans
     * pointCount elements.
     */
    public final void addStroke(EngineObject target, float[] x, int xOffset, float[] y, int yOffset, int pointCount) throws IllegalStateException, InvalidOperationException, NullPointerException, IllegalArgumentException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (x == null) {
            throw new NullPointerException("invalid x coordinate array: null is not allowed");
        }
        if (y == null) {
            throw new NullPointerException("invalid y coordinate array: null is not allowed");
        }
        if (pointCount <= 0) {
            throw new IllegalArgumentException("invalid count: must be > 0");
        }
        // The checks run in a fixed order: for x of length 10, xOffset 7 and pointCount 3, every
        // check passes because 7 + 3 = 10 is not greater than 10, while pointCount 4 fails at the
        // combined range check since 7 + 4 = 11.
        if (x.length < pointCount) {
            throw new IllegalArgumentException("invalid x: not enough elements");
        }
        if (y.length < pointCount) {
            throw new IllegalArgumentException("invalid y: not enough elements");
        }
        // Because pointCount is at least 1, a window must start at an existing element, so an
        // offset equal to the array length is rejected here.
        if ((xOffset < 0) || (xOffset >= x.length)) {
            throw new IllegalArgumentException("invalid xOffset: out of range");
        }
        if ((yOffset < 0) || (yOffset >= y.length)) {
            throw new IllegalArgumentException("invalid yOffset: out of range");
        }
        // The window from offset up to offset + pointCount, exclusive, must fit inside each array;
        // both axes are tested in one condition and share one message.
        if (((xOffset + pointCount) > x.length) || ((yOffset + pointCount) > y.length)) {
            throw new IllegalArgumentException("invalid count: out of range");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final AddStrokeParameters parameters = new AddStrokeParameters();
        int index = 0;
        final Float32[] array = Float32.newArray(2 * pointCount);
        // The same i is used for both axes, so x[xOffset + i] is paired with y[yOffset + i] and
        // the two offsets may differ.
        for (int i = 0; i < pointCount; ++i) {
            array[index++].set(x[i + xOffset]);
            array[index++].set(y[i + yOffset]);
        }
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.x.set(array[0]);
        parameters.xByteStride.set(8L);
        parameters.y.set(array[1]);
        parameters.yByteStride.set(8L);
        parameters.pointCount.set(pointCount);
        final boolean ok = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, ADD_STROKE, parameters);
        if (!ok) {
            Library.getError(enginePointer);
        }
    }

    /**
     * Adds one stroke whose points are taken every xStride elements of x and every yStride
     * elements of y, starting at the given offsets; these strides count array elements, not bytes.
     */
    public final void addStroke(EngineObject target, float[] x, int xOffset, int xStride, float[] y, int yOffset, int yStride, int pointCount) throws IllegalStateException, InvalidOperationException, NullPointerException, IllegalArgumentException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (x == null) {
            throw new NullPointerException("invalid x coordinate array: null is not allowed");
        }
        if (y == null) {
            throw new NullPointerException("invalid y coordinate array: null is not allowed");
        }
        if (pointCount <= 0) {
            throw new IllegalArgumentException("invalid count: must be > 0");
        }
        if (x.length < pointCount) {
            throw new IllegalArgumentException("invalid x: not enough elements");
        }
        if (y.length < pointCount) {
            throw new IllegalArgumentException("invalid y: not enough elements");
        }
        if ((xOffset < 0) || (xOffset >= x.length)) {
            throw new IllegalArgumentException("invalid xOffset: out of range");
        }
        // A stride below 1 is rejected, so the walk always moves forward and never revisits an
        // element.
        if (xStride < 1) {
            throw new IllegalArgumentException("invalid xStride: out of range");
        }
        // The last x read is at xOffset + (pointCount - 1) * xStride, which must be a valid index:
        // for x of length 10, xOffset 1 and xStride 3, pointCount 3 reads 1, 4 and 7 and passes,
        // while pointCount 4 would need index 10 and fails.
        if (xOffset + (pointCount - 1) * xStride >= x.length) {
            throw new IllegalArgumentException("invalid xOffset, xStride and count combination: out of range");
        }
        if ((yOffset < 0) || (yOffset >= y.length)) {
            throw new IllegalArgumentException("invalid yOffset: out of range");
        }
        if (yStride < 1) {
            throw new IllegalArgumentException("invalid yStride: out of range");
        }
        // The same rule applies to y, checked after all x checks, so an x problem is reported
        // first when both axes are out of range.
        if (yOffset + (pointCount - 1) * yStride >= y.length) {
            throw new IllegalArgumentException("invalid yOffset, yStride and count combination: out of range");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final AddStrokeParameters parameters = new AddStrokeParameters();
        int index = 0;
        // xIndex and yIndex start at their offsets and each advance by its own stride on every
        // iteration.
        int xIndex = xOffset;
        int yIndex = yOffset;
        final Float32[] array = Float32.newArray(2 * pointCount);
        for (int i = 0; i < pointCount; ++i) {
            array[index++].set(x[xIndex]);
            array[index++].set(y[yIndex]);
            xIndex += xStride;
            yIndex += yStride;
        }
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.x.set(array[0]);
        // The native stride stays 8 bytes whatever the Java strides were, because the points have
        // already been gathered into the packed interleaved buffer.
        parameters.xByteStride.set(8L);
        parameters.y.set(array[1]);
        parameters.yByteStride.set(8L);
        parameters.pointCount.set(pointCount);
        final boolean ok = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, ADD_STROKE, parameters);
        if (!ok) {
            Library.getError(enginePointer);
        }
    }

    /**
     * Returns the stroke count reported by GET_STROKE_COUNT; a result of -1 is read as failure and
     * triggers Library.getError.
     */
    public final int getStrokeCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final ClearGetParameters parameters = new ClearGetParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        final int returnValue = Library.invokeIntInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_COUNT, parameters);
        if (returnValue == -1) {
            Library.getError(enginePointer);
        }
        return returnValue;
    }

    /**
     * Returns the points of stroke strokeIndex as one interleaved array x0, y0, x1, y1 and so on,
     * so a stroke of n points yields 2n floats.
     */
    public final float[] getStrokeXYAt(EngineObject target, int strokeIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        // Only negative indices are rejected here; an index at or past the stroke count is passed
        // to the engine as is.
        if (strokeIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetStrokeAtParameters parameters = new GetStrokeAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(strokeIndex);
        // pointCount is a separate output cell that the parameters point to, so the engine has
        // somewhere to write the stroke's point count.
        final UInt32 pointCount = new UInt32();
        parameters.pointCount.set(pointCount);
        // first call only retrieves the point count
        final boolean firstOk = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_AT, parameters);
        if (!firstOk) {
            Library.getError(enginePointer);
        }
        // The buffer is sized from the count the first call wrote, two floats per point, and the
        // same parameters object is reused so the index and count cell stay in place for the
        // second call.
        final Float32[] array = Float32.newArray(2 * (int) pointCount.get());
        // x and y point into one buffer one element apart with an 8-byte stride, mirroring the
        // layout addStroke sends, so the result comes back in x, y order.
        parameters.x.set(array[0]);
        parameters.xByteStride.set(8L);
        parameters.y.set(array[1]);
        parameters.yByteStride.set(8L);
        // This second call must come after the pointers are set, since the first call was made
        // with x and y unset.
        final boolean secondOk = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_AT, parameters);
        if (!secondOk) {
            Library.getError(enginePointer);
        }
        // The Float32 values are copied into a plain float array so the caller receives ordinary
        // Java floats.
        final float[] xy = new float[array.length];
        for (int i = 0; i < xy.length; ++i) {
            xy[i] = array[i].get();
        }
        return xy;
    }

    /**
     * Returns only the x coordinates of stroke strokeIndex, one per point, using the same two-call
     * protocol as getStrokeXYAt.
     */
    public final float[] getStrokeXAt(EngineObject target, int strokeIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (strokeIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetStrokeAtParameters parameters = new GetStrokeAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(strokeIndex);
        final UInt32 pointCount = new UInt32();
        parameters.pointCount.set(pointCount);
        final boolean firstOk = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_AT, parameters);
        if (!firstOk) {
            Library.getError(enginePointer);
        }
        // Here the buffer holds one float per point and x uses a 4-byte stride, so the values are
        // packed back to back; y is never set, so only the x pointer is given for the second call.
        final Float32[] array = Float32.newArray((int) pointCount.get());
        parameters.x.set(array[0]);
        parameters.xByteStride.set(4L);
        final boolean secondOk = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_AT, parameters);
        if (!secondOk) {
            Library.getError(enginePointer);
        }
        final float[] x = new float[array.length];
        for (int i = 0; i < x.length; ++i) {
            x[i] = array[i].get();
        }
        return x;
    }

    /**
     * Mirror of getStrokeXAt for y: the y pointer gets a packed 4-byte-stride buffer and x stays
     * unset on both calls.
     */
    public final float[] getStrokeYAt(EngineObject target, int strokeIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (strokeIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetStrokeAtParameters parameters = new GetStrokeAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(strokeIndex);
        final UInt32 pointCount = new UInt32();
        parameters.pointCount.set(pointCount);
        final boolean firstOk = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_AT, parameters);
        if (!firstOk) {
            Library.getError(enginePointer);
        }
        final Float32[] array = Float32.newArray((int) pointCount.get());
        parameters.y.set(array[0]);
        parameters.yByteStride.set(4L);
        final boolean secondOk = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_AT, parameters);
        if (!secondOk) {
            Library.getError(enginePointer);
        }
        final float[] y = new float[array.length];
        for (int i = 0; i < y.length; ++i) {
            y[i] = array[i].get();
        }
        return y;
    }

    /**
     * Returns the engine's integer type code for stroke strokeIndex via GET_STROKE_TYPE_AT; -1 is
     * read as failure, so it is never treated as a type code.
     */
    public final int getStrokeTypeAt(EngineObject target, int strokeIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (strokeIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        // GetAtParameters carries the engine, target and index, shared by every indexed getter
        // that returns a single value or pointer.
        final GetAtParameters parameters = new GetAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(strokeIndex);
        final int returnValue = Library.invokeIntInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_TYPE_AT, parameters);
        if (returnValue == -1) {
            Library.getError(enginePointer);
        }
        return returnValue;
    }

    /**
     * Returns the confidence of stroke strokeIndex through GET_STROKE_CONFIDENCE_AT.
     */
    public final float getStrokeConfidenceAt(EngineObject target, int strokeIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (strokeIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetAtParameters parameters = new GetAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(strokeIndex);
        final float returnValue = Library.invokeFloatInterfaceFunction(enginePointer, interfacePointer, GET_STROKE_CONFIDENCE_AT, parameters);
        // Any negative result counts as failure, not only -1, so zero is the lowest value accepted
        // as a confidence.
        if (returnValue < 0) {
            Library.getError(enginePointer);
        }
        return returnValue;
    }

    /**
     * Returns the number of text lines through GET_TEXT_LINE_COUNT, with the same -1 failure
     * handling as getStrokeCount.
     */
    public final int getTextLineCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final ClearGetParameters parameters = new ClearGetParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        final int returnValue = Library.invokeIntInterfaceFunction(enginePointer, interfacePointer, GET_TEXT_LINE_COUNT, parameters);
        if (returnValue == -1) {
            Library.getError(enginePointer);
        }
        return returnValue;
    }

    /**
     * Returns the text line at textLineIndex as an AnalyzerTextLine wrapping the native object
     * that GET_TEXT_LINE_AT returns.
     */
    public final AnalyzerTextLine getTextLineAt(EngineObject target, int textLineIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (textLineIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        // The Engine object is kept, not just its pointer, because EngineObjectFactory.create
        // takes it when building the wrapper.
        final Engine engine = target.getEngine();
        final long enginePointer = engine.getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetAtParameters parameters = new GetAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(textLineIndex);
        final long adaptee = Library.invokePointerInterfaceFunction(enginePointer, interfacePointer, GET_TEXT_LINE_AT, parameters);
        // A null native pointer, 0, is the failure sentinel for the pointer-returning functions.
        if (adaptee == 0) {
            Library.getError(enginePointer);
        }
        // With assertions enabled, this confirms the native object's type is the text-line type
        // before wrapping; with them disabled no type check is made here.
        assert VO_ANALYZER_T.VO_AnalyzerTextLine.getValue() == Library.getType(enginePointer, adaptee);
        // The factory is given the text-line type id explicitly, so the wrapper type is fixed by
        // this method rather than read back from the native object, and the cast matches that id.
        return (AnalyzerTextLine) EngineObjectFactory.create(engine, VO_ANALYZER_T.VO_AnalyzerTextLine.getValue(), adaptee);
    }

    /**
     * Returns the table count through GET_TABLE_COUNT, with -1 as the failure sentinel.
     */
    public final int getTableCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final ClearGetParameters parameters = new ClearGetParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        final int returnValue = Library.invokeIntInterfaceFunction(enginePointer, interfacePointer, GET_TABLE_COUNT, parameters);
        if (returnValue == -1) {
            Library.getError(enginePointer);
        }
        return returnValue;
    }

    /**
     * Returns the table at tableIndex, following the same steps as getTextLineAt with the table
     * opcode and type id.
     */
    public final AnalyzerTable getTableAt(EngineObject target, int tableIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (tableIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final Engine engine = target.getEngine();
        final long enginePointer = engine.getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetAtParameters parameters = new GetAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(tableIndex);
        final long adaptee = Library.invokePointerInterfaceFunction(enginePointer, interfacePointer, GET_TABLE_AT, parameters);
        if (adaptee == 0) {
            Library.getError(enginePointer);
        }
        // Opcode, asserted type and factory type must agree; changing one of the three without the
        // others would wrap the pointer as a different class or fail the cast.
        assert VO_ANALYZER_T.VO_AnalyzerTable.getValue() == Library.getType(enginePointer, adaptee);
        return (AnalyzerTable) EngineObjectFactory.create(engine, VO_ANALYZER_T.VO_AnalyzerTable.getValue(), adaptee);
    }

    /**
     * Returns the shape count through GET_SHAPE_COUNT, with -1 as the failure sentinel.
     */
    public final int getShapeCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final ClearGetParameters parameters = new ClearGetParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        final int returnValue = Library.invokeIntInterfaceFunction(enginePointer, interfacePointer, GET_SHAPE_COUNT, parameters);
        if (returnValue == -1) {
            Library.getError(enginePointer);
        }
        return returnValue;
    }

    /**
     * Returns the shape at shapeIndex, wrapped as an AnalyzerShape in the same way as tables and
     * text lines.
     */
    public final AnalyzerShape getShapeAt(EngineObject target, int shapeIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (shapeIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final Engine engine = target.getEngine();
        final long enginePointer = engine.getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetAtParameters parameters = new GetAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(shapeIndex);
        final long adaptee = Library.invokePointerInterfaceFunction(enginePointer, interfacePointer, GET_SHAPE_AT, parameters);
        if (adaptee == 0) {
            Library.getError(enginePointer);
        }
        assert VO_ANALYZER_T.VO_AnalyzerShape.getValue() == Library.getType(enginePointer, adaptee);
        return (AnalyzerShape) EngineObjectFactory.create(engine, VO_ANALYZER_T.VO_AnalyzerShape.getValue(), adaptee);
    }

    /**
     * Returns the group count through GET_GROUP_COUNT, with -1 as the failure sentinel.
     */
    public final int getGroupCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final ClearGetParameters parameters = new ClearGetParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        final int returnValue = Library.invokeIntInterfaceFunction(enginePointer, interfacePointer, GET_GROUP_COUNT, parameters);
        if (returnValue == -1) {
            Library.getError(enginePointer);
        }
        return returnValue;
    }

    /**
     * Returns the group at groupIndex, wrapped as an AnalyzerGroup in the same way as the other
     * indexed object getters.
     */
    public final AnalyzerGroup getGroupAt(EngineObject target, int groupIndex) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (groupIndex < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final Engine engine = target.getEngine();
        final long enginePointer = engine.getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final GetAtParameters parameters = new GetAtParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        parameters.index.set(groupIndex);
        final long adaptee = Library.invokePointerInterfaceFunction(enginePointer, interfacePointer, GET_GROUP_AT, parameters);
        if (adaptee == 0) {
            Library.getError(enginePointer);
        }
        assert VO_ANALYZER_T.VO_AnalyzerGroup.getValue() == Library.getType(enginePointer, adaptee);
        return (AnalyzerGroup) EngineObjectFactory.create(engine, VO_ANALYZER_T.VO_AnalyzerGroup.getValue(), adaptee);
    }

    /**
     * Sends a finite, strictly positive resolution to the engine through
     * SET_COORDINATE_RESOLUTION.
     */
    public final void setCoordinateResolution(EngineObject target, float resolution) throws NullPointerException, IllegalStateException, InvalidOperationException, IllegalArgumentException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        // NaN is tested first because every comparison with NaN is false, so the resolution <= 0
        // check below would let it through.
        if (Float.isNaN(resolution)) {
            throw new IllegalArgumentException("invalid resolution: NaN is not allowed");
        }
        // Positive infinity would pass the sign check, so it is rejected here; negative infinity
        // is also caught here, before the sign check.
        if (Float.isInfinite(resolution)) {
            throw new IllegalArgumentException("invalid resolution: infinitely large magnitude is not allowed");
        }
        if (resolution <= 0) {
            throw new IllegalArgumentException("invalid resolution: must be > 0");
        }
        final long enginePointer = target.getEngine().getNativeReference();
        final long targetPointer = target.getNativeReference();
        final long interfacePointer = Library.getInterface(enginePointer, targetPointer, IFACE);
        final SetCoordinateResolutionParameters parameters = new SetCoordinateResolutionParameters();
        parameters.engine.set(enginePointer);
        parameters.target.set(targetPointer);
        // resolution is a Float32 field, so the float is passed with no conversion.
        parameters.resolution.set(resolution);
        final boolean ok = Library.invokeBooleanInterfaceFunction(enginePointer, interfacePointer, SET_COORDINATE_RESOLUTION, parameters);
        if (!ok) {
            Library.getError(enginePointer);
        }
    }

    /**
     * CLEAR, GET_STROKE_COUNT, GET_TEXT_LINE_COUNT, GET_TABLE_COUNT, GET_SHAPE_COUNT, GET_GROUP_COUNT
     */
    private static final class ClearGetParameters extends ParameterList {
        /**
         * Each field is built with this list as its owner, and Java runs field initializers in
         * declaration order, so reordering the fields changes the order in which they are created
         * against the list; every list here starts with engine then target.
         */
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);

        ClearGetParameters() {
        }
    }

    /**
     * ADD_STROKE
     */
    private static final class AddStrokeParameters extends ParameterList {
        /**
         * The engine and target pair is followed by the x pointer and stride, the y pointer and
         * stride, and the point count.
         */
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        final Pointer x = new Pointer(this);
        /**
         * Strides are held in OpaquePointer fields, so they are pointer-sized values, which the
         * callers set as byte counts.
         */
        final OpaquePointer xByteStride = new OpaquePointer(this);
        final Pointer y = new Pointer(this);
        final OpaquePointer yByteStride = new OpaquePointer(this);
        /**
         * Here the count is a value the caller supplies, unlike GetStrokeAtParameters, where it is
         * a pointer to an output cell.
         */
        final UInt32 pointCount = new UInt32(this);

        public AddStrokeParameters() {
        }
    }

    /**
     * GET_STROKE_TYPE_AT, GET_STROKE_CONFIDENCE_AT, GET_TEXT_LINE_AT, GET_TABLE_AT, GET_SHAPE_AT, GET_GROUP_AT
     */
    private static final class GetAtParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        /**
         * One index selects the item for every opcode listed above.
         */
        final UInt32 index = new UInt32(this);

        GetAtParameters() {
        }
    }

    /**
     * GET_STROKE_AT
     */
    private static final class GetStrokeAtParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        final UInt32 index = new UInt32(this);
        final Pointer x = new Pointer(this);
        final OpaquePointer xByteStride = new OpaquePointer(this);
        final Pointer y = new Pointer(this);
        final OpaquePointer yByteStride = new OpaquePointer(this);
        /**
         * pointCount is a Pointer, not a UInt32, so the engine can write the stroke's point count
         * back through it, while x and y may stay unset as on the first GET_STROKE_AT call.
         */
        final Pointer pointCount = new Pointer(this);

        public GetStrokeAtParameters() {
        }
    }

    /**
     * SET_COORDINATE_RESOLUTION
     */
    private static final class SetCoordinateResolutionParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        /**
         * The resolution follows the two pointers as a 32-bit float.
         */
        final Float32 resolution = new Float32(this);

        public SetCoordinateResolutionParameters() {
        }
    }
}
