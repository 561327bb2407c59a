package com.evtatec.engine;

import com.evtatec.internal.engine.IStructuredInputInvoker;

/**
 * The <i>StructuredInput</i> class... This class provides methods to an input channel, so that it can feed the engine
 * with string input data. It also manages input units, so that strings provided may be grouped together.
 *
 * @see com.evtatec.engine.IStructuredInput
 */
public abstract class StructuredInput extends Input implements IStructuredInput
{
    /**
     * the methods implemented by the <i>IStructuredInputInvoker</i> are used here. These methods simply act as some
     * common shared code for the upper level classes (<i>i.e.</i> for the classes in the engine package).
     */
    private static final IStructuredInputInvoker iStructuredInputInvoker = new IStructuredInputInvoker();

    // ---------------------------------------------------------------------------------------------
    // input units API
    // ---------------------------------------------------------------------------------------------

    /**
     * The <b>startInputUnit</b> method... This method starts a new input unit.
     *
     * @param unit the type of input unit to start.
     *
     * @throws NullPointerException  if <code>unit</code> is <b>null</b>.
     * @throws IllegalStateException if this input channel does not exist or is already disposed.
     *
     * @see com.evtatec.engine.StructuredInput#endInputUnit(InputUnit)
     * @see com.evtatec.engine.InputUnit
     */
    public final void startInputUnit(final InputUnit unit) throws IllegalStateException, NullPointerException
    {
        // Units nest: each startInputUnit must later be closed by endInputUnit with the same unit,
        // innermost first. The method is final, so subclasses cannot change this pairing.
        iStructuredInputInvoker.startInputUnit(this, unit);
    }

    /**
     * The <b>endInputUnit</b> method... This method ends an input unit.
     *
     * @param unit the type of input unit to end.
     *
     * @throws NullPointerException if <code>unit</code> is <b>null</b>.
     * @throws UnmatchedInputUnitException    if <code>unit</code> does not match the type of the current input unit
     *                                        (<i>i.e.</i> the last one started using a call to the <b>startInputUnit</b> method).
     * @throws IllegalStateException          if this input channel does not exist or is already disposed.
     *
     * @see com.evtatec.engine.StructuredInput#startInputUnit(InputUnit)
     * @see com.evtatec.engine.InputUnit
     */
    public final void endInputUnit(final InputUnit unit) throws IllegalStateException, NullPointerException, UnmatchedInputUnitException
    {
        // Only the most recently started unit can be ended. For example, after
        // startInputUnit(WORD) then startInputUnit(CHAR), endInputUnit(WORD) throws
        // UnmatchedInputUnitException; endInputUnit(CHAR) must come first.
        iStructuredInputInvoker.endInputUnit(this, unit);
    }

    // ---------------------------------------------------------------------------------------------
    // string input API
    // ---------------------------------------------------------------------------------------------

    /**
     * The <b>addString</b> method... This method provides a new string to this input channel for the recognition
     * process, this input being a Java String. The new data added will be taken into account by subsequent recognition
     * operations.
     *
     * @param string the new string to analyze.
     *
     * @throws NullPointerException              if <code>string</code> is <b>null</b>.
     * @throws IllegalArgumentException          if <code>string</code> is an empty string.
     * @throws IllegalStateException             if this input channel does not exist or is already disposed.
     */
    public final void addString(final String string) throws IllegalStateException, NullPointerException, IllegalArgumentException
    {
        // An empty string is rejected with IllegalArgumentException, not ignored. The added text
        // affects only recognition run after this call.
        iStructuredInputInvoker.addString(this, string);
    }

    /**
     * The <b>addString</b> method... This method provides a new string to this input for the recognition process, this
     * input being encoded data. The new data added will be taken into account by subsequent recognition operations.
     *
     * @param charset the code that has been used by the producer of the data given in parameter <code>data</code>.
     * @param data    the encoded string data.
     *
     * @throws NullPointerException              if <code>charset</code> or <code>data</code> is <b>null</b>.
     * @throws InvalidObjectException            if <code>charset</code> does not represent a valid character encoding.
     * @throws IllegalArgumentException          if <code>data</code> is invalid.
     * @throws IllegalStateException             if this input channel does not exist or is already disposed.
     *
     * @see com.evtatec.engine.StructuredInput#addString(String)
     */
    public final void addString(final Charset charset, final byte[] data) throws IllegalStateException, NullPointerException, InvalidObjectException, IllegalArgumentException
    {
        // Both arguments are required. A charset that is not a valid encoding throws
        // InvalidObjectException, and invalid data throws IllegalArgumentException.
        iStructuredInputInvoker.addString(this, charset, data);
    }

    // ---------------------------------------------------------------------------------------------
    // constructors
    // ---------------------------------------------------------------------------------------------

    /**
     * Instantiates a new structured input channel and attaches this channel to a native object.
     *
     * @param engine    the parent of this object, the engine object owning it in the native code.
     * @param reference the reference to the native object this new object will be attached to.
     *
     * @throws NullPointerException     if <code>engine</code> is <b>null</b>.
     * @throws IllegalArgumentException if <code>reference</code> doesn't represent a valid object.
     */
    StructuredInput(final Engine engine, final long reference) throws NullPointerException, IllegalArgumentException
    {
        // Package-private, so this abstract class can only be subclassed from within this package.
        // The engine and reference checks are left to the superclass.
        super(engine, reference);
    }
}
