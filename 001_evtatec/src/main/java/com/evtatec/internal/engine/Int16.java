package com.evtatec.internal.engine;

/**
 * Fixed-size (two bytes) signed view onto a shared buffer.
 */
final
public class Int16 extends NativeType {

/* array operations */

	/**
	 * @param length the array length
	 * @return a new array of {@link Int16} sharing one buffer. Length 0 gives an empty array.
	 */
	public static final
	Int16[] newArray(final int length) {
		Int16[] array = new Int16[length];
		for (int i = 0; i < length; ++i) {
			array[i] = new Int16();
		}
		share(array);
		return array;
	}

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
