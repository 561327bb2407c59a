/*
 * Reads and writes one double at this view's offset in the NativeType buffer; writes reject NaN
 * and both infinities, and the float setter widens and then delegates.
 */
package com.evtatec.internal.engine;

/**
 * Fixed-size (eight bytes) double view onto a shared buffer.
 */
final
public class Float64 extends NativeType implements IFloat64 {

/* actual class definition */

	public
	Float64() {
		super(8);
	}

	final
	public double get() {
		return this.getByteBuffer().getDouble(this.getOffset());
	}

	final
	public void set(final float value) throws IllegalArgumentException {
		this.set((double)value);
	}

	final
	public void set(final double value) throws IllegalArgumentException {
		// Every finite double lies within ±Double.MAX_VALUE, so only NaN and the infinities fail.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + -Double.MAX_VALUE + " ... " + Double.MAX_VALUE + " range");
		}
		this.getByteBuffer().putDouble(this.getOffset(), value);
	}

}
