package com.evtatec.internal.engine;

/**
 * Fixed-size (four bytes) unsigned view onto a shared buffer. Values read back as 0 through 4294967295.
 */
final
public class UInt32 extends NativeType {

/* array operations */

	/**
	 * @param length the array length
	 * @return a new array of {@link UInt32} sharing one buffer. Length 0 gives an empty array.
	 */
	public static final
	UInt32[] newArray(final int length) {
		UInt32[] array = new UInt32[length];
		for (int i = 0; i < length; ++i) {
			array[i] = new UInt32();
		}
		share(array);
		return array;
	}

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

	final
	public void set(final long value) throws IllegalArgumentException {
		if (value < -2147483648L || value > 4294967295L) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + -2147483648L + " ... " + 4294967295L + " range");
		}
		this.getByteBuffer().putInt(this.getOffset(), (int)value);
	}

}
