package com.evtatec.engine;

import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.VO_ENGINE_T;
import com.evtatec.internal.engine.voUserObjectInitializer;

/**
 * This class represents a user object whose lifetime depends on an engine instance.
 * <p>
 * Usage:
 * </p>
 * <ul>
 * <li>create the object with a live engine instance,</li>
 * <li>then initialize it before including it in another engine object.</li>
 * </ul>
 * <p>
 * Example:
 * </p>
 * 
 * <pre>
 *     // create a custom object:
 *     class Object extends UserObject {
 *         public Object(Engine engine) {
 *             super(engine);
 *             init();
 *         }
 *     }
 *       
 *     final Engine engine = ...;
 *     Object object = new Object(engine);       
 * </pre>
 */

public class UserObject extends EngineObject
{
    // -- members --------------------------------------------------------------------------------

    /** Native callback on destroy. */
    final OnDestroyCallback onDestroyCallback;

    // -- constructor ----------------------------------------------------------------------------

    /**
     * Default constructor.
     * 
     * @param engine  the engine instance which will own this object.
     * @throws NullPointerException  if argument is null.
     */
    protected UserObject(final Engine engine) throws NullPointerException
    {
        // The superclass gets only the engine here; no native object exists until init runs. The
        // subclass must call init after setting its own fields.
        super(engine);

        // create native callback on destroy
        this.onDestroyCallback = new OnDestroyCallback(this);
    }
    /**
     * Initializes object.
     * <p>
     * Must be called once data from deriving class have been initialized.
     * </p>
     */
    protected void init()
    {
        // initialize native callback on destroy
        onDestroyCallback.initialize();

        // initialize object
        voUserObjectInitializer userObjectInitializer = new voUserObjectInitializer();
        // No user parameter is passed; the callback reaches this object through its target field
        // instead.
        userObjectInitializer.userParam.set(0L);
        // Must be set before createObject below, because the native object receives this address
        // through the initializer. initialize() has already run above.
        userObjectInitializer.onDestroy.set(onDestroyCallback.getAddress());
        // Each call creates another native object and overwrites reference, so init must run
        // exactly once per instance.
        reference = Library.createObject(engine.getNativeReference(), VO_ENGINE_T.VO_UserObject.getValue(), new com.evtatec.internal.engine.Pointer(userObjectInitializer));
    }

    // -- destructor -----------------------------------------------------------------------------

    /**
     * Finalized callback.
     * <p>
     * Called when this object is garbage collected by the Java VM.
     * </p>
     * 
     * @see java.lang.Object#finalize()
     */
    protected void finalize()
    {
        // destroy native callback on destroy!
        onDestroyCallback.destroy();
    }

    // -- callback -------------------------------------------------------------------------------

    /**
     * Java equivalent for native callback implementation called when this object is destroyed.
     */
    private void onDestroy()
    {
        // Zeroing reference records that the native object is gone, so this wrapper no longer
        // points at it.
        reference = 0;
    }

    // -- inner classes --------------------------------------------------------------------------

    /** Java equivalent for native callback. */
    private final static class OnDestroyCallback extends com.evtatec.internal.engine.NativeCallback
    {
        // -- members ----------------------------------------------------------------------------

        /** Target user object. */
        private final UserObject target;

        /** Call interface. */
        private final CallInterface callInterface;

        // -- constructor ------------------------------------------------------------------------

        /**
         * Default constructor.
         * 
         * @param target  the user object to target.
         */
        public OnDestroyCallback(UserObject target)
        {
            // Fixed at construction, so the callback always reports to this one object.
            this.target = target;
            this.callInterface = new CallInterface();
        }

        // -- methods ----------------------------------------------------------------------------

        /** {@inheritDoc} */
        @Override
        protected com.evtatec.internal.engine.NativeFunctionCallInterface getCallInterface()
        {
            // Always the same instance, so invoke reads and writes the fields of one object.
            return callInterface;
        }

        /** {@inheritDoc} */
        @Override
        protected void invoke()
        {
            // unmarshal parameters
            callInterface.engine.get();
            // Both parameters are read but their values go unused; onDestroy is reached through
            // the stored target.
            callInterface.target.get();
            // invoke method
            target.onDestroy();
            // return (no marshaling needed)
            callInterface.retval.set();
        }

        // -- inner classes ----------------------------------------------------------------------

        /** Call interface definition. */
        private static final class CallInterface extends com.evtatec.internal.engine.NativeFunctionCallInterface
        {
            // -- members ------------------------------------------------------------------------

            /** Return value. */
            final com.evtatec.internal.engine.NativeFunctionCallInterface.Void retval;

            /** Parameter 'engine'. */
            final com.evtatec.internal.engine.ParameterList.OpaquePointer engine;

            /** Parameter 'target'. */
            final com.evtatec.internal.engine.ParameterList.OpaquePointer target;

            // -- constructor --------------------------------------------------------------------

            /** Default constructor. */
            public CallInterface()
            {
                // Each field is created once here; invoke reuses them on every callback.
                this.retval = new com.evtatec.internal.engine.NativeFunctionCallInterface.Void();
                this.engine = new com.evtatec.internal.engine.ParameterList.OpaquePointer();
                this.target = new com.evtatec.internal.engine.ParameterList.OpaquePointer();
            }
        }
    }
}
