/*
 * Wraps one object held by a native engine as a parent Engine plus a nonzero long reference, and
 * sends each operation to Library with the engine's native reference first. Static methods read
 * and write per-engine properties of the EngineObject type, and load turns a loaded native object
 * into a wrapper by asking Library for its type code and passing both to EngineObjectFactory.
 * Instance methods call checkDisposed, directly or through getEngine and getNativeReference,
 * before touching native state, so a wrapper cleared by dispose, or one whose Engine is disposed,
 * fails with IllegalStateException. clone and acquire return a second wrapper on the same Engine,
 * holding a reference that the native side returns.
 */
package com.evtatec.engine;

import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.OpaquePointer;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.ServiceInitializer;
import com.evtatec.internal.engine.UInt32;
import com.evtatec.internal.engine.VO_ENGINEOBJECT_PROP;
import com.evtatec.internal.engine.VO_ENGINEOBJECT_TPROP;
import com.evtatec.internal.engine.VO_ENGINE_T;
import com.evtatec.internal.io.ToStringHelper;

public abstract class EngineObject implements IEngineObject, Cloneable
{
    public static final int DEFAULT_USER_LIMIT = 128;

    /**
     * A null engine or a zero reference marks the wrapper as disposed; dispose sets both, and
     * isDisposed and checkDisposed accept either one.
     */
    protected Engine engine;
    protected long reference;

    static { 
        // Runs once, when the JVM initializes this class, which happens before any of its static
        // methods, constructors or subclasses is first used, so initialize has finished before
        // this class makes its first Library call.
        ServiceInitializer.initialize();
    }

    /**
     * Reads a type property of the EngineObject type on this engine, not a property of one
     * instance; the native side fills the UInt32 through the Pointer, and the value is cast to
     * int.
     */
    public static int getUserLimit(Engine engine) throws NullPointerException, IllegalStateException 
    {
            if( engine == null){ throw new NullPointerException("invalid engine: null is not allowed");}
            UInt32 result = new UInt32();
            
            Library.getTypeProperty( engine.getNativeReference(), VO_ENGINE_T.VO_EngineObject.getValue(), VO_ENGINEOBJECT_TPROP.VO_USER_OBJ_LIMIT.getValue(), new Pointer(result) );
            return (int)result.get();

    }

    /**
     * Zero passes and negatives throw before any native call; the value is boxed in a UInt32 and
     * written to the same property that getUserLimit reads.
     */
    public static void setUserLimit(Engine engine, int limit) throws NullPointerException, IllegalStateException, IllegalArgumentException 
    {
            if( engine == null){ throw new NullPointerException("invalid engine: null is not allowed");}
            if( limit < 0){ throw new IllegalArgumentException("invalid limit: must be >= 0");}
            UInt32 l_user_limit = new UInt32();
            l_user_limit.set( limit );
            
            Library.setTypeProperty( engine.getNativeReference(), VO_ENGINE_T.VO_EngineObject.getValue(), VO_ENGINEOBJECT_TPROP.VO_USER_OBJ_LIMIT.getValue(), new Pointer(l_user_limit) ) ;

    }


    /**
     * Writes the same property as setUserLimit, but passes Pointer.NULL in place of a boxed
     * number.
     */
    public static void resetUserLimit(Engine engine) throws NullPointerException, IllegalStateException 
    {
            if( engine == null){ throw new NullPointerException("invalid engine: null is not allowed");}
            
            Library.setTypeProperty( engine.getNativeReference(), VO_ENGINE_T.VO_EngineObject.getValue(), VO_ENGINEOBJECT_TPROP.VO_USER_OBJ_LIMIT.getValue(), com.evtatec.internal.engine.Pointer.NULL) ;

    }


    public static int getUserCount(Engine engine) throws NullPointerException, IllegalStateException 
    {
            if( engine == null){ throw new NullPointerException("invalid engine: null is not allowed");}
            UInt32 result = new UInt32();
            
            Library.getTypeProperty( engine.getNativeReference(), VO_ENGINE_T.VO_EngineObject.getValue(), VO_ENGINEOBJECT_TPROP.VO_USER_OBJ_COUNT.getValue(), new Pointer(result) );
            return (int)result.get();

    }


    /**
     * Reads one object from the channel into the engine, then asks Library for that object's type
     * code so that EngineObjectFactory can build a wrapper for that type.
     */
    public static final EngineObject load( Engine engine, java.nio.channels.ReadableByteChannel input) throws NullPointerException, IllegalStateException, PrematureEndOfDataException, IOFailureException, LimitExceededException, OutOfMemoryException 
    {
            if( engine == null){ throw new NullPointerException("invalid parent engine: null is not allowed");}
            if( input == null){ throw new NullPointerException("invalid channel: null is not allowed");}
            
            long engineReference = engine.getNativeReference();
            long objectReference = Library.loadObject( engineReference, input );
            return EngineObjectFactory
                        .create( engine, Library.getType( engineReference, objectReference ), objectReference );

    }


    /**
     * Follows the channel overload but reads from a path and passes null as the crypt key; a null
     * or empty path throws before engine.getNativeReference runs.
     */
    public static final EngineObject load( Engine engine, String resourcePath) throws NullPointerException, IllegalArgumentException, IllegalStateException, PrematureEndOfDataException, IOFailureException, LimitExceededException, OutOfMemoryException, NoSuchFileException, NoSuchTypeException 
    {
            if( engine == null){ throw new NullPointerException("invalid parent engine: null is not allowed");}
            if( resourcePath == null){ throw new NullPointerException("invalid path: null is not allowed");}
            if( resourcePath.length() == 0){ throw new IllegalArgumentException("invalid path: empty string is not allowed");}
            
            long engineReference = engine.getNativeReference();
            long objectReference = Library.loadObject( engine.getNativeReference(), resourcePath, null );
            return EngineObjectFactory
                        .create( engine, Library.getType( engineReference, objectReference ), objectReference );

    }


    /**
     * implicitCryptKey is not checked; a null key makes the same Library call as the two-argument
     * overload.
     */
    public static final EngineObject load( Engine engine, String resourcePath, String implicitCryptKey) throws NullPointerException, IllegalArgumentException, IllegalStateException, PrematureEndOfDataException, IOFailureException, LimitExceededException, OutOfMemoryException, NoSuchFileException, NoSuchTypeException 
    {
            if( engine == null){ throw new NullPointerException("invalid parent engine: null is not allowed");}
            if( resourcePath == null){ throw new NullPointerException("invalid path: null is not allowed");}
            if( resourcePath.length() == 0){ throw new IllegalArgumentException("invalid path: empty string is not allowed");}
            
            long engineReference = engine.getNativeReference();
            long objectReference = Library.loadObject( engine.getNativeReference(), resourcePath, implicitCryptKey );
            return EngineObjectFactory
                        .create( engine, Library.getType( engineReference, objectReference ), objectReference );

    }


    /**
     * The null check runs first; getEngine and getNativeReference then each call checkDisposed, so
     * a disposed wrapper throws before anything is written.
     */
    public final void store( java.nio.channels.WritableByteChannel output) throws IllegalStateException, NullPointerException, IOFailureException 
    {
            if( output == null){ throw new NullPointerException("invalid channel: null is not allowed");}
            
            Library.storeObject( getEngine().getNativeReference(), getNativeReference(), output );

    }


    public final void store( String resourcePath) throws IllegalStateException, NullPointerException, IllegalArgumentException, IOFailureException 
    {
            if( resourcePath == null){ throw new NullPointerException("invalid path: null is not allowed");}
            if( resourcePath.length() == 0){ throw new IllegalArgumentException("invalid path: empty string is not allowed");}
            
            Library.storeObject( getEngine().getNativeReference(), getNativeReference(), resourcePath, null );

    }


    public final void store( String resourcePath, String implicitCryptKey) throws IllegalStateException, NullPointerException, IllegalArgumentException, IOFailureException 
    {
            if( resourcePath == null){ throw new NullPointerException("invalid path: null is not allowed");}
            if( resourcePath.length() == 0){ throw new IllegalArgumentException("invalid path: empty string is not allowed");}
            
            Library.storeObject( getEngine().getNativeReference(), getNativeReference(), resourcePath, implicitCryptKey );

    }


    /**
     * A per-instance property, unlike the static limit methods; the value comes back in an
     * OpaquePointer and is cast to int.
     */
    public final int getMemoryUsage() throws IllegalStateException, InvalidOperationException 
    {
            checkDisposed();
            OpaquePointer result = new OpaquePointer();
            
            Library.getProperty( engine.getNativeReference(), reference, VO_ENGINEOBJECT_PROP.VO_MEMORY_USAGE.getValue(), new Pointer(result) );
            return (int)result.get();

    }


    public final int getUserReferenceCount() throws IllegalStateException 
    {
            checkDisposed();
            UInt32 result = new UInt32();
            
            Library.getProperty( engine.getNativeReference(), reference, VO_ENGINEOBJECT_PROP.VO_USER_REFERENCE_COUNT.getValue(), new Pointer(result) );
            return (int)result.get();

    }


    public final int getAttachReferenceCount() throws IllegalStateException 
    {
            checkDisposed();
            UInt32 result = new UInt32();
            
            Library.getProperty( engine.getNativeReference(), reference, VO_ENGINEOBJECT_PROP.VO_ATTACH_REFERENCE_COUNT.getValue(), new Pointer(result) );
            return (int)result.get();

    }


    /**
     * After dispose, or once the parent Engine is disposed, this throws rather than returning
     * null.
     */
    public final Engine getEngine() throws IllegalStateException 
    {
            checkDisposed();        
            return engine;

    }


    public final long getNativeReference() throws IllegalStateException 
    {
            checkDisposed();        
            return reference;

    }


    /**
     * Releases the native object and clears both fields, so a second call does nothing. If the
     * parent Engine is already disposed, isDisposed is true, so releaseObject is not called and
     * the fields keep their values.
     */
    public void dispose() 
    {
            if( !isDisposed() )
            {
                Library.releaseObject( engine.getNativeReference(), reference );
                engine = null;
                reference = 0L;
            }
    
    }


    public final boolean isDisposed() 
    {
        return engine == null
               || reference == 0L
               || engine.isDisposed();
    
    }


    /**
     * Engines are compared by identity. other.getEngine runs checkDisposed on other, so a disposed
     * other throws IllegalStateException rather than returning false; two distinct live wrappers
     * on one engine go to the native comparison.
     */
    public final boolean isSame( EngineObject other) throws IllegalStateException 
    {
            checkDisposed();        
            
            if( this == other ){ return true; }
            if( (other == null)
                || (engine != other.getEngine() ) ){ return false; }
    
            return Library.isSame( this.engine.getNativeReference(), this.reference, other.getNativeReference() ); 

    }


    /**
     * Takes one of two paths. If the object is live and Library.doesImplement reports true for its
     * type code and 224, a ToStringHelper formats it; otherwise the result is the class name
     * without its package, followed by either the two references in hex or (DISPOSED).
     */
    public String toString() 
    {
            boolean doExtendedHandling = false;
            if( !isDisposed() )
            {
                long engineNativeRef = this.engine.getNativeReference();
                int type = Library.getType( engineNativeRef, this.reference );
                doExtendedHandling = Library.doesImplement( engineNativeRef, type, 224 );
            }
    
            if( doExtendedHandling )
            {
                ToStringHelper stringHelper = ToStringHelper.create( getEngine() );
                String toStringRepresentation = stringHelper.toString(this);                
                stringHelper.dispose();
                
                return toStringRepresentation;
            }
    
            Class myClass = this.getClass();
            // Strips the package and its dot. For com.evtatec.engine.HistoryManager the package
            // is 18 characters, so substring(19) leaves "HistoryManager".
            String className = myClass.getName().substring( myClass.getPackage().getName().length() + 1 );
    
            // 17 only sizes the initial buffer; StringBuffer grows if the text is longer.
            StringBuffer sb = new StringBuffer( className.length() + 17 );
            sb.append( className );
    
            if( isDisposed() )
            {
                sb.append( "(DISPOSED)" );
                return sb.toString();
            }
    
            sb.append( '(' );
            // Example: engine reference 0x1a0 and object reference 0x2f8 on a HistoryManager give
            // HistoryManager(1a0,2f8); toHexString writes lowercase digits with no 0x prefix.
            sb.append( Long.toHexString(this.engine.getNativeReference()) );
            sb.append( ',' );
            sb.append( Long.toHexString(this.reference) );
            sb.append( ')' );
    
            return sb.toString();

    }


    /**
     * super.clone copies both fields, so the copy shares this Engine; its reference is then
     * replaced with the result of cloneObject. An InvalidOperationException from the native side
     * is rethrown as CloneNotSupportedException.
     */
    public final Object clone()throws IllegalStateException,CloneNotSupportedException {
            checkDisposed();        
            EngineObject copy = (EngineObject) super.clone();
            
            try
            {
                copy.reference = Library.cloneObject( engine.getNativeReference(), reference );
                return copy;
            }
            catch( InvalidOperationException exc )
            {
                throw new CloneNotSupportedException();
            }
    }

    /**
     * Builds the copy the same way clone does, but with the value from acquireObject; each
     * wrapper's dispose later releases its own reference.
     */
    public final EngineObject acquire() throws IllegalStateException,LimitExceededException {
            checkDisposed();        
            
            // use the default
            try {
                EngineObject copy = (EngineObject)super.clone();
                copy.reference = Library.acquireObject( this.engine.getNativeReference(), this.reference );
                return copy;
            }
            catch( CloneNotSupportedException e ) {
                // EngineObject implements Cloneable, so Object.clone does not throw here; the
                // catch only satisfies the checked-exception rule, and the null return is reached
                // only if it did throw.
                assert false : "i hate java checked exceptions";
            }
            
            return null;
    }


    /**
     * A zero reference is rejected because zero is the value that marks a wrapper as disposed.
     */
    protected EngineObject(Engine engine, long reference) throws NullPointerException, IllegalArgumentException 
    {
            if( engine == null){ throw new NullPointerException("invalid parent engine: null is not allowed");}
            if( reference == 0L){ throw new IllegalArgumentException("invalid reference: null is not allowed");}
            this.engine = engine;
            this.reference = reference;

    }


    /**
     * With assertions disabled, a wrapper collected while still undisposed is released here; with
     * them enabled, the assert throws first and dispose does not run.
     */
    protected void finalize()throws Throwable {
            assert isDisposed() : "object should have been disposed manually";
            dispose();
    }

    /**
     * Gives a separate message for each disposed state. Cleared fields name the class through
     * friendlyName; a disposed parent uses toString, which then takes its (DISPOSED) branch, e.g.
     * "the parent Engine object of this HistoryManager(DISPOSED) object has been disposed of".
     */
    protected final void checkDisposed() throws IllegalStateException 
    {
        if( this.engine == null || this.reference == 0L )
        {
            String message = new StringBuffer()
                                    .append( "invalid method invocation : this " )
                                        .append( friendlyName() )
                                        .append( " object has been disposed of" )
                                            .toString();            
            throw new IllegalStateException( message );
        }
    
        if( this.engine.isDisposed() )
        {
            String message = new StringBuffer()
                                    .append( "invalid method invocation : the parent Engine object of this " )
                                        .append( toString() )
                                        .append( " object has been disposed of" )
                                            .toString();            
            throw new IllegalStateException( message );
        }

    }


    private final String friendlyName() 
    {
            Class myClass = this.getClass();
            return myClass.getName().substring( myClass.getPackage().getName().length() + 1 );

    }


    /**
     * Leaves reference at zero, so the wrapper counts as disposed, and checkDisposed throws, until
     * code in this package sets reference.
     */
    EngineObject(Engine engine) throws NullPointerException 
    {
            if( engine == null){ throw new NullPointerException("invalid parent engine: null is not allowed");}
            this.engine = engine;
            reference = 0L;

    }


}
