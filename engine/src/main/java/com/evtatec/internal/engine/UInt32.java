package com.evtatec.internal.engine;

/**
 * Fixed-size (four bytes) unsigned view onto a shared buffer. Values read back as 0 through 4294967295.
 */
final
public class UInt32 extends NativeType {

/* actual class definition */

	public
	UInt32() {
		super(4);
	}

	final
	public long get() {
		// Reads as unsigned. For example, a stored int of -1 reads as 4294967295.
		return (this.getByteBuffer().getInt(this.getOffset()) & 0xffffffffL);
	}

	final
	public void set(final int value) {
		this.getByteBuffer().putInt(this.getOffset(), value);
	}

}
