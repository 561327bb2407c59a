/*
 * Holds an optional NativeType and reports its address and size. Both read as 0 while no pointee
 * is set, so the shared empty NULL instance stands for a zero address.
 */
package com.evtatec.internal.engine;

public final class Pointer
{
  public static final Pointer NULL = new Pointer();
  private NativeType pointee;

  public Pointer()
  {
  }

  public Pointer(NativeType pointee)
  {
    set(pointee);
  }

  public final NativeType get()
  {
    return this.pointee;
  }

  public final void set(NativeType pointee)
  {
    this.pointee = pointee;
  }

  final long getValue()
  {
    long result = 0L;

    if (this.pointee != null) result = this.pointee.getAddress();

    return result;
  }

  final int getPointeeSize()
  {
    int result = 0;

    if (this.pointee != null) result = this.pointee.getSize();

    return result;
  }
}
