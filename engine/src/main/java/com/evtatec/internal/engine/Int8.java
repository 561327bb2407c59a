package com.evtatec.internal.engine;

/**
 * Fixed-size (one byte) signed view onto a shared buffer.
 */
final
public class Int8 extends NativeType {

/* array operations */

	/**
	 * @param length the array length
	 * @return a new array of {@link Int8} sharing one buffer. Length 0 gives an empty array.
	 */
	public static final
	Int8[] newArray(final int length) {
		Int8[] array = new Int8[length];
		for (int i = 0; i < length; ++i) {
			array[i] = new Int8();
		}
		share(array);
		return array;
	}

	/**
	 * @param bytes the values to copy
	 * @return a new array holding a copy of bytes. Empty bytes still give one zero cell, for the
	 *         first element that callers point at; they pass the length beside it.
	 * @exception NullPointerException if bytes is null
	 */
	public static final
	Int8[] newArray(final byte[] bytes) throws NullPointerException {
		if (bytes == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		Int8[] array = newArray(Math.max(bytes.length, 1));
		for (int i = 0; i < bytes.length; ++i) {
			array[i].set(bytes[i]);
		}
		return array;
	}

	/**
	 * @param array the array
	 * @return the equivalent {@code byte} array.
	 * @exception NullPointerException if array is null
	 */
	public static final
	byte[] toByteArray(final Int8[] array) throws NullPointerException {
		if (array == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		byte[] bytes = new byte[array.length];
		for (int i = 0; i < array.length; ++i) {
			bytes[i] = array[i].get();
		}
		return bytes;
	}

/* actual class definition */

	public
	Int8() {
		super(1);
	}

	final
	public byte get() {
		return this.getByteBuffer().get(this.getOffset());
	}

	final
	public void set(final byte value) {
		this.getByteBuffer().put(this.getOffset(), value);
	}

	final
	public void set(final int value) throws IllegalArgumentException {
		if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Byte.MIN_VALUE + " ... " + Byte.MAX_VALUE + " range");
		}
		this.getByteBuffer().put(this.getOffset(), (byte)value);
	}

}
