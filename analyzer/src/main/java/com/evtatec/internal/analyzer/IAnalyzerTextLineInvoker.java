/*
 * Wraps the native text-line interface so Java callers can read a line's data, its recognition
 * result, its underlines and its ink ranges. Each public method takes the same path: check the
 * target, take the native engine and object handles, look up the interface IFACE on the object,
 * fill a ParameterList subclass whose fields follow the native argument order, then call one
 * function of that interface by its slot number. Failure comes back as false, -1 or a zero pointer
 * and is passed to Library.getError. The class keeps no mutable state between calls.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.analyzer.AnalyzerUnderline;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.text.VO_TEXT_T;
import com.evtatec.text.RecognitionResult;

public final class IAnalyzerTextLineInvoker {

    /**
     * Interface id that Library.getInterface uses in every method to fetch this object's text-line
     * function table.
     */
    private static final int IFACE = VO_ANALYZER_I.VO_IAnalyzerTextLine.getValue();

    /**
     * Slot numbers that pick a native function by position within IFACE; changing one makes its
     * method call a different native function.
     */
    private static final int GET_DATA = 0;
    private static final int GET_RESULT = 1;
    private static final int GET_UNDERLINE_COUNT = 2;
    private static final int GET_UNDERLINE_AT = 3;
    private static final int GET_INK_RANGE_COUNT = 4;
    private static final int GET_INK_RANGE_AT = 5;

    /**
     * Fields are set in native argument order: engine handle, object handle, then a pointer to the
     * structure the native call writes into.
     */
    private static final class GetDataParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        final Pointer data = new Pointer(this);
    }

    /**
     * Shared by getResult and both count methods, whose native functions take only the engine and
     * object handles.
     */
    private static final class GetCountResultParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
    }

    /**
     * The index is sent as an unsigned 32-bit value, which is why getUnderlineAt rejects negative
     * indexes before filling it.
     */
    private static final class GetUnderlineAtParameters extends ParameterList  {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        final UInt32 index = new UInt32(this);
    }

    /**
     * Same as GetUnderlineAtParameters plus a pointer to the range structure the native call
     * fills.
     */
    private static final class GetInkRangeAtParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        final UInt32 index = new UInt32(this);
        final Pointer range = new Pointer(this);
    }
    
    /**
     * Allocates an empty voAnalyzerTextLineData, lets the native GET_DATA function fill it through
     * the pointer field, and returns that same instance. A false result is passed to
     * Library.getError.
     */
    public final voAnalyzerTextLineData getData(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long engine = target.getEngine().getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        
        final GetDataParameters parameters = new GetDataParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        final voAnalyzerTextLineData data = new voAnalyzerTextLineData();
        parameters.data.set(data);
        
        final boolean result = Library.invokeBooleanInterfaceFunction(engine, iface, GET_DATA, parameters);
        if (!result) {
            Library.getError(engine);
        }
        
        return data;
    }
    
    /**
     * A zero pointer is not treated as an error here, unlike in getUnderlineAt: it means the line
     * has no recognition result, and the method returns null. A non-zero pointer is wrapped by
     * EngineObjectFactory as a RecognitionResult bound to the target's engine. The assert checks
     * the native type only when assertions are enabled.
     */
    public final RecognitionResult getResult(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException, LimitExceededException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final Engine source = target.getEngine();
        final long engine = source.getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        
        final GetCountResultParameters parameters = new GetCountResultParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        
        final long result = Library.invokePointerInterfaceFunction(engine, iface, GET_RESULT, parameters);
        if (result == 0L) {
            return null;
        } else {
            assert VO_TEXT_T.VO_RecognitionResult.getValue() == Library.getType(engine, result);
            return (RecognitionResult) EngineObjectFactory.create(source, VO_TEXT_T.VO_RecognitionResult.getValue(), result);
        }
    }
    
    /**
     * -1 marks failure and goes to Library.getError. Any other value is returned as the underline
     * count.
     */
    public final int getUnderlineCount(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long engine = target.getEngine().getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        final GetCountResultParameters parameters = new GetCountResultParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_UNDERLINE_COUNT, parameters);
        if (result == -1) {
            Library.getError(engine);
        }
        return result;
    }
    
    /**
     * Negative indexes are rejected here. For example, -1 throws IndexOutOfBoundsException before
     * any native work. Other indexes go to the native call, and a zero pointer is passed to
     * Library.getError. The cast depends on EngineObjectFactory creating the class registered for
     * VO_AnalyzerUnderline, which ServiceInitializer maps to
     * com.evtatec.analyzer.AnalyzerUnderline.
     */
    public final AnalyzerUnderline getUnderlineAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (index < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final Engine source = target.getEngine();
        final long engine = source.getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        
        final GetUnderlineAtParameters parameters = new GetUnderlineAtParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        parameters.index.set(index);
        
        final long result = Library.invokePointerInterfaceFunction(engine, iface, GET_UNDERLINE_AT, parameters);
        if (result == 0L) {
            Library.getError(engine);
        }
        assert VO_ANALYZER_T.VO_AnalyzerUnderline.getValue() == Library.getType(engine, result);
        return (AnalyzerUnderline) EngineObjectFactory.create(source, VO_ANALYZER_T.VO_AnalyzerUnderline.getValue(), result);
    }
    
    /**
     * Uses the same -1 failure rule as getUnderlineCount, but calls the GET_INK_RANGE_COUNT slot.
     */
    public final int getInkRangeCount(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long engine = target.getEngine().getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        final GetCountResultParameters parameters = new GetCountResultParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_INK_RANGE_COUNT, parameters);
        if (result == -1) {
            Library.getError(engine);
        }
        return result;
    }
    
    /**
     * Works like getData with an index: a new voAnalyzerInkRange is filled by the native call and
     * returned. A false result is passed to Library.getError. A negative index such as -1 throws
     * before Library.getInterface is reached.
     */
    public final voAnalyzerInkRange getInkRangeAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        if (index < 0) {
            throw new IndexOutOfBoundsException("invalid index: must be >= 0");
        }
        final long engine = target.getEngine().getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        
        final GetInkRangeAtParameters parameters = new GetInkRangeAtParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        parameters.index.set(index);
        final voAnalyzerInkRange range = new voAnalyzerInkRange();
        parameters.range.set(range);
        
        final boolean result = Library.invokeBooleanInterfaceFunction(engine, iface, GET_INK_RANGE_AT, parameters);
        if (!result) {
            Library.getError(engine);
        }
        return range;
    }
}
