package com.evtatec.engine;

/**
 * An input channel: the input part of a recognition request.
 *
 * @see com.evtatec.engine.Input
 */
public interface IInput extends IEngineObject
{

    /**
     * Removes all data from the input channel. With keepEditable false the channel also reverts
     * to editable.
     */
    public abstract void clear(boolean keepEditable) throws IllegalStateException;
}
