/*
 * Checks the native-memory mapping types against fixed byte offsets: each test writes through a
 * typed field and reads the raw ByteBuffer at the offset a C compiler would give, or writes raw
 * bytes and reads them back through the fields. The expected numbers assume 8-byte pointers and
 * longs, with each member aligned to its own size and each structure padded to its widest member.
 * Arrays made by newArray are checked to be consecutive slices of one block. Enumerations are
 * checked to number their constants within their own class, and mapAddress to let one value read
 * memory that another value owns. The tests keep no shared state.
 */
package com.evtatec.internal.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtatec.internal.io.VO_IO_T;
import com.evtatec.internal.io.voEolType;
import com.evtatec.internal.io.voStringPrintFormatterInitializer;
import com.evtatec.json.JsonType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/**
 * The native-memory mapping layer: C layout of structures and parameter lists, shared-buffer
 * arrays, enumeration numbering, and values seen at their native address.
 */
public class MappingLayerTest
{
  @Test
  public void structuresHaveTheirCLayout()
  {
    // byteCount follows an 8-byte first member, so the long at offset 8 of the buffer is the same
    // memory; two 8-byte slots give the size of 16.
    voString string = new voString();
    string.byteCount.set( 5L );
    assertEquals( 16, string.getSize() );
    assertEquals( 5L, string.getByteBuffer().getLong( 8 ) );

    voMemoryStatistics statistics = new voMemoryStatistics();
    // Raw writes of 1 to 4 at offsets 0, 8, 16 and 24 must come back through the four long fields
    // in this order, which pins both the field order and the 32-byte size.
    for( int i = 0; i < 4; ++i )
      statistics.getByteBuffer().putLong( 8 * i, i + 1 );
    assertEquals( 32, statistics.getSize() );
    assertArrayEquals( new long[] { 1, 2, 3, 4 }, new long[] { statistics.currentMemoryUsage.get(), statistics.maximumMemoryUsage.get(), statistics.currentAllocationCount.get(), statistics.totalAllocationCount.get() } );

    NativeCallback.Context context = new NativeCallback.Context();
    // valuePointers is the third of three 8-byte slots, so it is read at offset 16 of 24 bytes.
    context.valuePointers.set( 7L );
    assertEquals( 24, context.getSize() );
    assertEquals( 7L, context.getByteBuffer().getLong( 16 ) );

    // { pointer charset; int eolType } is padded to the pointer's alignment.
    voStringPrintFormatterInitializer initializer = new voStringPrintFormatterInitializer();
    // The value written here is read back as an int at offset 8, directly after the 8-byte
    // pointer.
    initializer.eolType.set( voEolType.MAC.getValue() );
    assertEquals( 16, initializer.getSize() );
    assertEquals( 2, ( (NativeType)initializer ).getByteBuffer().getInt( 8 ) );
  }

  /**
   * Slots of mixed widths in a fixed order, so the test can see where ParameterList puts padding
   * between them.
   */
  private static final class Slots extends ParameterList
  {
    final UInt8 flag = new UInt8();
    final OpaquePointer handle = new OpaquePointer();
    final Int32 index = new Int32();
    final Float64 value = new Float64();
    final Float32 weight = new Float32();
  }

  @Test
  public void parameterListSlotsAreLaidOutInDeclarationOrder()
  {
    Slots slots = new Slots();
    slots.flag.set( 255 );
    slots.handle.set( 0x1234L );
    slots.index.set( -2 );
    slots.value.set( 2.5 );
    slots.weight.set( 0.5f );
    // Called twice on purpose: the assertions below hold only if a repeated call changes nothing,
    // so count stays 5 and does not grow to 10.
    slots.applyOffsets();
    slots.applyOffsets();

    assertEquals( 5, slots.count );
    // The signature entries equal each slot's size in bytes, in declaration order.
    assertArrayEquals( new int[] { 1, 8, 4, 8, 4 }, java.util.Arrays.copyOf( slots.signature, slots.count ) );
    // Trace: flag takes byte 0 and 7 bytes of padding, handle 8 to 15, index 16 to 19 and 4 bytes
    // of padding, value 24 to 31, weight 32 to 35, then padding to 40, a multiple of 8.
    assertEquals( 40, slots.getSize() );
    ByteBuffer buffer = slots.getByteBuffer();
    // 255 written to the unsigned slot reads as the signed byte -1, the same bit pattern.
    assertEquals( (byte)255, buffer.get( 0 ) );
    assertEquals( 0x1234L, buffer.getLong( 8 ) );
    assertEquals( -2, buffer.getInt( 16 ) );
    assertEquals( 2.5, buffer.getDouble( 24 ), 0.0 );
    assertEquals( 0.5f, buffer.getFloat( 32 ), 0.0f );
  }

  @Test
  public void arrayElementsShareOneBuffer()
  {
    // The three elements are views 4 bytes apart in one block, so ints[2] set to 20 shows in
    // ints[0]'s buffer at offset 8.
    Int32[] ints = Int32.newArray( 3 );
    Float32[] floats = Float32.newArray( new float[] { 1f, 2f } );
    for( int i = 0; i < ints.length; ++i )
    {
      ints[i].set( 10 * i );
      assertEquals( ints[0].getAddress() + 4 * i, ints[i].getAddress() );
    }
    assertEquals( 20, ints[0].getByteBuffer().getInt( 8 ) );
    assertEquals( floats[0].getAddress() + 4, floats[1].getAddress() );
    // A length of 0 gives an empty array rather than an error.
    assertEquals( 0, Int64.newArray( 0 ).length );

    // Structure arrays are spaced by the structure's size, 32 bytes here.
    voMemoryStatistics[] structures = (voMemoryStatistics[])Structure.newArray( voMemoryStatistics.class, 2 );
    assertEquals( structures[0].getAddress() + 32, structures[1].getAddress() );
  }

  @Test
  public void enumerationsNumberPerClass()
  {
    assertEquals( 206, VO_IO_T.VO_StringPrintFormatter.getValue() );
    assertEquals( 2, voEolType.MAC.getValue() );
    assertEquals( 1, VO_ENGINEOBJECT_TPROP.VO_USER_OBJ_COUNT.getValue() );
    // This property's value equals the object type's value shifted left by 16 bits.
    assertEquals( VO_ENGINE_T.VO_EngineObject.getValue() << 16, VO_ENGINEOBJECT_PROP.VO_USER_REFERENCE_COUNT.getValue() );
    // One byte for each part: 7, 2 and 0 give 0x070200.
    assertEquals( 0x070200, new Version( 7, 2, 0 ).getValue() );

    // valueOf returns an array whose first element is the matching constant, or null when no
    // constant has the value, as with 99.
    assertEquals( JsonType.BOOLEAN, TypeSafeEnum.valueOf( JsonType.class, JsonType.BOOLEAN.getValue() )[0] );
    assertNull( TypeSafeEnum.valueOf( JsonType.class, 99 )[0] );
  }

  @Test
  public void valuesLieAtTheirNativeAddress()
  {
    Int64 value = new Int64();
    value.set( 0x0102030405060708L );
    // A direct buffer reads big-endian by default; without nativeOrder the long would come back
    // byte-swapped on a little-endian machine.
    ByteBuffer view = Library.voNewDirectByteBuffer( value.getAddress(), 8 ).order( ByteOrder.nativeOrder() );
    assertEquals( 0x0102030405060708L, view.getLong( 0 ) );

    Int8[] bytes = Int8.newArray( new byte[] { 'a', 'b', 'c' } );
    Int8[] mapped = Int8.newArray( 3 );
    // Only element 0 is remapped, yet all three bytes follow, so the mapped array reads one
    // contiguous block starting at that address.
    mapped[0].mapAddress( bytes[0].getAddress() );
    assertArrayEquals( new byte[] { 'a', 'b', 'c' }, Int8.toByteArray( mapped ) );
  }
}
