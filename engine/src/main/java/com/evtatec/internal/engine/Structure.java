package com.evtatec.internal.engine;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

/**
 * A C structure. Members are inner classes that register with the enclosing structure as they are
 * constructed, so field declaration order is the native layout. Each member is aligned to its own
 * size (pointers to Library.SIZE_OF_POINTER, nested structures to their largest member), and the
 * size is padded to the largest alignment, as a C compiler lays the structure out.
 */
abstract
public class Structure extends NativeType {

/* inner structures */

	/**
	 * Places structure as the next member. It shares this structure's buffer and gets no copy.
	 */
	protected final
	<T extends Structure> T inner(final T structure) throws NullPointerException {
		if (structure == null) {
			throw new NullPointerException("invalid inner Structure: null is not allowed");
		}
		final int offset = this.reserve(structure.getSize(), structure.getAlignment());
		structure.setBufferProvider(this);
		structure.setOffset(offset);
		return structure;
	}

/* inner Structure types as nested classes */

	private abstract class Member {

		final
		int offset;

		Member(final int size, final int align) {
			this.offset = Structure.this.reserve(size, align);
		}

		final
		ByteBuffer buffer() {
			return Structure.this.getByteBuffer();
		}

		final
		int at() {
			return Structure.this.getOffset() + this.offset;
		}

	}

	final
	public class Int8 extends Member {

		public
		Int8() {
			super(1, 1);
		}

		public
		Int8(final Structure owner) {
			this();
		}

		final
		public byte get() {
			return this.buffer().get(this.at());
		}

	}

	final
	public class UInt8 extends Member {

		public
		UInt8() {
			super(1, 1);
		}

		public
		UInt8(final Structure owner) {
			this();
		}

		final
		public short get() {
			return (short)(this.buffer().get(this.at()) & 0xff);
		}

		final
		public void set(final int value) throws IllegalArgumentException {
			if (value < Byte.MIN_VALUE || value > IUInt8.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Byte.MIN_VALUE + " ... " + IUInt8.MAX_VALUE + " range");
			}
			this.buffer().put(this.at(), (byte)value);
		}

	}

	final
	public class Int32 extends Member {

		public
		Int32() {
			super(4, 4);
		}

		public
		Int32(final Structure owner) {
			this();
		}

		final
		public int get() {
			return this.buffer().getInt(this.at());
		}

		final
		public void set(final int value) {
			this.buffer().putInt(this.at(), value);
		}

	}

	final
	public class UInt32 extends Member {

		public
		UInt32() {
			super(4, 4);
		}

		public
		UInt32(final Structure owner) {
			this();
		}

		final
		public long get() {
			return (this.buffer().getInt(this.at()) & 0xffffffffL);
		}

	}

	final
	public class Int64 extends Member {

		public
		Int64() {
			super(8, 8);
		}

		public
		Int64(final Structure owner) {
			this();
		}

		final
		public long get() {
			return this.buffer().getLong(this.at());
		}

		final
		public void set(final long value) {
			this.buffer().putLong(this.at(), value);
		}

	}

	final
	public class Float32 extends Member implements IFloat32 {

		public
		Float32() {
			super(4, 4);
		}

		public
		Float32(final Structure owner) {
			this();
		}

		final
		public float get() {
			return this.buffer().getFloat(this.at());
		}

		final
		public void set(final float value) throws IllegalArgumentException {
			// Infinities fail this check. A NaN compares false on both sides and is stored.
			if (value < -Float.MAX_VALUE || value > Float.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + -Float.MAX_VALUE + " ... " + Float.MAX_VALUE + " range");
			}
			this.buffer().putFloat(this.at(), value);
		}

	}

	final
	public class OpaquePointer extends Member {

		public
		OpaquePointer() {
			super(Library.SIZE_OF_POINTER, Library.SIZE_OF_POINTER);
		}

		public
		OpaquePointer(final Structure owner) {
			this();
		}

		final
		public long get() {
			return getPointer(this.buffer(), this.at());
		}

		final
		public void set(final long value) {
			putPointer(this.buffer(), this.at(), value);
		}

	}

	final
	public class Pointer extends Member {

		/**
		 * Keeps the pointee, and with it its buffer, reachable for as long as this pointer names it.
		 */
		private
		NativeType pointee;

		public
		Pointer() {
			super(Library.SIZE_OF_POINTER, Library.SIZE_OF_POINTER);
		}

		public
		Pointer(final Structure owner) {
			this();
		}

		/**
		 * Writes the pointee's address; a null pointee writes 0.
		 */
		final
		public void set(final NativeType pointee) {
			this.pointee = pointee;
			putPointer(this.buffer(), this.at(), (pointee == null) ? 0L : pointee.getAddress());
		}

	}

/* constructors */

	protected
	Structure() {
		super();
	}

/* creation facility */

	/**
	 * All elements share one buffer, with element i at offset i * size. Length 0 returns an empty
	 * array and allocates no buffer. The array's component type is type, so callers may downcast it.
	 */
	protected
	static final
	Structure[] newArray(final Class type, final int length) {
		try {
			Structure[] structures = (Structure[])Array.newInstance(type, length);
			for (int i = 0; i < length; ++i) {
				structures[i] = (Structure)type.newInstance();
			}
			share(structures);
			return structures;
		}
		catch (IllegalAccessException e) {
			// The type must have an accessible no-argument constructor, or this error is thrown.
			throw new AssertionError("unreachable code");
		}
		catch (InstantiationException e) {
			throw new AssertionError("unreachable code");
		}
	}

}
