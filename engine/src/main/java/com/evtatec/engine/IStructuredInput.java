package com.evtatec.engine;

/**
 * The <i>IStructuredInput</i> interface... This interface defines the additional methods that must be implemented, in
 * a class deriving from the <i>Input</i> class, by a structured input channel. A structured input channel is a input
 * channel that supports string input methods and input units.
 *
 * @see com.evtatec.engine.StructuredInput
 * @see com.evtatec.engine.IInput
 */
public interface IStructuredInput extends IInput
{
    /**
     * The <b>startInputUnit</b> method... This method starts a new input unit.
     *
     * @param unit the type of input unit to start.
     *
     * @throws NullPointerException  if <code>unit</code> is <b>null</b>.
     * @throws IllegalStateException if this input channel does not exist or is already disposed.
     *
     * @see com.evtatec.engine.IStructuredInput#endInputUnit(InputUnit)
     * @see com.evtatec.engine.InputUnit
     */
    void startInputUnit(final InputUnit unit) throws NullPointerException, IllegalStateException;

    /**
     * The <b>endInputUnit</b> method... This method ends an input unit.
     *
     * @param unit the type of input unit to end.
     *
     * @throws NullPointerException           if <code>unit</code> is <b>null</b>.
     * @throws UnmatchedInputUnitException    if <i>unit</i> does not match the type of the current input unit (<i>i.e.</i>
     *                                        the last one started using a call to the <i>startInputUnit</i> method).
     * @throws IllegalStateException          if this input channel does not exist or is already disposed.
     *
     * @see com.evtatec.engine.IStructuredInput#startInputUnit(InputUnit)
     * @see com.evtatec.engine.InputUnit
     */
    void endInputUnit(final InputUnit unit) throws NullPointerException, UnmatchedInputUnitException, IllegalStateException;

    // ---------------------------------------------------------------------------------------------
    // string input methods
    // ---------------------------------------------------------------------------------------------

    /**
     * The <b>addString</b> method... This method adds a string to the input channel.
     *
     * @param string the string to add to the input. <b>null</b> is not allowed.
     *
     * @throws NullPointerException     if <code>string</code> is <b>null</b>.
     * @throws IllegalArgumentException if <i>string</i> is an empty string.
     * @throws IllegalStateException    if this input channel does not exist or is already disposed.
     */
    void addString(final String string) throws NullPointerException, IllegalArgumentException, IllegalStateException;

    /**
     * The <b>addString</b> method... This method adds a string to the input channel.
     *
     * @param charset the code that has been used by the producer of the data given in parameter <code>data</code>.
     * @param data    the data to add.
     *
     * @throws NullPointerException     if <code>charset</code> or <code>data</code> is <b>null</b>.
     * @throws InvalidObjectException   if <code>charset</code> does not represent a valid character encoding.
     * @throws IllegalArgumentException if <code>data</code> is invalid.
     * @throws IllegalStateException    if this input channel does not exist or is already disposed.
     */
    void addString(final Charset charset, final byte[] data) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException;
}
