package com.evtatec.engine;

import com.evtatec.internal.engine.IIteratorInvoker;

import java.util.NoSuchElementException;

/**
 * The <i>Iterator</i> class... This class provides the necessary features to support generic iterators for low level
 * representation of data sequences. With such an iterator, clients can perform a serial access to the data that is
 * kept into a given container.
 */
public abstract class Iterator extends EngineObject
{
    /**
     * the methods implemented by the <i>IIteratorInvoker</i> are used here. These methods simply act as some common
     * shared code for the upper level classes (<i>i.e.</i> for the classes in the engine package).
     */
    private static final IIteratorInvoker iIteratorInvoker = new IIteratorInvoker();

    /**
     * The <b>isAtEnd</b> method... This method returns whether or not the iterator has reached the end of its sequence
     * of data.
     *
     * @return <b>true</b> if the iterator has reached the end of its sequence, <b>false</b> otherwise.
     *
     * @throws IllegalStateException if this engine object does not exist or is already disposed.
     */
    public boolean isAtEnd() throws IllegalStateException
    {
        // Must be checked before each call to next. A typical loop is while (!it.isAtEnd()) { use
        // the current item; it.next(); }.
        return iIteratorInvoker.isAtEnd(this);
    }

    /**
     * The <b>next</b> method... This method positions the iterator over the next item of its sequence. This method
     * should be called only if the iterator is not at the end (see isAtEnd).
     *
     * @throws IllegalStateException if this engine object does not exist or is already disposed.
     * @throws NoSuchElementException if there is no next item.
     */
    public void next() throws IllegalStateException, NoSuchElementException
    {
        // Calling this once the end is reached throws NoSuchElementException, so test isAtEnd
        // first.
        iIteratorInvoker.next(this);
    }

    /**
     * The <b>remove</b> method... This method removes the current item from the underlying container. Only iterators
     * whose container supports removal override it.
     *
     * @throws UnsupportedOperationException if this iterator does not support removal.
     */
    public void remove() throws IllegalStateException, NoSuchElementException, UnsupportedOperationException
    {
        throw new UnsupportedOperationException("remove is not supported by this iterator");
    }

    /**
     * Base constructor for actual iterator implementations. Attach this object to a native iterator.
     *
     * @param engine the parent of this object, the engine object owning it in the native code.
     * @param reference the reference to the native object this new object will be attached to.
     *
     * @throws IllegalArgumentException if reference isn't a reference to a valid object.
     * @throws NullPointerException     if engine is a null reference.
     */
    protected Iterator(final Engine engine, final long reference) throws NullPointerException, IllegalArgumentException
    {
        // This is not java.util.Iterator and does not implement it, so it cannot drive a for-each
        // loop. The class itself only tests for the end and advances.
        super(engine, reference);
    }
}
