/*
 * Lays out a union-style native value in a byte buffer. Each typed nested member reads and writes
 * at the union's own offset, so all members overlay the same bytes. Creating a member calls
 * declare, which grows the union's size to the largest member seen so far, so a subclass's size is
 * settled once its member fields have been built. Pointer members record their pointee's buffer in
 * the shared pointees list and write the pointee's address into the union. newArray and inner
 * place unions and structures inside a buffer owned elsewhere by setting the buffer provider and
 * the offset.
 */
package com.evtatec.internal.engine;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked")
abstract
public class Union extends NativeType {

/* inner Union instances */
	
	public final
	Structure inner(final Structure structure) throws NullPointerException {
		if (structure == null) {
			throw new NullPointerException("invalid inner Union: null is not allowed");
		}
		// The structure now reads this union's buffer from its start, overlaying the other
		// members. The size check below widens the union when the structure is larger; for
		// example, a 4-byte union given a 12-byte structure becomes 12 bytes.
		structure.setBufferProvider(this);
		structure.setOffset(0);
		final int size = structure.getSize();
		if (size > this.getSize()) {
			this.setSize(size);
		}
		return structure;
	}

/* inner Union types as nested classes */
	
	final
	public class UInt8 extends Member implements com.evtatec.internal.engine.IUInt8 {
		
		public
		UInt8() {
			// With no offset given, the size is also passed as the offset. declare uses only the
			// size, so the member still sits at the union's start.
			super(1, 1);
		}
		
		public
		UInt8(final int offset) throws IllegalArgumentException {
			super(offset, 1);
		}
		
		final
		public short get() {
			// Masking with 0xff turns the signed byte into the range 0..255, so a stored 0xFF
			// reads back as 255 rather than -1.
			return (short)(Union.this.getByteBuffer().get(Union.this.getOffset()) & 0xff);
		}
		
		final
		public void set(final byte value) throws IllegalStateException {
			Union.this.getByteBuffer().put(Union.this.getOffset(), value);
		}
		
		final
		public void set(final short value) throws IllegalStateException {
			// Accepts -128 up to IUInt8.MAX_VALUE. A negative value keeps its two's-complement
			// bits, so set(-1) stores 0xFF and get then returns 255.
			if (value < Byte.MIN_VALUE || value > IUInt8.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt8.MIN_VALUE + " ... " + IUInt8.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().put(Union.this.getOffset(), (byte)value);
		}
		
		final
		public void set(final int value) throws IllegalStateException {
			if (value < Byte.MIN_VALUE || value > IUInt8.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt8.MIN_VALUE + " ... " + IUInt8.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().put(Union.this.getOffset(), (byte)value);
		}
		
		final
		public void set(final long value) throws IllegalArgumentException {
			// This is the same range test as the int overload, done on a long so that values
			// beyond int range are rejected rather than truncated.
			if (value < Byte.MIN_VALUE || value > IUInt8.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt8.MIN_VALUE + " ... " + IUInt8.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().put(Union.this.getOffset(), (byte)value);
		}
		
		final
		public String toString() {
			return String.valueOf(this.get());
		}
		
	}

	final
	public class UInt16 extends Member implements com.evtatec.internal.engine.IUInt16 {
		
		public
		UInt16() {
			super(2, 2);
		}
		
		public
		UInt16(final int offset) throws IllegalArgumentException {
			super(offset, 2);
		}
		
		final
		public int get() {
			// Masking with 0xffff widens the stored short to the range 0..65535, so the bits
			// 0xFFFF read back as 65535.
			return (Union.this.getByteBuffer().getShort(Union.this.getOffset()) & 0xffff);
		}
		
		final
		public void set(final byte value) throws IllegalStateException {
			// The byte is masked to 0..255 before widening, so byte -1 stores 0x00FF rather than
			// 0xFFFF.
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), (short)(value & 0xff));
		}
		
		final
		public void set(final short value) throws IllegalStateException {
			// Stores the raw bits, so short -1 reads back through get as 65535.
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), value);
		}

		final
		public void set(final int value) throws IllegalStateException {
			// Allows Short.MIN_VALUE up to IUInt16.MAX_VALUE. A negative value keeps its low 16
			// bits when cast.
			if (value < Short.MIN_VALUE || value > IUInt16.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt16.MIN_VALUE + " ... " + IUInt16.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), (short)value);
		}
		
		final
		public void set(final long value) throws IllegalArgumentException {
			if (value < Short.MIN_VALUE || value > IUInt16.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt16.MIN_VALUE + " ... " + IUInt16.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), (short)value);
		}

		final
		public String toString() {
			return String.valueOf(this.get());
		}
		
	}

	final
	public class UInt32 extends Member implements com.evtatec.internal.engine.IUInt32 {

		public
		UInt32() {
			super(4, 4);
		}

		public
		UInt32(final int offset) throws IllegalArgumentException {
			super(offset, 4);
		}

		final
		public long get() {
			// The long mask yields 0..4294967295, so an int -1 reads back as 4294967295.
			return (Union.this.getByteBuffer().getInt(Union.this.getOffset()) & 0xffffffffL);
		}

		final
		public void set(final byte value) throws IllegalStateException {
			// The byte and short inputs are masked before widening, so negatives become their
			// unsigned values; for example, short -1 stores 65535.
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), value & 0xff);
		}

		final
		public void set(final short value) throws IllegalStateException {
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), value & 0xffff);
		}

		final
		public void set(final int value) throws IllegalStateException {
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), value);
		}

		final
		public void set(final long value) throws IllegalArgumentException {
			// The lower bound is Integer.MIN_VALUE, so negative values are accepted and stored as
			// their 32-bit pattern. Anything below that bound or above IUInt32.MAX_VALUE throws.
			if (value < Integer.MIN_VALUE || value > IUInt32.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + IUInt32.MIN_VALUE + " ... " + IUInt32.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), (int)value);
		}

		final
		public String toString() {
			return String.valueOf(this.get());
		}
		
	}
	
	final
	public class Int8 extends Member implements com.evtatec.internal.engine.IInt8 {
		
		public
		Int8() {
			super(1, 1);
		}

		public
		Int8(final int offset) throws IllegalArgumentException {
			super(offset, 1);
		}

		final
		public byte get() {
			return Union.this.getByteBuffer().get(Union.this.getOffset());
		}

		final
		public void set(final byte value) {
			Union.this.getByteBuffer().put(Union.this.getOffset(), value);
		}

		final
		public void set(final short value) throws IllegalArgumentException {
			if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Byte.MIN_VALUE + " ... " + Byte.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().put(Union.this.getOffset(), (byte)value);
		}

		final
		public void set(final int value) throws IllegalArgumentException {
			if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Byte.MIN_VALUE + " ... " + Byte.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().put(Union.this.getOffset(), (byte)value);
		}

		final
		public void set(final long value) throws IllegalArgumentException {
			if (value < Byte.MIN_VALUE || value > Byte.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Byte.MIN_VALUE + " ... " + Byte.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().put(Union.this.getOffset(), (byte)value);
		}
		
		final
		public String toString() {
			return String.valueOf(this.get());
		}
		
	}

	final
	public class Int16 extends Member implements com.evtatec.internal.engine.IInt16 {

		public
		Int16() {
			super(2, 2);
		}

		public
		Int16(final int offset) throws IllegalArgumentException {
			super(offset, 2);
		}

		final
		public short get() {
			return Union.this.getByteBuffer().getShort(Union.this.getOffset());
		}

		final
		public void set(final byte value) {
			// Widening sign-extends, so byte -1 stores 0xFFFF and reads back as -1.
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), value);
		}

		final
		public void set(final short value) {
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), value);
		}

		final
		public void set(final int value) throws IllegalArgumentException {
			if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Short.MIN_VALUE + " ... " + Short.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), (short)value);
		}

		final
		public void set(final long value) throws IllegalArgumentException {
			if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Short.MIN_VALUE + " ... " + Short.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putShort(Union.this.getOffset(), (short)value);
		}

		final
		public String toString() {
			return String.valueOf(this.get());
		}
		
	}

	final
	public class Int32 extends Member implements com.evtatec.internal.engine.IInt32 {

		public
		Int32() {
			super(4, 4);
		}

		public
		Int32(final int offset) throws IllegalArgumentException {
			super(offset, 4);
		}

		final
		public int get() {
			return Union.this.getByteBuffer().getInt(Union.this.getOffset());
		}

		final
		public void set(final byte value) {
			// The byte and short overloads sign-extend by widening and never throw. Only the long
			// overload checks the range.
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), value);
		}

		final
		public void set(final short value) {
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), value);
		}

		final
		public void set(final int value) {
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), value);
		}

		final
		public void set(final long value) throws IllegalArgumentException {
			if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + Integer.MIN_VALUE + " ... " + Integer.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putInt(Union.this.getOffset(), (int)value);
		}

		final
		public String toString() {
			return String.valueOf(this.get());
		}
		
	}

	final
	public class Int64 extends Member implements com.evtatec.internal.engine.IInt64 {

		public
		Int64() {
			super(8, 8);
		}

		public
		Int64(final int offset) throws IllegalArgumentException {
			super(offset, 8);
		}

		final
		public long get() {
			return Union.this.getByteBuffer().getLong(Union.this.getOffset());
		}

		final
		public void set(final byte value) {
			// Every overload widens with sign extension into 8 bytes, so no input can be out of
			// range and no overload throws.
			Union.this.getByteBuffer().putLong(Union.this.getOffset(), value);
		}

		final
		public void set(final short value) {
			Union.this.getByteBuffer().putLong(Union.this.getOffset(), value);
		}

		final
		public void set(final int value) {
			Union.this.getByteBuffer().putLong(Union.this.getOffset(), value);
		}

		final
		public void set(final long value) throws IllegalArgumentException {
			Union.this.getByteBuffer().putLong(Union.this.getOffset(), value);
		}

		final
		public String toString() {
			return String.valueOf(this.get());
		}

	}

	final
	public class Float32 extends Member implements com.evtatec.internal.engine.IFloat32 {
		
		public
		Float32() {
			super(4, 4);
		}
		
		public
		Float32(final int offset) throws IllegalArgumentException {
			super(offset, 4);
		}

		final
		public float get() {
			return Union.this.getByteBuffer().getFloat(Union.this.getOffset());
		}

		final
		public void set(final float value) throws IllegalArgumentException {
			// The bound test rejects positive and negative infinity, which lie outside
			// ±Float.MAX_VALUE.
			if (value < -Float.MAX_VALUE || value > Float.MAX_VALUE) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + -Float.MAX_VALUE + " ... " + Float.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putFloat(Union.this.getOffset(), value);
		}

		final
		public String toString() {
			return String.valueOf(this.get());
		}

	}

	final
	public class Float64 extends Member implements com.evtatec.internal.engine.IFloat64 {
		
		public
		Float64() {
			super(8, 8);
		}
		
		public
		Float64(final int offset) throws IllegalArgumentException {
			super(offset, 8);
		}
		
		final
		public double get() {
			return Union.this.getByteBuffer().getDouble(Union.this.getOffset());
		}
		
		final
		public void set(final float value) throws IllegalArgumentException {
			// Checks the float before widening it. Infinities and NaN throw, and every finite
			// float fits in a double.
			if (value < -Double.MAX_VALUE || value > Double.MAX_VALUE ||
				Float.isNaN(value) || Float.isInfinite(value)) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + -Double.MAX_VALUE + " ... " + Double.MAX_VALUE + " range");
			}
			// Widening a float to a double is exact, so the stored value reads back equal to the
			// argument.
			Union.this.getByteBuffer().putDouble(Union.this.getOffset(), value);
		}

		final
		public void set(final double value) throws IllegalArgumentException {
			if (value < -Double.MAX_VALUE || value > Double.MAX_VALUE ||
				Double.isNaN(value) || Double.isInfinite(value)) {
				throw new IllegalArgumentException("invalid value: " + value + " does not lie in the " + -Double.MAX_VALUE + " ... " + Double.MAX_VALUE + " range");
			}
			Union.this.getByteBuffer().putDouble(Union.this.getOffset(), value);
		}
		
		final
		public String toString() {
			return String.valueOf(this.get());
		}
		
	}

	final
	public class OpaquePointer extends Member {

		public
		OpaquePointer() {
			// Both arguments use the pointer width from Library, so the default offset equals the
			// size, as in the other members.
			super(Library.SIZE_OF_POINTER, Library.SIZE_OF_POINTER);
		}

		public
		OpaquePointer(final long value) {
			super(Library.SIZE_OF_POINTER, Library.SIZE_OF_POINTER);
			this.set(value);
		}

		final
		public long get() {
			// When pointers are 4 bytes, getValue sign-extends the stored int into the long, so
			// 0xFFFFFFFF reads back as -1.
			return this.getValue();
		}

		final
		public void set(final long value) {
			// Only the low 32 bits are stored when pointers are 4 bytes. The default branch
			// assumes no other width.
			switch (Library.SIZE_OF_POINTER) {
				case 4:
					Union.this.getByteBuffer().putInt(Union.this.getOffset(), (int)value);
					break;

				case 8:
					Union.this.getByteBuffer().putLong(Union.this.getOffset(), value);
					break;

				default:
					assert false: "unreachable code";
					break;
			}
		}

		final
		long getValue() {
			switch (Library.SIZE_OF_POINTER) {
				case 4:
					return Union.this.getByteBuffer().getInt(Union.this.getOffset());

				case 8:
					return Union.this.getByteBuffer().getLong(Union.this.getOffset());

				default:
					assert false: "unreachable code";
					break;
			}
			return 0L;
		}

	}
	
	final
	public class Pointer extends Member {
		
		/**
		 * Holds the object currently pointed at, or null. Its buffer is also held in the union's
		 * pointees list.
		 */
		private
		NativeType pointee;
		
		public
		Pointer() {
			super(Library.SIZE_OF_POINTER, Library.SIZE_OF_POINTER);
		}
		
		public
		Pointer(final NativeType pointee) {
			super(Library.SIZE_OF_POINTER, Library.SIZE_OF_POINTER);
			this.set(pointee);
		}
		
		final
		public NativeType get() {
			return this.pointee;
		}

		final
		public void set(final NativeType pointee) {
			// Removes the old pointee's buffer from the list before recording the new one, so
			// reassigning the pointer leaves no stale entry.
			if (this.pointee != null) {
				// By identity: ByteBuffer.equals compares contents, which would drop another
				// pointee's buffer that holds the same bytes.
				for (Iterator pointees = Union.this.pointees.iterator(); pointees.hasNext();) {
					if (pointees.next() == this.pointee.getByteBuffer()) {
						pointees.remove();
						break;
					}
				}
				this.pointee = null;
			}
			// A null pointee writes address 0 into the union.
			long address = 0L;
			if (pointee != null) {
				address = pointee.getAddress();
				// The list belongs to the enclosing union, so every Pointer member of that union
				// adds its pointee's buffer here.
				Union.this.pointees.add(pointee.getByteBuffer());
				this.pointee = pointee;
			}
			switch (Library.SIZE_OF_POINTER) {
				case 4:
					Union.this.getByteBuffer().putInt(Union.this.getOffset(), (int)address);
					break;
				
				case 8:
					Union.this.getByteBuffer().putLong(Union.this.getOffset(), address);
					break;
				
				default:
					assert false: "unreachable code";
					break;
			}
		}
		
		final
		long getValue() {
			// The answer comes from the pointee object, not from the bytes in the buffer, so a
			// write through another overlaid member does not change it.
			if (this.pointee != null) {
				return this.pointee.getAddress();
			}
			return 0L;
		}
		
		final
		int getSize() {
			// Returns the size of the pointed-to object, or 0 when the pointer is null.
			if (this.pointee != null) {
				return this.pointee.getSize();
			}
			return 0;
		}
		
	}
	
	/**
	 * Every typed member extends this class, and its constructor is the only point where members
	 * affect the union's layout.
	 */
	private class Member {
		
		// grows the enclosing union so that it can hold this member
		Member(final int offset, final int size) throws IllegalArgumentException {
			Union.this.declare(offset, size);
		}

	}

/* special methods hook */
	
	private final
	List pointees = new LinkedList();

	/**
	 * The offset is not used. The union's size only grows to the largest declared size; for
	 * example, members of 1, 8 and 4 bytes leave it at 8, and a smaller declaration never shrinks
	 * it.
	 */
	void declare(final int offset, final int size) {
		if (size > this.getSize()) {
			this.setSize(size);
		}
	}

/* constructors */

	protected
	Union() {
		super();
	}

/* creation facility */

	protected
	static final
	Union[] newArray(final Class type, final int length) {
		try {
			// Array.newInstance throws NegativeArraySizeException for a negative length. A length
			// of 0 returns an empty array without creating any instance.
			Union[] unions = (Union[])Array.newInstance(type, length);
			if (length > 0) {
				// The first instance is built before the buffer exists so its member declarations
				// give the per-element size. It keeps its default offset.
				Union union = (Union)type.newInstance();
				final int size = union.getSize();
				// One buffer serves every element; for example, a size of 8 and a length of 3 give
				// 24 bytes, with elements at offsets 0, 8 and 16.
				BufferProvider buffer = new BufferProvider(size * length);
				union.setBufferProvider(buffer);
				unions[0] = union;
				// j holds the byte offset of element i and advances by one element size each step.
				for (int i = 1, j = size; i < length; ++i, j += size) {
					union = (Union)type.newInstance();
					union.setBufferProvider(buffer);
					union.setOffset(j);
					unions[i] = union;
				}
			}
			return unions;
		}
		catch (IllegalAccessException e) {
			// Reflective creation needs an accessible no-argument constructor on type. Failures of
			// that kind are reported as AssertionError.
			throw new AssertionError("unreachable code");
		}
		catch (InstantiationException e) {
			throw new AssertionError("unreachable code");
		}
	}
}
