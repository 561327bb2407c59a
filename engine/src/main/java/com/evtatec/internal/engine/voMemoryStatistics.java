package com.evtatec.internal.engine;

/**
 * Four pointer-sized (size_t) counters, in the order MemoryStatistics takes them.
 */
public final class voMemoryStatistics extends Structure
{
  public final Structure.OpaquePointer currentMemoryUsage     = new OpaquePointer(this);
  public final Structure.OpaquePointer maximumMemoryUsage     = new OpaquePointer(this);
  public final Structure.OpaquePointer currentAllocationCount = new OpaquePointer(this);
  public final Structure.OpaquePointer totalAllocationCount   = new OpaquePointer(this);
}
