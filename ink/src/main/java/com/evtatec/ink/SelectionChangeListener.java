/*
 * Bridges native selection notifications to overridable Java handlers. The constructor builds
 * three native callbacks, initializes them, stores their addresses in a three-slot table and
 * registers that table with the engine under the selection-change listener interface. When native
 * code calls a slot, the matching callback reads its parameters, wraps the selection reference as
 * an engine object, casts it to ISelection and calls added, removed or changed. Subclasses
 * override those handlers, whose defaults do nothing, and finalize destroys the three callbacks.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.UserObject;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.IUserObjectInvoker;
import com.evtatec.internal.engine.NativeCallback;
import com.evtatec.internal.engine.NativeFunctionCallInterface;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.ink.VO_INK_I;

/** 
 * @see #CF_DATA_CHANGED 
 * @see #CF_TRANSFORM_APPLIED 
 * @interface 
 */
public class SelectionChangeListener extends UserObject {

    /** Data has changed */
    public static final int CF_DATA_CHANGED = 1;
    /** Transform has been applied */
    public static final int CF_TRANSFORM_APPLIED = 2;

    /**
     * The callbacks are kept in fields so they stay reachable for the listener's whole life and
     * can be destroyed in finalize.
     */
    private final AddedCallback addedCallback; 
    private final RemovedCallback removedCallback; 
    private final ChangedCallback changedCallback;

    /**
     * Table passed to registerInterface, holding callback addresses in the order added, removed,
     * changed.
     */
    private final com.evtatec.internal.engine.OpaquePointer[] interfaceFunctions; 

    /**
     * init runs before any callback exists, and registration runs only after every slot is filled.
     */
    public SelectionChangeListener(Engine engine) throws NullPointerException {
        super(engine);
        init();
        
        addedCallback = new AddedCallback(this);
        removedCallback = new RemovedCallback(this);
        changedCallback = new ChangedCallback(this); 

        // Each callback is initialized before its address is read below, so getAddress is only
        // called on initialized callbacks.
        addedCallback.initialize();
        removedCallback.initialize();
        changedCallback.initialize();

        // Slot order fixes which handler each table entry reaches: swapping two set calls would
        // route those notifications to the other handler.
        interfaceFunctions = com.evtatec.internal.engine.OpaquePointer.newArray(3);
        interfaceFunctions[0].set(addedCallback.getAddress());
        interfaceFunctions[1].set(removedCallback.getAddress());
        interfaceFunctions[2].set(changedCallback.getAddress());
        
        // Registration comes last, so the engine receives a table whose three slots are all set.
        IUserObjectInvoker.registerInterface(this, VO_INK_I.VO_ISelectionChangeListener.getValue(), interfaceFunctions);
    }

    /**
     * super.finalize runs first; the callbacks are destroyed only here, never earlier.
     */
    protected void finalize() {
        super.finalize();
        
        addedCallback.destroy();
        removedCallback.destroy();
        changedCallback.destroy();
    }
    
    /**
     * Called when a selection has been added
     * @param selection the added selection object
     */
    protected void added(ISelection selection) { }

    /**
     * Called when a selection has been removed
     * @param selection the removed selection object
     */
    protected void removed(ISelection selection) { }

    /**
     * Called when a selection has been changed
     * @param selection the updated selection object
     * @param mask change flags
     */
    protected void changed(ISelection selection, int mask) { }
    
    /** Native callback forwarding change notifications to {@link #changed}. */
    private static final class ChangedCallback extends NativeCallback {

        /**
         * Field initializers run in declaration order, so the parameters are built as engine,
         * target, selection, flags; moving a field changes that order.
         */
        private static final class CallInterface extends NativeFunctionCallInterface {

            final NativeFunctionCallInterface.Void retval = new NativeFunctionCallInterface.Void(this);

            final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);            
            final ParameterList.OpaquePointer selection = new ParameterList.OpaquePointer(this);
            /**
             * Passed unchanged to changed as its mask; the CF_ constants are 1 and 2, so a value
             * of 3 has both bits set.
             */
            final ParameterList.Int32 flags = new ParameterList.Int32(this);
        }
        
        /**
         * Listener whose changed handler is called; it also supplies the engine for wrapping the
         * selection.
         */
        private final SelectionChangeListener target;
        private final CallInterface callInterface;
        
        public ChangedCallback(SelectionChangeListener target) {
            this.target = target;
            this.callInterface = new CallInterface(); 
        }
        
        @Override
        protected NativeFunctionCallInterface getCallInterface() {
            return callInterface;
        }
        
        @Override
        protected void invoke() {
            
            // Both values are read and discarded; the engine used below comes from
            // target.getEngine().
            callInterface.engine.get();
            callInterface.target.get();
            
            final long selectionRef = callInterface.selection.get();
            final int flags = callInterface.flags.get();
            
            // The two-argument create gets only the reference, so the wrapper's type is chosen by
            // the factory.
            final EngineObject selection = EngineObjectFactory.create(target.getEngine(), selectionRef);
            // The selection wrapper is disposed once changed() is done, even when it throws, so
            // handlers must not keep it.
            try {
                // The cast sits inside try, so a ClassCastException for a non-selection object
                // still reaches the finally and disposes the wrapper.
                target.changed((ISelection) selection, flags);
            } finally {
                selection.dispose();
            }
            // Reached only when the handler returns normally; an exception skips setting the
            // return value and propagates.
            callInterface.retval.set();
        }
    }

    /** Native callback forwarding removal notifications to {@link #removed}. */
    private static final class RemovedCallback extends NativeCallback {

        /**
         * Same layout as the change interface minus the flags parameter.
         */
        private static final class CallInterface extends NativeFunctionCallInterface {

            final NativeFunctionCallInterface.Void retval = new NativeFunctionCallInterface.Void(this);

            final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);            
            final ParameterList.OpaquePointer selection = new ParameterList.OpaquePointer(this);
        }
        
        /**
         * Listener whose removed handler is called.
         */
        private final SelectionChangeListener target;
        private final CallInterface callInterface;
        
        public RemovedCallback(SelectionChangeListener target) {
            this.target = target;
            this.callInterface = new CallInterface(); 
        }
        
        @Override
        protected NativeFunctionCallInterface getCallInterface() {
            return callInterface;
        }
        
        /**
         * Follows the same read, wrap, call, dispose sequence as the change callback, without
         * flags.
         */
        @Override
        protected void invoke() {
            
            callInterface.engine.get();
            callInterface.target.get();
            
            // The removed selection arrives in the third parameter.
            final long selectionRef = callInterface.selection.get();
            final EngineObject selection = EngineObjectFactory.create(target.getEngine(), selectionRef);
            // Disposed once removed() is done, so handlers must not keep the selection.
            try {
                // A ClassCastException from this cast is thrown inside try, so disposal still
                // happens.
                target.removed((ISelection) selection);
            } finally {
                selection.dispose();
            }
            callInterface.retval.set();
        }
    }

    /** Native callback forwarding addition notifications to {@link #added}. */
    private static final class AddedCallback extends NativeCallback {

        /**
         * Same three parameters as the removal interface: engine, target, selection.
         */
        private static final class CallInterface extends NativeFunctionCallInterface {

            final NativeFunctionCallInterface.Void retval = new NativeFunctionCallInterface.Void(this);

            final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);            
            final ParameterList.OpaquePointer selection = new ParameterList.OpaquePointer(this);
        }
        
        /**
         * Listener whose added handler is called.
         */
        private final SelectionChangeListener target;
        private final CallInterface callInterface;
        
        public AddedCallback(SelectionChangeListener target) {
            this.target = target;
            this.callInterface = new CallInterface(); 
        }
        
        @Override
        protected NativeFunctionCallInterface getCallInterface() {
            return callInterface;
        }
        
        /**
         * Same sequence as the removal callback, but calls added.
         */
        @Override
        protected void invoke() {
            
            callInterface.engine.get();
            callInterface.target.get();
            
            final long selectionRef = callInterface.selection.get();
            final EngineObject selection = EngineObjectFactory.create(target.getEngine(), selectionRef);
            // Disposed once added() is done, so handlers must not keep the selection.
            try {
                target.added((ISelection) selection);
            } finally {
                selection.dispose();
            }
            // Skipped when added throws, as in the other two callbacks.
            callInterface.retval.set();
        }
    }
}
