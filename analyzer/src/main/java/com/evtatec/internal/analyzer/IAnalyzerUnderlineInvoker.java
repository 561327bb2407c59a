/*
 * Exposes the native underline interface: an underline's data and the ink ranges it covers. Each
 * method checks the target, looks up IFACE on the object through Library.getInterface, fills a
 * ParameterList in native argument order and calls one function by slot number. A false or -1
 * result is passed to Library.getError. The data and range calls return a Java structure that the
 * native side fills, and the class keeps no state between calls.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IAnalyzerUnderlineInvoker {
    /**
     * Its own interface constant, VO_IAnalyzerUnderline, so the slot numbers below index the
     * underline function table.
     */
    private static final int IFACE = VO_ANALYZER_I.VO_IAnalyzerUnderline.getValue();

    /**
     * Slots start at 0 here too. GET_INK_RANGE_COUNT is 1 in this interface but 4 in the text-line
     * one, so slot numbers cannot be shared between the two invokers.
     */
    private static final int GET_DATA = 0;
    private static final int GET_INK_RANGE_COUNT = 1;
    private static final int GET_INK_RANGE_AT = 2;

    private static final class GetDataParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        final Pointer data = new Pointer(this);
    }

    private static final class GetInkRangeCountParameters extends ParameterList  {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
    }

    private static final class GetInkRangeAtParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer(this);
        final OpaquePointer target = new OpaquePointer(this);
        final UInt32 index = new UInt32(this);
        final Pointer range = new Pointer(this);
    }
    
    /**
     * Fills a new voAnalyzerUnderlineData through GET_DATA and returns it. A false result is
     * passed to Library.getError.
     */
    public final voAnalyzerUnderlineData getData(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long engine = target.getEngine().getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        
        final GetDataParameters parameters = new GetDataParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        final voAnalyzerUnderlineData data = new voAnalyzerUnderlineData();
        parameters.data.set(data);
        
        final boolean result = Library.invokeBooleanInterfaceFunction(engine, iface, GET_DATA, parameters);
        if (!result) {
            Library.getError(engine);
        }
        
        return data;
    }
    
    /**
     * -1 marks failure and goes to Library.getError. Any other value is returned as the number of
     * ink ranges.
     */
    public final int getInkRangeCount(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
        if (target == null) {
            throw new NullPointerException("invalid target: null is not allowed");
        }
        final long engine = target.getEngine().getNativeReference();
        final long address = target.getNativeReference();
        final long iface = Library.getInterface(engine, address, IFACE);
        final GetInkRangeCountParameters parameters = new GetInkRangeCountParameters();
        parameters.engine.set(engine);
        parameters.target.set(address);
        final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_INK_RANGE_COUNT, parameters);
        if (result == -1) {
            Library.getError(engine);
        }
        return result;
    }
    
    /**
     * A negative index throws before the engine is touched, so -1 never reaches the UInt32 field.
     * Other indexes go to the native call, which fills the new voAnalyzerInkRange or returns
     * false; a false result is passed to Library.getError.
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
