package com.evtatec.internal.engine;

/**
 * Fixed-size (one byte) unsigned view onto a shared buffer. Values read back as 0 through 255.
 */
final
public class UInt8 extends NativeType implements IUInt8 {

/* array operations */

	/**
	 * @param length the array length
	 * @return allocates a new array of {@link UInt8}.
	 * @exception IllegalArgumentException if length <= 0
	 */
	public static final
	UInt8[] newArray(final int length) throws IllegalArgumentException {
		// Zero is rejected too, so a successful call always allocates a buffer of at least one
		// byte.
		if (length <= 0) {
			throw new IllegalArgumentException("invalid length: must be > 0");
		}
		UInt8[] uis = new UInt8[length];
		// one byte per element
		BufferProvider buffer = new BufferProvider(length);
		// All elements share one buffer, and element i sits at byte offset i. For example, length
		// 4 gives a 4-byte buffer with offsets 0, 1, 2, 3, so writing through one element never
		// touches another.
		for (int i = 0, offset = 0; (i < length); ++i, ++offset) {
			UInt8 member = new UInt8();
			member.setOffset(offset);
			member.setBufferProvider(buffer);
			uis[i] = member;
		}
		return uis;
	}

	/**
	 * @param uis the array
	 * @return the equivalent {@code short} array.
	 * @exception NullPointerException if uis is null
	 */
	public static
	short[] toShortArray(final UInt8[] uis) throws NullPointerException {
		if (uis == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		short[] ss = new short[uis.length];
		for (int i = 0; i < uis.length; ++i) {
			// get() is already masked to 0..255, so the widened values are never negative.
			ss[i] = uis[i].get();
		}
		return ss;
	}

	/**
	 * @param uis the array
	 * @return the equivalent {@code int} array.
	 * @exception NullPointerException if uis is null
	 */
	public static
	int[] toIntArray(final UInt8[] uis) throws NullPointerException {
		if (uis == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		int[] is = new int[uis.length];
		for (int i = 0; i < uis.length; ++i) {
			is[i] = uis[i].get();
		}
		return is;
	}

	/**
	 * @param uis the array
	 * @return the equivalent {@code long} array.
	 * @exception NullPointerException if uis is null
	 */
	public static
	long[] toLongArray(final UInt8[] uis) throws NullPointerException {
		if (uis == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		long[] ls = new long[uis.length];
		for (int i = 0; i < uis.length; ++i) {
			ls[i] = uis[i].get();
		}
		return ls;
	}

	/**
	 * @param uis the array
	 * @param offset the offset in the array
	 * @param length the length of the returned array
	 * @return the equivalent {@code short} array.
	 * @exception NullPointerException if uis is null
	 * @exception IndexOutOfBoundsException if offset < 0 or offset >= uis.length
	 * @exception IllegalArgumentException if length < 0 or length > uis.length
	 */
	public static
	short[] toShortArray(final UInt8[] uis, final int offset, final int length) throws NullPointerException, IndexOutOfBoundsException, IllegalArgumentException {
		if (uis == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		if (offset < 0) {
			throw new IndexOutOfBoundsException("invalid offset: must be >= 0");
		}
		// Offset must name an existing element even when length is 0, so an empty input array
		// always fails here.
		if (offset >= uis.length) {
			throw new IndexOutOfBoundsException("invalid offset: must be < " + uis.length);
		}
		if (length < 0) {
			throw new IllegalArgumentException("invalid length: must be >= 0");
		}
		if (length > uis.length) {
			throw new IllegalArgumentException("invalid length: out of range");
		}
		// Catches pairs that are each in range but overrun together. For example, with 10
		// elements, offset 8 and length 3 reach index 10 and are rejected.
		if (offset + length > uis.length) {
			throw new IllegalArgumentException("invalid offset / length pair: out of range");
		}
		int n = 0;
		short[] ss = new short[length];
		for (int i = offset; i < offset + length; ++i) {
			ss[n++] = uis[i].get();
		}
		return ss;
	}

	/**
	 * @param uis the array
	 * @param offset the offset in the array
	 * @param length the length of the returned array
	 * @return the equivalent {@code int} array.
	 * @exception NullPointerException if uis is null
	 * @exception IndexOutOfBoundsException if offset < 0 or offset >= uis.length
	 * @exception IllegalArgumentException if length < 0 or length > uis.length
	 */
	public static
	int[] toIntArray(final UInt8[] uis, final int offset, final int length) throws NullPointerException, IndexOutOfBoundsException, IllegalArgumentException {
		if (uis == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		if (offset < 0) {
			throw new IndexOutOfBoundsException("invalid offset: must be >= 0");
		}
		if (offset >= uis.length) {
			throw new IndexOutOfBoundsException("invalid offset: must be < " + uis.length);
		}
		if (length < 0) {
			throw new IllegalArgumentException("invalid length: must be >= 0");
		}
		if (length > uis.length) {
			throw new IllegalArgumentException("invalid length: out of range");
		}
		if (offset + length > uis.length) {
			throw new IllegalArgumentException("invalid offset / length pair: out of range");
		}
		int n = 0;
		int[] is = new int[length];
		for (int i = offset; i < offset + length; ++i) {
			is[n++] = uis[i].get();
		}
		return is;
	}

	/**
	 * @param uis the array
	 * @param offset the offset in the array
	 * @param length the length of the returned array
	 * @return the equivalent {@code long} array.
	 * @exception NullPointerException if uis is null
	 * @exception IndexOutOfBoundsException if offset < 0 or offset >= uis.length
	 * @exception IllegalArgumentException if length < 0 or length > uis.length
	 */
	public static
	long[] toLongArray(final UInt8[] uis, final int offset, final int length) throws NullPointerException, IndexOutOfBoundsException, IllegalArgumentException {
		if (uis == null) {
			throw new NullPointerException("invalid array: null is not allowed");
		}
		if (offset < 0) {
			throw new IndexOutOfBoundsException("invalid offset: must be >= 0");
		}
		if (offset >= uis.length) {
			throw new IndexOutOfBoundsException("invalid offset: must be < " + uis.length);
		}
		if (length < 0) {
			throw new IllegalArgumentException("invalid length: must be >= 0");
		}
		if (length > uis.length) {
			throw new IllegalArgumentException("invalid length: out of range");
		}
		if (offset + length > uis.length) {
			throw new IllegalArgumentException("invalid offset / length pair: out of range");
		}
		int n = 0;
		long[] ls = new long[length];
		for (int i = offset; i < offset + length; ++i) {
			ls[n++] = uis[i].get();
		}
		return ls;
	}

/* actual class definition */

	/* constructors */
	
	public
	UInt8() {
		// One byte of native storage per instance.
		super(1);
	}
	
	/* operations */
	
	final
	public short get() {
		// The mask widens the signed byte without sign extension. For example, a stored byte of -1
		// (0xFF) reads as 255.
		return (short)(this.getByteBuffer().get(this.getOffset()) & 0xff);
	}
	
	final
	public void set(final byte value) throws IllegalStateException {
		this.getByteBuffer().put(this.getOffset(), value);
	}
	
	final
	public void set(final short value) throws IllegalStateException {
		// Accepts -128 through 255, so a signed byte and its unsigned equivalent store the same
		// bits. For example, -1 and 255 both store 0xFF.
		if (value < Byte.MIN_VALUE || value > IUInt8.MAX_VALUE) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt8.MIN_VALUE + " ... " + IUInt8.MAX_VALUE + " range");
		}
		this.getByteBuffer().put(this.getOffset(), (byte)value);
	}
	
	final
	public void set(final int value) throws IllegalStateException {
		if (value < Byte.MIN_VALUE || value > IUInt8.MAX_VALUE) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt8.MIN_VALUE + " ... " + IUInt8.MAX_VALUE + " range");
		}
		this.getByteBuffer().put(this.getOffset(), (byte)value);
	}
	
	final
	public void set(final long value) throws IllegalArgumentException {
		// Unlike the short and int overloads, negatives are rejected here, so only 0 through 255
		// pass.
		if (value < IUInt8.MIN_VALUE || value > IUInt8.MAX_VALUE) {
			throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt8.MIN_VALUE + " ... " + IUInt8.MAX_VALUE + " range");
		}
		this.getByteBuffer().put(this.getOffset(), (byte)value);
	}
	
	final
	public String toString() {
		return String.valueOf(this.get());
	}

}
