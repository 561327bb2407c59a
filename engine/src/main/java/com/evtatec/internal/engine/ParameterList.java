package com.evtatec.internal.engine;

import java.nio.ByteBuffer;

/**
 * Argument block of a native interface call. Each slot registers with the list as it is
 * constructed, so declaration order is argument order. The slots are laid out like a C structure of
 * them: each aligned to its own size (pointers to Library.SIZE_OF_POINTER). count is the number of
 * slots and signature[i] the byte size of slot i; the native side rebuilds the offsets from them.
 */
abstract
public class ParameterList extends NativeType {

/* slots */

	int count = 0;

	int[] signature = new int[8];

	/**
	 * Appends a slot of size bytes and returns its offset.
	 */
	final
	int declare(final int size, final int align) {
		if (this.count == this.signature.length) {
			int[] grown = new int[this.signature.length * 2];
			System.arraycopy(this.signature, 0, grown, 0, this.count);
			this.signature = grown;
		}
		this.signature[this.count++] = size;
		return this.reserve(size, align);
	}

	/**
	 * Called before every native call. Offsets are fixed as each slot is declared, so values set
	 * before this call keep their places, and calling it again changes nothing.
	 */
	final
	void applyOffsets() {
		this.getByteBuffer();
	}

/* slot types as nested classes */

	private abstract class Member {

		final
		int offset;

		Member(final int size) {
			this.offset = ParameterList.this.declare(size, Math.max(size, 1));
		}

		final
		ByteBuffer buffer() {
			return ParameterList.this.getByteBuffer();
		}

		final
		int at() {
			return ParameterList.this.getOffset() + this.offset;
		}

	}

	final
	public class UInt8 extends Member {

		public
		UInt8() {
			super(1);
		}

		public
		UInt8(final ParameterList owner) {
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
			super(4);
		}

		public
		Int32(final ParameterList owner) {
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
			super(4);
		}

		public
		UInt32(final ParameterList owner) {
			this();
		}

		final
		public void set(final int value) {
			this.buffer().putInt(this.at(), value);
		}

	}

	final
	public class Int64 extends Member {

		public
		Int64() {
			super(8);
		}

		public
		Int64(final ParameterList owner) {
			this();
		}

		final
		public void set(final long value) {
			this.buffer().putLong(this.at(), value);
		}

	}

	final
	public class Float32 extends Member {

		public
		Float32() {
			super(4);
		}

		public
		Float32(final ParameterList owner) {
			this();
		}

		final
		public void set(final float value) {
			this.buffer().putFloat(this.at(), value);
		}

	}

	final
	public class Float64 extends Member {

		public
		Float64() {
			super(8);
		}

		public
		Float64(final ParameterList owner) {
			this();
		}

		final
		public void set(final double value) {
			this.buffer().putDouble(this.at(), value);
		}

	}

	final
	public class OpaquePointer extends Member {

		public
		OpaquePointer() {
			super(Library.SIZE_OF_POINTER);
		}

		public
		OpaquePointer(final ParameterList owner) {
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
		 * Keeps the pointee, and with it its buffer, reachable for as long as this slot names it.
		 */
		private
		NativeType pointee;

		public
		Pointer() {
			super(Library.SIZE_OF_POINTER);
		}

		public
		Pointer(final ParameterList owner) {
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
	ParameterList() {
		super();
	}

}
