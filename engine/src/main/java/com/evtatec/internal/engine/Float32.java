package com.evtatec.internal.engine;

/**
 * Fixed-size (four bytes) float view onto a shared buffer. Array elements lie 4 bytes apart.
 */
final
public class Float32 extends NativeType implements IFloat32 {

/* array operations */

	/**
	 * @param length the array length
	 * @return a new array of {@link Float32} sharing one buffer. Length 0 gives an empty array.
	 */
	public static final
	Float32[] newArray(final int length) {
		Float32[] array = new Float32[length];
		for (int i = 0; i < length; ++i) {
			array[i] = new Float32();
		}
		share(array);
		return array;
	}

	/**
	 * @param floats the values to copy
	 * @return a new array holding a copy of floats.
	 * @exception NullPointerException if floats is null
	 * @exception IllegalArgumentException if a value is infinite
	 */
	public static final
	Float32[] newArray(final float[] floats) throws NullPointerException, IllegalArgumentException {
		if (floats == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		Float32[] array = newArray(floats.length);
		for (int i = 0; i < floats.length; ++i) {
			array[i].set(floats[i]);
		}
		return array;
	}

/* actual class definition */

	public
	Float32() {
		super(4);
	}

	final
	public float get() {
		return this.getByteBuffer().getFloat(this.getOffset());
	}

	final
	public void set(final float value) throws IllegalArgumentException {
		// Infinities fail this check. A NaN compares false on both sides and is stored.
		if (value < -Float.MAX_VALUE || value > Float.MAX_VALUE) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + -Float.MAX_VALUE + " ... " + Float.MAX_VALUE + " range");
		}
		this.getByteBuffer().putFloat(this.getOffset(), value);
	}

}
