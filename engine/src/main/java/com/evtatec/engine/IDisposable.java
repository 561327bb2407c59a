package com.evtatec.engine;

/**
 * An object holding a native resource that is released explicitly.
 */
public interface IDisposable
{

    /**
     * Releases the native resource; a second call does nothing.
     */
    public abstract void dispose();
    public abstract boolean isDisposed();
}
