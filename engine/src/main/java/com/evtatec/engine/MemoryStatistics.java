package com.evtatec.engine;

/**
 * The <i>MemoryStatistics</i> class... This class represents memory statistics.
 */
public final class MemoryStatistics
{
    /**
     * The <b>currentMemoryUsage</b> datum... the amount of memory used by the engine.
     */
    private final long currentMemoryUsage;

    /**
     * The <b>maximumMemoryUsage</b> datum... the maximum amount of memory used by the engine.
     */
    private final long maximumMemoryUsage;

    /**
     * The <b>currentAllocationCount</b> datum... the number of pending allocations.
     */
    private final long currentAllocationCount;

    /**
     * The <b>totalAllocationCount</b> datum... the total number of allocations.
     */
    private final long totalAllocationCount;

    /**
     * The <b>getCurrentMemoryUsage</b> method... Returns the amount of memory used by the engine.
     *
     * @return the amount of memory used by the engine.
     */
    public final long getCurrentMemoryUsage()
    {
        return currentMemoryUsage;
    }

    /**
     * The <b>getMaximumMemoryUsage</b> method... Returns the maximum amount of memory used by the engine.
     *
     * @return the maximum amount of memory used by the engine.
     */
    public final long getMaximumMemoryUsage()
    {
        return maximumMemoryUsage;
    }

    /**
     * The <b>getCurrentAllocationCount</b> method... Returns the number of pending allocations.
     *
     * @return the number of pending allocations.
     */
    public final long getCurrentAllocationCount()
    {
        return currentAllocationCount;
    }

    /**
     * The <b>getTotalAllocationCount</b> method... Returns the total number of allocations.
     *
     * @return the total number of allocations.
     */
    public final long getTotalAllocationCount()
    {
        return totalAllocationCount;
    }

    /**
     * The <b>toString</b> method... Returns a string representation of this object.
     *
     * @return a string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    public final String toString()
    {
        // Fields appear in constructor order, separated by commas; equal objects always produce
        // equal strings.
        StringBuffer buffer = new StringBuffer();
        buffer.append("MemoryStatistics(");
        buffer.append(currentMemoryUsage);
        buffer.append(',');
        buffer.append(maximumMemoryUsage);
        buffer.append(',');
        buffer.append(currentAllocationCount);
        buffer.append(',');
        buffer.append(totalAllocationCount);
        buffer.append(')');
        return buffer.toString();
    }

    /**
     * The <b>equals</b> method... Indicates whether some other object is the same as this one.
     * <p>
     * It is reflexive: for any non-null reference value x, x.equals(x) should return true.
     * </p>
     * <p>
     * It is symmetric: for any non-null reference values x and y, x.equals(y) should return true if and only if
     * y.equals(x) returns true.
     * </p>
     * <p>
     * It is transitive: for any non-null reference values x, y, and z, if x.equals(y) returns true and y.equals(z) returns
     * true, then x.equals(z) should return true.
     * </p>
     * <p>
     * It is consistent: for any non-null reference values x and y, multiple invocations of x.equals(y) consistently return
     * true or consistently return false, provided no information used in equals comparisons on the objects is modified.
     * </p>
     * <p>
     * For any non-null reference value x, x.equals(null) should return false.
     * </p>
     *
     * @param obj the reference object with which to compare.
     * @return <b>true</b> if this object is the same as the specified object, <b>false</b> otherwise.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public final boolean equals(final Object obj)
    {
        // Same-instance shortcut that keeps x.equals(x) true without reading the fields.
        if (obj == this)
        {
            return true;
        }
        // The class is final, so instanceof gives the same answer in both directions and equals
        // stays symmetric.
        if ((obj == null) || !(obj instanceof MemoryStatistics))
        {
            return false;
        }

        MemoryStatistics statistics = (MemoryStatistics)obj;
        // All four fields take part. Any field added here must also be mixed into hashCode, or
        // equal objects could hash differently.
        return (currentMemoryUsage == statistics.currentMemoryUsage)
            && (maximumMemoryUsage == statistics.maximumMemoryUsage)
            && (currentAllocationCount == statistics.currentAllocationCount)
            && (totalAllocationCount == statistics.totalAllocationCount);
    }

    /**
     * The <b>hashCode</b> method... Returns a hash code value for this object.
     * <p>
     * Looking at this method implementation, you can see that the following holds: it is consistent: for any non-null
     * reference values x and y, multiple invocations of x.hashCode() and y.hashCode() consistently return the same value,
     * provided no information used in equals comparisons on the objects is modified.
     * </p>
     *
     * @return a hash code value for this object.
     *
     * @see java.lang.Object#hashCode()
     */
    public final int hashCode()
    {
        // Seed 17 and multiplier 37 make field order matter: swapping two different values changes
        // the hash. With all four fields zero the result is 17 * 37^4 = 31860737.
        int hash = 17;
        // Folds the 64-bit value into 32 bits by XORing its halves, as Long.hashCode does. For
        // example, 0x100000005 gives 1 ^ 5 = 4.
        hash = 37 * hash + (int)(currentMemoryUsage ^ (currentMemoryUsage >>> 32));
        hash = 37 * hash + (int)(maximumMemoryUsage ^ (maximumMemoryUsage >>> 32));
        hash = 37 * hash + (int)(currentAllocationCount ^ (currentAllocationCount >>> 32));
        hash = 37 * hash + (int)(totalAllocationCount ^ (totalAllocationCount >>> 32));
        return hash;
    }

    /**
     * The <b>MemoryStatistics</b> constructor... Creates a new memory statistics information object.
     * 
     * @param currentMemoryUsage   the amount of memory used by the engine.
     * @param maximumMemoryUsage   the maximum amount of memory used by the engine.
     * @param currentAllocationCount the number of pending allocations.
     * @param totalAllocationCount   the total number of allocations.
     */
    MemoryStatistics(final long currentMemoryUsage, final long maximumMemoryUsage, final long currentAllocationCount, final long totalAllocationCount)
    {
        // The constructor is package-private and the fields are final, so only this package
        // creates instances and their values never change afterwards. Their hash therefore stays
        // fixed while they are used as map keys.
        this.currentMemoryUsage = currentMemoryUsage;
        this.maximumMemoryUsage = maximumMemoryUsage;
        this.currentAllocationCount = currentAllocationCount;
        this.totalAllocationCount = totalAllocationCount;
    }
}
