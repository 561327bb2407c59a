/*
 * Mutable public fields grouping tag query criteria: id, name, match mode, intervals.
 */
package com.evtatec.ink;

/** @interface */
public final class InkTagQuery {
    public Long id;
    public String name;    
    public InkSegmentMatchMode mode; 
    /** list of intervals */
    public InkIntervals intervals;
}
