package com.evtatec.engine;

/**
 * An engine object that keeps an undo history and can be locked.
 */
public interface IVersionable extends IEngineObject
{

    /**
     * Returns null when the object has no history manager.
     */
    public abstract HistoryManager getHistoryManager() throws IllegalStateException;
    public abstract void lock() throws IllegalStateException;
    public abstract void unlock() throws IllegalStateException;
}
