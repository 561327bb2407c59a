/*
 * Wraps a native character set created under an Engine from an ASCII name, and converts byte
 * arrays between two such character sets. create builds a NUL-terminated copy of the name and
 * hands the library its address. The other methods forward to one shared invoker.
 */
package com.evtatec.engine;

import com.evtatec.internal.engine.ICharsetInvoker;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.VO_ENGINE_T;

import java.io.UnsupportedEncodingException;

public final class Charset extends EngineObject {

    public static final Charset create(final Engine parent, final String name) throws NullPointerException, IllegalStateException, IllegalArgumentException, LimitExceededException, OutOfMemoryException {
        if (parent == null) {
            throw new NullPointerException("invalid parent engine: null is not allowed");
        }
        if (name == null) {
            throw new NullPointerException("invalid name: null is not allowed");
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException("invalid name: empty string is not allowed");
        }
        try {
            // Appending '\0' terminates the name for native code; for example, "UTF-8" becomes six
            // bytes whose last byte is zero.
            final byte[] byteArray = new StringBuffer().append(name).append('\0').toString().getBytes("ASCII");
            final Int8[] int8Array = Int8.newArray(byteArray);
            // The Pointer wraps the first Int8 element, and the size passed is
            // Library.SIZE_OF_POINTER. The library therefore receives the address of the name, not
            // the name's bytes.
            return new Charset(
                    parent,
                    Library.createObject(
                        parent.getNativeReference(),
                        VO_ENGINE_T.VO_Charset.getValue(),
                        new Pointer(int8Array[0]),
                        Library.SIZE_OF_POINTER
                    )
            );
        }
        catch (UnsupportedEncodingException e) {
            // ASCII is an encoding every Java platform supports, so this branch only turns the
            // checked exception into an Error.
            throw new AssertionError("i hate Java checked exceptions !");
        }
    }

    public final int getDefaultCharacter() throws IllegalStateException {
        return iCharsetInvoker.getDefaultCharacter(this);
    }

    public final void setDefaultCharacter(final char defaultCharacter) throws IllegalStateException, IllegalArgumentException, ModificationAccessDeniedException {
        // The mask makes the argument an int, which selects the int overload; passing the char
        // unchanged would call this method again without end. For 'A' the value passed is 65.
        setDefaultCharacter(defaultCharacter & 0x0000ffff);
    }

    public final void setDefaultCharacter(final int defaultCharacter) throws IllegalStateException, IllegalArgumentException, ModificationAccessDeniedException {
        iCharsetInvoker.setDefaultCharacter(this, defaultCharacter);
    }

    /**
     * The invoker takes the destination first and this object second. src is therefore read as
     * text in this charset and returned encoded in dstCharset.
     */
    public final byte[] convert(final Charset dstCharset, final byte[] src) throws IllegalStateException, NullPointerException, InvalidObjectException {
        return iCharsetInvoker.convert(dstCharset, this, src);
    }

    Charset(final Engine parent, final long reference) throws NullPointerException, IllegalArgumentException {
        super(parent, reference);
    }

    private static final ICharsetInvoker iCharsetInvoker = new ICharsetInvoker();
}
