package com.evtatec.internal.engine;

/**
 * Pointer-sized (Library.SIZE_OF_POINTER) view onto a shared buffer, for handles, sizes and addresses.
 */
final
public class OpaquePointer extends NativeType {

/* array operations */

	/**
	 * @param length the array length
	 * @return a new array of {@link OpaquePointer} sharing one buffer. Length 0 gives an empty array.
	 */
	public static final
	OpaquePointer[] newArray(final int length) {
		OpaquePointer[] array = new OpaquePointer[length];
		for (int i = 0; i < length; ++i) {
			array[i] = new OpaquePointer();
		}
		share(array);
		return array;
	}

/* actual class definition */

	public
	OpaquePointer() {
		super(Library.SIZE_OF_POINTER);
	}

	final
	public long get() {
		return getPointer(this.getByteBuffer(), this.getOffset());
	}

	final
	public void set(final long value) {
		putPointer(this.getByteBuffer(), this.getOffset(), value);
	}

}
