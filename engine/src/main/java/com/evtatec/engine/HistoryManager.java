/*
 * Wraps a native history object that offers undo, redo, transactions and limits on the undo stack;
 * each method passes this to one shared static IHistoryManagerInvoker. Only the two setters check
 * their input here, before the native call.
 */
package com.evtatec.engine;

import com.evtatec.internal.engine.IHistoryManagerInvoker;

public class HistoryManager extends EngineObject
{
    private final static IHistoryManagerInvoker iHistoryManagerInvoker = new IHistoryManagerInvoker();

    public final boolean canUndo() throws IllegalStateException 
    {
            return iHistoryManagerInvoker.canUndo( this);
    }


    public final void undo() throws IllegalStateException 
    {
            iHistoryManagerInvoker.undo( this);
    }


    public final boolean canRedo() throws IllegalStateException 
    {
            return iHistoryManagerInvoker.canRedo( this);
    }


    public final void redo() throws IllegalStateException 
    {
            iHistoryManagerInvoker.redo( this);
    }


    public final void startTransaction() throws IllegalStateException 
    {
            iHistoryManagerInvoker.startTransaction( this);
    }


    public final void commit() throws IllegalStateException 
    {
            iHistoryManagerInvoker.commit( this);
    }


    public final void commitAsGhost() throws IllegalStateException 
    {
            iHistoryManagerInvoker.commitAsGhost( this);
    }


    public final void rollback() throws IllegalStateException 
    {
            iHistoryManagerInvoker.rollback( this);
    }


    public final int getUndoStackDepth() throws IllegalStateException 
    {
            return iHistoryManagerInvoker.getUndoStackDepth( this);
    }


    public final int getMaximumUndoStackDepth() throws IllegalStateException 
    {
            return iHistoryManagerInvoker.getMaximumUndoStackDepth( this);
    }


    /**
     * Only negatives are rejected: 0 passes, and -1 throws before the invoker is called.
     */
    public final void setMaximumUndoStackDepth(int max) throws IllegalStateException, IllegalArgumentException 
    {
            if( max < 0)
    	{
    		throw new IllegalArgumentException("invalid value: must be positive");
    	}
    	iHistoryManagerInvoker.setMaximumUndoStackDepth(this, max);
    }


    public final float getAutoPurgeFactor() throws IllegalStateException 
    {
            return iHistoryManagerInvoker.getAutoPurgeFactor( this);
    }


    /**
     * The lower bound is inclusive: 1.0f passes and 0.99f throws.
     */
    public final void setAutoPurgeFactor(float factor) throws IllegalStateException, IllegalArgumentException 
    {
            if( factor < 1.0f)
    	{
    		throw new IllegalArgumentException("invalid value: must be greater or equal to 1");
    	}
    	iHistoryManagerInvoker.setAutoPurgeFactor(this, factor);
    }


    public final void preventUndo() throws IllegalStateException 
    {
            iHistoryManagerInvoker.preventUndo( this);
    }


    /**
     * Protected; both values go to EngineObject's constructor checks.
     */
    protected HistoryManager(Engine parent, long reference) throws NullPointerException, IllegalArgumentException 
    {
            super(parent, reference);

    }


}
