package com.evtatec.engine;

/**
 * Implemented by the user to follow a long operation and to cancel it.
 */
public interface IProgress
{

    /**
     * Called by the engine while the operation runs, with the amount of work done so far out of
     * amountToDo.
     */
    public abstract void notifyProgress(int amountDone, int amountToDo);
    /**
     * Read after each notification; true stops the operation, which then throws
     * CanceledException.
     */
    public abstract boolean isCanceled();
}
