/*
 * Owns a native engine handle, under which the other engine objects are created, and exposes
 * settings that belong to the engine type as a whole. create passes the expected native version
 * and a certificate to the library and keeps the handle it returns. dispose destroys the handle
 * once and sets it to zero, and the instance methods treat zero as disposed. getLimit, setLimit,
 * resetLimit, getCount and getGlobalMemoryStatistics pass 0L as the object reference.
 * getMemoryStatistics passes this engine's handle instead.
 */
package com.evtatec.engine;

import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.ServiceInitializer;
import com.evtatec.internal.engine.UInt32;
import com.evtatec.internal.engine.VO_ENGINE_T;
import com.evtatec.internal.engine.VO_ENGINE_TPROP;
import com.evtatec.internal.engine.Version;
import com.evtatec.internal.engine.voMemoryStatistics;

public final class Engine implements IDisposable {

    public static final int DEFAULT_LIMIT = 128;

    public static final int NATIVE_VERSION = new Version(7, 2, 0).getValue();

    /**
     * The library writes the setting into the UInt32 through the pointer, and the result is cast
     * to int.
     */
    public static final int getLimit() {
        final UInt32 value = new UInt32();
        Library.getTypeProperty(
                0L,
                VO_ENGINE_T.VO_Engine.getValue(),
                VO_ENGINE_TPROP.VO_ENGINE_LIMIT.getValue(),
                new Pointer(value)
        );
        return (int) value.get();
    }

    /**
     * Negative values are rejected before they can be stored in the unsigned 32-bit holder; 0 is
     * accepted.
     */
    public static final void setLimit(final int limit) throws IllegalArgumentException {
        if (limit < 0) {
            throw new IllegalArgumentException("invalid limit: must be >= 0");
        }
        final UInt32 value = new UInt32();
        value.set(limit);
        Library.setTypeProperty(
                0L,
                VO_ENGINE_T.VO_Engine.getValue(),
                VO_ENGINE_TPROP.VO_ENGINE_LIMIT.getValue(),
                new Pointer(value)
        );
    }

    /**
     * Passing Pointer.NULL instead of a value tells the library to reset the setting rather than
     * set a number.
     */
    public static final void resetLimit() {
        Library.setTypeProperty(
                0L,
                VO_ENGINE_T.VO_Engine.getValue(),
                VO_ENGINE_TPROP.VO_ENGINE_LIMIT.getValue(),
                Pointer.NULL
        );
    }

    public static final int getCount() {
        final UInt32 value = new UInt32();
        Library.getTypeProperty(
                0L,
                VO_ENGINE_T.VO_Engine.getValue(),
                VO_ENGINE_TPROP.VO_ENGINE_COUNT.getValue(),
                new Pointer(value)
        );
        return (int) value.get();
    }

    /**
     * The caught exception's message is replaced, and only its cause is carried into the new
     * InvalidVersionException.
     */
    public static final Engine create(final byte[] certificate) throws NullPointerException, InvalidCertificateException, LimitExceededException {
        if (certificate == null) {
            throw new NullPointerException("invalid certificate: null it not allowed");
        }
        try {
            final long reference = Library.createEngine(NATIVE_VERSION, certificate);
            return new Engine(reference);
        }
        catch (InvalidVersionException e) {
            throw new InvalidVersionException("invalid version: this version is not supported by the native side of the MyScript Engine", e.getCause());
        }
    }

    public static final MemoryStatistics getGlobalMemoryStatistics() {
        final voMemoryStatistics memoryStats = new voMemoryStatistics();
        Library.getTypeProperty(
                0L,
                VO_ENGINE_T.VO_Engine.getValue(),
                VO_ENGINE_TPROP.VO_MEM_STATS.getValue(),
                new Pointer(memoryStats)
        );
        return new MemoryStatistics(
                memoryStats.currentMemoryUsage.get(),
                memoryStats.maximumMemoryUsage.get(),
                memoryStats.currentAllocationCount.get(),
                memoryStats.totalAllocationCount.get()
        );
    }

    public final MemoryStatistics getMemoryStatistics() throws IllegalStateException {
        checkDisposed();
        final voMemoryStatistics memoryStats = new voMemoryStatistics();
        Library.getTypeProperty(
                reference,
                VO_ENGINE_T.VO_Engine.getValue(),
                VO_ENGINE_TPROP.VO_MEM_STATS.getValue(),
                new Pointer(memoryStats)
        );
        return new MemoryStatistics(
                memoryStats.currentMemoryUsage.get(),
                memoryStats.maximumMemoryUsage.get(),
                memoryStats.currentAllocationCount.get(),
                memoryStats.totalAllocationCount.get()
        );
    }

    /**
     * A second call does nothing because the zeroed reference makes isDisposed true, so finalize
     * can call this even after an explicit dispose.
     */
    public final void dispose() {
        if (!isDisposed()) {
            Library.destroyEngine(reference);
            reference = 0L;
        }
    }

    public final boolean isDisposed() {
        return (reference == 0L);
    }

    /**
     * Charset.create and ConfigurationManager.create call this. A disposed engine therefore makes
     * them throw IllegalStateException before any native call.
     */
    public final long getNativeReference() throws IllegalStateException {
        checkDisposed();
        return reference;
    }

    /**
     * Two Engine objects are equal only if they are the same instance, which matches the identity
     * hash below.
     */
    public final boolean equals(final Object object) {
        return (this == object);
    }

    public final int hashCode() {
        return System.identityHashCode(this);
    }

    /**
     * For a handle of 0x1a2b the result is "Engine(1a2b)".
     */
    public final String toString() {
        if (isDisposed()) {
            return "Engine(DISPOSED)";
        }
        return new StringBuffer().append("Engine(")
                                 .append(Long.toHexString(reference))
                                 .append(')')
                                 .toString();
    }

    protected final void finalize() throws Throwable {
        dispose();
    }

    Engine(final long reference) {
        this.reference = reference;
    }

    private final void checkDisposed() throws IllegalStateException {
        if (reference == 0L) {
            throw new IllegalStateException("invalid method invocation : this Engine object has been disposed of");
        }
    }

    /**
     * Native handle; 0L means disposed, both for isDisposed and for checkDisposed.
     */
    private long reference;

    static {
        // Runs when the class is initialized, before create or any static method can reach the
        // library.
        ServiceInitializer.initialize();
    }
}
