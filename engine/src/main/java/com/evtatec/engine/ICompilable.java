/*
 * Declares a compiled state that can be queried, entered and left again, each change with or
 * without an IProgress; only the IProgress forms declare CanceledException, and leaving can throw
 * ModificationAccessDeniedException.
 */
package com.evtatec.engine;

public interface ICompilable extends IEngineObject
{

    public abstract boolean isCompiled() throws IllegalStateException;
    public abstract void compile() throws IllegalStateException;
    public abstract void compile(IProgress progress) throws IllegalStateException, CanceledException;
    public abstract void decompile() throws InvalidOperationException, IllegalStateException, NotCompiledException, ModificationAccessDeniedException;
    public abstract void decompile(IProgress progress) throws InvalidOperationException, IllegalStateException, NotCompiledException, ModificationAccessDeniedException, CanceledException;
}
