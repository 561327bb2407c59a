package com.evtatec.engine;

import com.evtatec.internal.engine.IInputCharacterInvoker;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.VO_ENGINE_T;

/**
 * The <i>InputCharacter</i> class... This class implements the behaviors of an input character.
 */
public final class InputCharacter extends EngineObject
{
    /**
     * the methods implemented by the <i>IInputCharacterInvoker</i> are used here. These methods simply act as some
     * common shared code for the upper level classes (<i>i.e.</i> for the classes in the engine package).
     */
    private static final IInputCharacterInvoker iInputCharacterInvoker = new IInputCharacterInvoker();

    /**
     * Creates a new input character.
     *
     * @param engine the engine to which this input character belongs to.
     *
     * @throws NullPointerException     if <code>engine</code> is <b>null</b>.
     * @throws IllegalStateException if <code>engine</code> does not exist or is already disposed.
     * @throws LimitExceededException if the memory allocation exceeds the user restrictions.
     * @throws OutOfMemoryException   if there isn't enough memory to allocate the requested data.
     */
    public static final InputCharacter create(final Engine engine) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException
    {
        // Checked up front because engine.getNativeReference() below would dereference it. This
        // also keeps a null engine from reaching the native allocation.
        if (engine == null)
        {
            throw new NullPointerException("invalid parent engine: null is not allowed");
        }
        // The native object is allocated first and its reference handed to the constructor, so
        // limit or memory failures surface before any Java wrapper exists.
        return new InputCharacter(engine, Library.createObject(engine.getNativeReference(), VO_ENGINE_T.VO_InputCharacter.getValue()));
    }

    /**
     * The <b>clear</b> method... This method removes all data contained in this object. When it returns, the object is in
     * a well-known default state suitable for reuse.
     *
     * @throws IllegalStateException if this input character does not exist or is already disposed.
     */
    public final void clear() throws IllegalStateException
    {
        // After clearing, the same character can be filled with new alternates instead of creating
        // another native object.
        iInputCharacterInvoker.clear(this);
    }

    /**
     * The <b>addAlternate</b> method... This method adds a new alternate for this character. It is up to the caller to
     * fill an alternate with both its value and weight.
     *
     * @param string the value of the alternate.
     * @param weight the weight of the alternate.
     *
     * @throws IllegalStateException if this input unit does not exist or is already disposed.
     * @throws NullPointerException     if <code>string</code> is <b>null</b>.
     * @throws IllegalArgumentException if <code>weight</code> is < 0.f.
     * @throws InvalidOperationException if this input character contains no alternates.
     *
     * @see com.evtatec.engine.InputCharacter#addAlternate(Charset,byte[],float)
     */
    public final void addAlternate(final String string, final float weight) throws IllegalStateException, NullPointerException, IllegalArgumentException, InvalidOperationException
    {
        // Nothing is checked here. A null string and a negative weight are rejected by the
        // invoker, so 0.f is the smallest accepted weight.
        iInputCharacterInvoker.addAlternate(this, string, weight);
    }

    /**
     * The <b>addAlternate</b> method... This method adds a new alternate for this character. It is up to the caller to
     * fill an alternate with both its value and weight.
     *
     * @param charset the code that has been used by the producer of the data given in parameter <code>data</code>.
     * @param data    the data representing the alternate.
     * @param weight  the weight of the alternate.
     *
     * @throws IllegalStateException if this input unit does not exist or is already disposed.
     * @throws NullPointerException     if <code>charset</code> or <code>data</code> is <b>null</b>.
     * @throws IllegalArgumentException if <code>weight</code> is < 0.f.
     * @throws InvalidOperationException if this input character contains no alternates.
     *
     * @see com.evtatec.engine.InputCharacter#addAlternate(String,float)
     */
    public final void addAlternate(final Charset charset, final byte[] data, final float weight) throws IllegalStateException, NullPointerException, IllegalArgumentException, InvalidOperationException
    {
        // Same rules as the String overload. Data is interpreted according to charset, so the two
        // must describe the same encoding.
        iInputCharacterInvoker.addAlternate(this, charset, data, weight);
    }

    // ---------------------------------------------------------------------------------------------
    // constructors
    // ---------------------------------------------------------------------------------------------

    /**
     * Instantiates a new input character.
     *
     * @param engine    the parent of this object, the engine object owning it in the native code.
     * @param reference the reference to the native object this new object will be attached to.
     *
     * @throws IllegalArgumentException if <code>reference</code> isn't a reference to a valid object.
     * @throws NullPointerException     if <code>engine</code> is <b>null</b>.
     */
    InputCharacter(final Engine engine, final long reference) throws NullPointerException, IllegalArgumentException
    {
        // Package-private, so outside code gets instances only through create, which checks the
        // engine before allocating.
        super(engine, reference);
    }
}
