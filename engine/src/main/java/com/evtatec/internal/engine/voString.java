package com.evtatec.internal.engine;

/**
 * The native counted string: a pointer to the first byte and a pointer-sized byte count. A string
 * result takes two calls: with byteCount 0 the native side writes the size it needs, then a buffer
 * of that size is filled.
 */
public final class voString extends Structure
{
  public final Pointer bytes = new Pointer(this);

  public final OpaquePointer byteCount = new OpaquePointer(this);
}
