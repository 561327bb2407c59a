package com.evtatec.internal.engine;

/**
 * Fixed-size (two bytes) signed view onto a shared buffer.
 */
final
public class Int16 extends NativeType {

/* actual class definition */

	public
	Int16() {
		super(2);
	}

	final
	public short get() {
		return this.getByteBuffer().getShort(this.getOffset());
	}

	final
	public void set(final short value) {
		this.getByteBuffer().putShort(this.getOffset(), value);
	}

}
