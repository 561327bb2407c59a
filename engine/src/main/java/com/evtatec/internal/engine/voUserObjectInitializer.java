package com.evtatec.internal.engine;

/**
 * Members bind in declaration order: the user parameter, then the address of the onDestroy
 * callback stub.
 */
public final class voUserObjectInitializer extends Structure
{
  public final Structure.OpaquePointer userParam = new OpaquePointer(this);
  public final Structure.OpaquePointer onDestroy = new OpaquePointer(this);
}
