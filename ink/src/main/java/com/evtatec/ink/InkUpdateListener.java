package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.UserObject;
import com.evtatec.geometry.Extent;
import com.evtatec.internal.engine.IUserObjectInvoker;
import com.evtatec.internal.engine.NativeCallback;
import com.evtatec.internal.engine.NativeFunctionCallInterface;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.geometry.voExtent;
import com.evtatec.internal.ink.VO_INK_I;
import com.evtatec.internal.ink.voInkUpdateTagInfo;

/** @interface */
public class InkUpdateListener extends UserObject {

    /** Element has been added */
    public static final int TAG_ADDED      = 0;
    /** Element has been updated */
    public static final int TAG_UPDATED    = 1;
    /** Element has been deleted */
    public static final int TAG_DELETED   = 2;

    /** Data has changed */
    public static final int CF_DATA_CHANGED = 1;
    /** Transform has been applied */
    public static final int CF_TRANSFORM_APPLIED = 2;

    /** Wraps {@link voInkUpdateTagInfo} using intrinsic types */
    public static final class TagInfo {
        /**
         * Plain values copied from the native tag info, so a TagInfo stays valid after the
         * callback returns.
         */
        private final long tagId;
        private final int action;
        private final int flags;

        private TagInfo(long tagId, int action, int flags) {
            this.tagId  = tagId;
            this.action = action;
            this.flags  = flags;
        }

        /** Returns tag id */
        public long getTagId() {
            return this.tagId;
        }

        /** returns action flag */
        public int getAction() {
            return this.action;
        }

        /** returns change flags */
        public int getFlags() {
            // CF_DATA_CHANGED is 1 and CF_TRANSFORM_APPLIED is 2, distinct bits, so a mask test
            // such as (flags & CF_TRANSFORM_APPLIED) != 0 checks each one.
            return this.flags;
        }        
    }
    
    /**
     * The callbacks are held in fields so they stay reachable as long as the listener; finalize
     * destroys them.
     */
    private final AddedCallback addedCallback; 
    private final RemovedCallback removedCallback; 
    private final OnUpdateCallback onUpdateCallback;

    private final com.evtatec.internal.engine.OpaquePointer[] interfaceFunctions; 

    /**
     * Subclasses override added, removed and onUpdate; this constructor registers the three native
     * callbacks that forward to them.
     */
    protected InkUpdateListener(Engine engine) throws NullPointerException {
        super(engine);
        init();
        
        addedCallback = new AddedCallback(this);
        removedCallback = new RemovedCallback(this);
        onUpdateCallback = new OnUpdateCallback(this); 

        // Each callback is initialized before its address is read into the function table below.
        addedCallback.initialize();
        removedCallback.initialize();
        onUpdateCallback.initialize();

        // Slot order is added, removed, onUpdate; the native side gets the addresses as a table,
        // so swapping slots sends notifications to the wrong handler.
        interfaceFunctions = com.evtatec.internal.engine.OpaquePointer.newArray(3);
        interfaceFunctions[0].set(addedCallback.getAddress());
        interfaceFunctions[1].set(removedCallback.getAddress());
        interfaceFunctions[2].set(onUpdateCallback.getAddress());
        
        IUserObjectInvoker.registerInterface(this, VO_INK_I.VO_IInkUpdateListener.getValue(), interfaceFunctions);
    }

    /**
     * The native callbacks are released only here, when the listener itself is finalized.
     */
    protected void finalize() {
        super.finalize();
        
        addedCallback.destroy();
        removedCallback.destroy();
        onUpdateCallback.destroy();
    }
    
    /**
     * Called when an ink page has been added
     * @param ink the added ink object
     */
    protected void added(Ink ink) { }

    /**
     * Called when an ink page has been removed
     * @param ink the removed ink object
     */
    protected void removed(Ink ink) { }

    /**
     * Called when an ink page has been updated
     * @param ink the updated ink object
     * @param bbox invalidated zone
     * @param infos details of change(s) made to the ink page 
     */
    protected void onUpdate(Ink ink, Extent bbox, TagInfo[] infos) { }
    
    /** Native callback forwarding update notifications to {@link #onUpdate}. */
    private static final class OnUpdateCallback extends NativeCallback {

        private static final class CallInterface extends NativeFunctionCallInterface {

            /**
             * Each field is built with this interface in declaration order, which lines up with
             * the native return value and arguments; do not reorder them.
             */
            final NativeFunctionCallInterface.Void retval = new NativeFunctionCallInterface.Void(this);

            final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);            
            final ParameterList.OpaquePointer page = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer extent = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer tagInfos = new ParameterList.OpaquePointer(this);
            final ParameterList.Int32 tagInfoCount = new ParameterList.Int32(this);
        }
        
        private final InkUpdateListener target;
        private final CallInterface callInterface;
        
        public OnUpdateCallback(InkUpdateListener target) {
            this.target = target;
            this.callInterface = new CallInterface(); 
        }
        
        @Override
        protected NativeFunctionCallInterface getCallInterface() {
            return callInterface;
        }
        
        @Override
        protected void invoke() {
            
            // Engine and target are read but not used; the handler relies on the Java target and
            // its engine.
            callInterface.engine.get();
            callInterface.target.get();
            
            final long pageRef = callInterface.page.get();
            final long boxRef = callInterface.extent.get();
            final long updateTagsRef = callInterface.tagInfos.get();
            final int updateTagsCount = callInterface.tagInfoCount.get();
            
            // The box is mapped onto the native extent and converted with toExtent() before the
            // handler runs.
            final voExtent box = new voExtent();
            box.mapAddress(boxRef);
            
            // Only element 0 gets the native address, yet the loop reads every element, so all
            // elements must lie in the block that follows it. A change of strokes alone has no
            // tag info, and then nothing is mapped.
            final voInkUpdateTagInfo[] voUpdateTags = voInkUpdateTagInfo.newArray(updateTagsCount);
            if (updateTagsCount > 0) voUpdateTags[0].mapAddress(updateTagsRef);
            
            final TagInfo[] infos = new TagInfo[updateTagsCount];
            for(int i = 0; i < updateTagsCount; i++) {
                infos[i] = new TagInfo(voUpdateTags[i].tagId.get(), voUpdateTags[i].action.get(), voUpdateTags[i].flags.get()); 
            }

            // The Ink wrapper lives only for the onUpdate call and is disposed right after, even
            // when the handler throws, so handlers must not keep it.
            Ink ink = new Ink(target.getEngine(), pageRef);
            try {
                target.onUpdate(ink, box.toExtent(), infos);
            } finally {
                ink.dispose();
            }
            // Sets the void return value of the native call last, after the handler has run.
            callInterface.retval.set();
        }
    }

    /** Native callback forwarding removal notifications to {@link #removed}. */
    private static final class RemovedCallback extends NativeCallback {

        private static final class CallInterface extends NativeFunctionCallInterface {

            final NativeFunctionCallInterface.Void retval = new NativeFunctionCallInterface.Void(this);

            final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);            
            final ParameterList.OpaquePointer page = new ParameterList.OpaquePointer(this);
        }
        
        private final InkUpdateListener target;
        private final CallInterface callInterface;
        
        public RemovedCallback(InkUpdateListener target) {
            this.target = target;
            this.callInterface = new CallInterface(); 
        }
        
        @Override
        protected NativeFunctionCallInterface getCallInterface() {
            return callInterface;
        }
        
        @Override
        protected void invoke() {
            
            callInterface.engine.get();
            callInterface.target.get();
            
            final long pageRef = callInterface.page.get();
            // The Ink is valid only during removed() and is disposed afterwards.
            final Ink ink = new Ink(target.getEngine(), pageRef);
            try {
                target.removed(ink);
            } finally {
                ink.dispose();
            }
            callInterface.retval.set();
        }
    }

    /** Native callback forwarding addition notifications to {@link #added}. */
    private static final class AddedCallback extends NativeCallback {

        private static final class CallInterface extends NativeFunctionCallInterface {

            final NativeFunctionCallInterface.Void retval = new NativeFunctionCallInterface.Void(this);

            final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
            final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);            
            final ParameterList.OpaquePointer page = new ParameterList.OpaquePointer(this);
        }
        
        private final InkUpdateListener target;
        private final CallInterface callInterface;
        
        public AddedCallback(InkUpdateListener target) {
            this.target = target;
            this.callInterface = new CallInterface(); 
        }
        
        @Override
        protected NativeFunctionCallInterface getCallInterface() {
            return callInterface;
        }
        
        @Override
        protected void invoke() {
            
            callInterface.engine.get();
            callInterface.target.get();
            
            final long pageRef = callInterface.page.get();
            // The Ink is valid only during added() and is disposed afterwards.
            final Ink ink = new Ink(target.getEngine(), pageRef);
            try {
                target.added(ink);
            } finally {
                ink.dispose();
            }
            callInterface.retval.set();
        }
    }
}
