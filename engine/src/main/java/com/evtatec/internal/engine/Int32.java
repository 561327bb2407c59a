package com.evtatec.internal.engine;

/**
 * Fixed-size (four bytes) signed view onto a shared buffer. Array elements lie 4 bytes apart.
 */
final
public class Int32 extends NativeType {

/* array operations */

	/**
	 * @param length the array length
	 * @return a new array of {@link Int32} sharing one buffer. Length 0 gives an empty array.
	 */
	public static final
	Int32[] newArray(final int length) {
		Int32[] array = new Int32[length];
		for (int i = 0; i < length; ++i) {
			array[i] = new Int32();
		}
		share(array);
		return array;
	}

/* actual class definition */

	public
	Int32() {
		super(4);
	}

	final
	public int get() {
		return this.getByteBuffer().getInt(this.getOffset());
	}

	final
	public void set(final int value) {
		this.getByteBuffer().putInt(this.getOffset(), value);
	}

}
