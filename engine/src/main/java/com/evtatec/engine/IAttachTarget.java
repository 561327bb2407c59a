/*
 * Declares a target that EngineObject children are attached to and detached from, and read back by
 * index; attach may throw NotCompiledException.
 */
package com.evtatec.engine;

public interface IAttachTarget extends IEngineObject
{

    public abstract void attach(EngineObject child) throws NullPointerException, InvalidObjectException, IllegalStateException, NotCompiledException;
    public abstract void detach(EngineObject child) throws NullPointerException, IllegalStateException, InvalidObjectException;
    public abstract int getAttachedCount() throws IllegalStateException;
    public abstract EngineObject getAttachedAt(int index) throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException;
}
