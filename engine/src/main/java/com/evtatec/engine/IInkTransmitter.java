/*
 * Declares a source of ink that emits its strokes into an IInput and exposes stroke and point
 * counts, and ranges of X or Y coordinates as float arrays.
 */
package com.evtatec.engine;

public interface IInkTransmitter extends IEngineObject
{

    public abstract void emit(IInput inputConsumer) throws IllegalStateException;
    public abstract int getStrokeCount() throws IllegalStateException;
    public abstract int getPointCount(int strokeIndex) throws IndexOutOfBoundsException, IllegalStateException;
    public abstract float[] getXValuesAsFloat(int strokeIndex, int startIndex, int count) throws IllegalStateException, IndexOutOfBoundsException;
    public abstract float[] getYValuesAsFloat(int strokeIndex, int startIndex, int count) throws IllegalStateException, IndexOutOfBoundsException;
}
