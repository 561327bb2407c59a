/*
 * Declares an IInput that takes a source IInput, returns it, and can be cleared.
 */
package com.evtatec.engine;

public interface IInputConsumer extends IInput
{

    public abstract void clear(boolean erase);
    public abstract void setSource(IInput source) throws IllegalStateException, InvalidObjectException;
    public abstract IInput getSource() throws IllegalStateException, LimitExceededException;
}
