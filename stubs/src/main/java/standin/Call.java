package standin;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native engine library: the arguments of one interface call. The binding's
 * parameter list is a C structure of slots; signature[i] is the byte size of slot i, each slot
 * aligned to its size. Argument 0 is the engine and argument 1 (mostly) the target. When the call
 * comes through a call interface (voInvokeNativeFunction), slot 0 is the return value and the
 * arguments start at slot 1; they are still numbered from 0 here.
 */
public final class Call
{
  public final Engine engine;

  final Iface iface;

  private final long base;

  private final int[] offsets;

  private final int first;

  Call( Iface iface, long base, int[] signature, int count, int first )
  {
    this.iface = iface;
    this.base = base;
    this.offsets = offsets( signature, count );
    this.first = first;
    this.engine = Engine.get( ptr( 0 ) );
  }

  static int[] offsets( int[] signature, int count )
  {
    int[] offsets = new int[count];
    int end = 0;
    for( int i = 0; i < count; ++i )
    {
      int align = Math.max( signature[i], 1 );
      offsets[i] = ( end + align - 1 ) / align * align;
      end = offsets[i] + signature[i];
    }
    return offsets;
  }

  /**
   * Number of arguments.
   */
  public int count()
  {
    return offsets.length - first;
  }

  long slot( int i )
  {
    if( i < 0 || first + i >= offsets.length )
      throw new Fail( Err.INVALID_ARGUMENT );
    return base + offsets[first + i];
  }

  public long ptr( int i )
  {
    return Memory.getLong( slot( i ) );
  }

  public int i32( int i )
  {
    return Memory.getInt( slot( i ) );
  }

  public long u32( int i )
  {
    return Memory.getInt( slot( i ) ) & 0xffffffffL;
  }

  public long i64( int i )
  {
    return Memory.getLong( slot( i ) );
  }

  public int u8( int i )
  {
    return Memory.getByte( slot( i ) ) & 0xff;
  }

  public float f32( int i )
  {
    return Memory.getFloat( slot( i ) );
  }

  public double f64( int i )
  {
    return Memory.getDouble( slot( i ) );
  }

  /**
   * The object of this engine whose handle is in argument i. 0 is an invalid argument.
   */
  public Obj object( int i )
  {
    long handle = ptr( i );
    if( handle == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    return engine.object( handle );
  }

  /**
   * The object in argument i, which must be a kind. Another kind is an invalid object.
   */
  public <T> T object( int i, Class<T> kind )
  {
    Obj object = object( i );
    if( !kind.isInstance( object ) )
      throw new Fail( Err.INVALID_OBJECT );
    return kind.cast( object );
  }

  /**
   * The target (argument 1). Its type must implement this call's interface.
   */
  public Obj target()
  {
    Obj target = object( 1 );
    if( !target.type.implementsInterface( iface.id ) )
      throw new Fail( Err.INVALID_OBJECT );
    return target;
  }

  public <T> T target( Class<T> kind )
  {
    Obj target = target();
    if( !kind.isInstance( target ) )
      throw new Fail( Err.INVALID_OBJECT );
    return kind.cast( target );
  }

  /**
   * The charset handle in argument i: 0 means UTF-8, otherwise a Charset object of this engine.
   */
  public Charset charset( int i )
  {
    if( ptr( i ) == 0 )
      return StandardCharsets.UTF_8;
    return object( i, CharsetObject.class ).charset;
  }

  /**
   * The bytes of the voString that argument i points to: { pointer bytes; size_t byteCount }.
   */
  public byte[] bytes( int i )
  {
    long string = ptr( i );
    if( string == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    long count = Memory.getLong( string + 8 );
    if( count < 0 || count > Integer.MAX_VALUE )
      throw new Fail( Err.INVALID_ARGUMENT );
    if( count == 0 )
      return new byte[0];
    return Memory.getBytes( Memory.getLong( string ), (int)count );
  }

  /**
   * The text of the voString in argument stringSlot, decoded with the charset in argument
   * charsetSlot.
   */
  public String string( int charsetSlot, int stringSlot )
  {
    return new String( bytes( stringSlot ), charset( charsetSlot ) );
  }

  /**
   * Hands bytes back through the voString that argument i points to, in two calls: with byteCount
   * 0 the size is written back; otherwise the bytes are copied into the buffer (as many as fit).
   */
  public void out( int i, byte[] bytes )
  {
    long string = ptr( i );
    if( string == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    long count = Memory.getLong( string + 8 );
    if( count == 0 )
    {
      Memory.putLong( string + 8, bytes.length );
      return;
    }
    long buffer = Memory.getLong( string );
    if( buffer == 0 )
      throw new Fail( Err.INVALID_USER_BUFFER );
    Memory.putBytes( buffer, bytes, (int)Math.min( count, bytes.length ) );
  }

  /**
   * The text s through argument stringSlot, encoded with the charset in argument charsetSlot.
   */
  public void out( int charsetSlot, int stringSlot, String s )
  {
    out( stringSlot, s.getBytes( charset( charsetSlot ) ) );
  }
}
