package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import sun.misc.Unsafe;

/**
 * Stand-in for the native engine library: raw memory access. Java hands strings, arrays and
 * out-structures over by address; this reads and writes them with sun.misc.Unsafe. Pointers are 8
 * bytes, as the shim's sizeof(void*) on x86-64 and arm64.
 */
public final class Memory
{
  private static final Unsafe UNSAFE;

  private static final long BUFFER_ADDRESS;

  private static Method byteBuffer;

  static
  {
    try
    {
      Field field = Unsafe.class.getDeclaredField( "theUnsafe" );
      field.setAccessible( true );
      UNSAFE = (Unsafe)field.get( null );
      BUFFER_ADDRESS = UNSAFE.objectFieldOffset( Buffer.class.getDeclaredField( "address" ) );
    }
    catch( ReflectiveOperationException e )
    {
      throw new ExceptionInInitializerError( e );
    }
  }

  /**
   * Address of a direct buffer's first byte.
   */
  public static long address( ByteBuffer buffer )
  {
    return UNSAFE.getLong( buffer, BUFFER_ADDRESS );
  }

  /**
   * The root buffer of a binding NativeType (a parameter list or a call interface), through its
   * package-private getByteBuffer().
   */
  static ByteBuffer buffer( Object nativeType )
  {
    try
    {
      if( byteBuffer == null )
      {
        Class type = nativeType.getClass();
        while( byteBuffer == null )
        {
          try
          {
            byteBuffer = type.getDeclaredMethod( "getByteBuffer" );
          }
          catch( NoSuchMethodException e )
          {
            type = type.getSuperclass();
          }
        }
        byteBuffer.setAccessible( true );
      }
      return (ByteBuffer)byteBuffer.invoke( nativeType );
    }
    catch( ReflectiveOperationException e )
    {
      throw new IllegalStateException( e );
    }
  }

  public static byte getByte( long address )
  {
    return UNSAFE.getByte( address );
  }

  public static void putByte( long address, byte value )
  {
    UNSAFE.putByte( address, value );
  }

  public static int getInt( long address )
  {
    return UNSAFE.getInt( address );
  }

  public static void putInt( long address, int value )
  {
    UNSAFE.putInt( address, value );
  }

  public static long getLong( long address )
  {
    return UNSAFE.getLong( address );
  }

  public static void putLong( long address, long value )
  {
    UNSAFE.putLong( address, value );
  }

  public static float getFloat( long address )
  {
    return UNSAFE.getFloat( address );
  }

  public static void putFloat( long address, float value )
  {
    UNSAFE.putFloat( address, value );
  }

  public static double getDouble( long address )
  {
    return UNSAFE.getDouble( address );
  }

  public static void putDouble( long address, double value )
  {
    UNSAFE.putDouble( address, value );
  }

  public static byte[] getBytes( long address, int count )
  {
    byte[] bytes = new byte[count];
    for( int i = 0; i < count; ++i )
      bytes[i] = UNSAFE.getByte( address + i );
    return bytes;
  }

  public static void putBytes( long address, byte[] bytes, int count )
  {
    for( int i = 0; i < count; ++i )
      UNSAFE.putByte( address + i, bytes[i] );
  }

  /**
   * A NUL-terminated UTF-8 string.
   */
  public static String cString( long address )
  {
    int length = 0;
    while( UNSAFE.getByte( address + length ) != 0 )
      ++length;
    return new String( getBytes( address, length ), StandardCharsets.UTF_8 );
  }

  /**
   * A 4-byte property value at value; another size is an invalid argument.
   */
  public static long getProperty32( long value, long size )
  {
    // Only a size of exactly 4 and a non-null address are accepted.
    if( size != 4 || value == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    return getInt( value ) & 0xffffffffL;
  }

  public static void putProperty32( long value, long size, long property )
  {
    if( size != 4 || value == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    putInt( value, (int)property );
  }

  public static long allocate( long size )
  {
    // Unsafe.allocateMemory returns memory that is not initialized, so it is zero-filled here. The
    // Math.max call means a size of 0 still gets one byte.
    long address = UNSAFE.allocateMemory( Math.max( size, 1 ) );
    UNSAFE.setMemory( address, Math.max( size, 1 ), (byte)0 );
    return address;
  }

  public static void free( long address )
  {
    if( address != 0 )
      UNSAFE.freeMemory( address );
  }

  private Memory()
  {
  }
}
