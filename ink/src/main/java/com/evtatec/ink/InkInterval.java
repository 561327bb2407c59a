package com.evtatec.ink;

import com.evtatec.internal.ink.voInkInterval;

/**
 * Defines an interval in an ink stroke set
 *
 */
public class InkInterval {
	/**
	 * The fields are package-visible and mutable, and nothing enforces that from comes before to.
	 */
	InkCursor from;
	InkCursor to;

	public InkInterval(InkCursor from, InkCursor to) {
		super();
		this.from = from;
		this.to = to;
	}

	InkInterval(voInkInterval cpp_interval) {
		super();
		// Both cursors are copied out of the native struct, so the interval does not depend on it
		// afterwards.
		this.from = new InkCursor(cpp_interval.from);
		this.to = new InkCursor(cpp_interval.to);
	}

	/**
	 * Get the interval start position
	 * 
	 * @return the start cursor
	 */
	public InkCursor getFrom() {
		return this.from;
	}

	/**
	 * Set the interval start position
	 * @param from
	 */
	public void setFrom(InkCursor from) {
		this.from = from;
	}
	
	/**
	 * Get the interval end position
	 * 
	 * @return the end cursor
	 */
	public InkCursor getTo() {
		return this.to;
	}
	
	/**
	 * Set the interval end position
	 * @param to
	 */
	public void setTo(InkCursor to) {
		this.to = to;
	}
	
}
