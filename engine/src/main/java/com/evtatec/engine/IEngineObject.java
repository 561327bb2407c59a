package com.evtatec.engine;

/**
 * An object owned by an engine. Library.checkEngine compares the engines of two such objects.
 */
public interface IEngineObject extends IDisposable
{

    public abstract Engine getEngine() throws IllegalStateException;
    public abstract long getNativeReference() throws IllegalStateException;
}
