/*
 * Owns a native stub through which native code reaches this Java object. The constructor zeroes
 * the Context pointers. initialize has Library.initializeCallbackStub build the stub and keeps its
 * address in callback, destroy tears the stub down and resets callback to 0L, and finalize
 * destroys a stub still alive.
 */
package com.evtatec.internal.engine;

public abstract class NativeCallback
{
  protected NativeCallback()
  {
    context = new Context();

    context.target.set( 0L );

    context.stub.set( 0L );

    context.valuePointers.set( 0L );

    callback = 0L;
  }

  protected void finalize() throws Throwable
  {
    if( isInitialized() )
    {
      destroy();
    }
  }

  public final boolean isInitialized()
  {
    return ( callback != 0L );
  }

  public final void initialize() throws IllegalStateException, RuntimeException
  {
    if( isInitialized() )
    {
      throw new IllegalStateException( "already initialized" );
    }

    callback = Library.initializeCallbackStub( this );

    // 0L means no stub was built; callback stays 0L, so initialize may be called again.
    if( callback == 0L )
    {
      throw new RuntimeException( "Failed to initialize callback stub" );
    }
  }

  public final void destroy()
  {
    if( isInitialized() )
    {
      Library.destroyCallbackStub( this );

      callback = 0L;
    }
  }

  public final long getAddress() throws IllegalStateException
  {
    if( isInitialized() == false )
    {
      throw new IllegalStateException( "not initialized" );
    }

    return callback;
  }

  protected abstract void invoke();

  protected abstract NativeFunctionCallInterface getCallInterface();

  static final class Context extends Structure
  {
    final Structure.OpaquePointer target = new Structure.OpaquePointer();

    final Structure.OpaquePointer stub = new Structure.OpaquePointer();

    final Structure.OpaquePointer valuePointers = new Structure.OpaquePointer();
  }

  final Context context;

  protected long callback = 0L;
}
