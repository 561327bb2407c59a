package com.evtatec.engine;

import com.evtatec.internal.engine.IInputInvoker;

/**
 * The <i>Input</i> class... This class implements basic behaviors of input channels. The deriving <i>StructuredInput</i>
 * class provides a concrete implementation that directly derives from this one. An input channel is an object that
 * manages the input part of a recognition request.
 *
 * @see com.evtatec.engine.StructuredInput
 * @see com.evtatec.engine.IInput
 */
public abstract class Input extends EngineObject implements IInput
{
    /**
     * the methods implemented by the <i>IInputInvoker</i> are used here. These methods simply act as some common
     * shared code for the upper level classes (<i>i.e.</i> for the classes in the engine package).
     */
    private static final IInputInvoker iInputInvoker = new IInputInvoker();

    /**
     * The <b>clear</b> method...  This method removes all data from the input channel.
     *
     * @param keepEditable if <b>true</b>, the current state (editable or static) remains unchanged. If <b>false</b>, the
     *                     input channel is revert to editable.
     * @throws IllegalStateException if this input channel does not exist or is already disposed.
     */
    public final void clear(final boolean keepEditable) throws IllegalStateException
    {
        // The invoker is one static instance shared by every channel, so the channel is passed in
        // explicitly. With keepEditable false the channel also reverts to editable, while true
        // leaves that state as it was.
        iInputInvoker.clear(this, keepEditable);
    }

    // ---------------------------------------------------------------------------------------------
    // constructors
    // ---------------------------------------------------------------------------------------------

    /**
     * Instantiates a new input channel and attaches this channel to a native object.
     *
     * @param engine    the parent of this object, the engine object owning it in the native code.
     * @param reference the reference to the native object this new object will be attached to.
     *
     * @throws NullPointerException     if <code>engine</code> is <b>null</b>.
     * @throws IllegalArgumentException if <code>reference</code> doesn't represent a valid object.
     */
    protected Input(final Engine engine, final long reference) throws NullPointerException, IllegalArgumentException
    {
        // This constructor adds no checks of its own. The documented exceptions for a null engine
        // or an invalid reference come from the superclass.
        super(engine, reference);
    }
}
