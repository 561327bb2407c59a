package com.evtatec.internal.engine;

/**
 * Fixed-size (two bytes) unsigned view onto a shared buffer. Values read back as 0 through 65535.
 */
final
public class UInt16 extends NativeType {

/* actual class definition */

	public
	UInt16() {
		super(2);
	}

	final
	public int get() {
		// Masking gives 0..65535.
		return (this.getByteBuffer().getShort(this.getOffset()) & 0xffff);
	}

	final
	public void set(final int value) throws IllegalArgumentException {
		if (value < Short.MIN_VALUE || value > IUInt16.MAX_VALUE) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Short.MIN_VALUE + " ... " + IUInt16.MAX_VALUE + " range");
		}
		this.getByteBuffer().putShort(this.getOffset(), (short)value);
	}

}
