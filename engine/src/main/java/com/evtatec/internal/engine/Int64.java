package com.evtatec.internal.engine;

/**
 * Fixed-size (eight bytes) signed view onto a shared buffer. Array elements lie 8 bytes apart.
 */
final
public class Int64 extends NativeType {

/* array operations */

	/**
	 * @param length the array length
	 * @return a new array of {@link Int64} sharing one buffer. Length 0 gives an empty array.
	 */
	public static final
	Int64[] newArray(final int length) {
		Int64[] array = new Int64[length];
		for (int i = 0; i < length; ++i) {
			array[i] = new Int64();
		}
		share(array);
		return array;
	}

/* actual class definition */

	public
	Int64() {
		super(8);
	}

	final
	public long get() {
		return this.getByteBuffer().getLong(this.getOffset());
	}

	final
	public void set(final long value) {
		this.getByteBuffer().putLong(this.getOffset(), value);
	}

}
