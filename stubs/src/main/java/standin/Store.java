package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the native engine library: store and load, in the stand-in's own plain format.
 *
 * <pre>
 *   "EVSI"           4 bytes, magic
 *   type id          int (big-endian, as DataOutputStream writes it)
 *   payload length   int
 *   payload          "OBJ!" then the object's state (Obj.write), XOR-ed with the bytes of the
 *                    implicit crypt key, repeated, when a key is given
 * </pre>
 *
 * A foreign file or a wrong key gives VO_UNSUPPORTED_SERIALIZATION, data that ends early
 * VO_PREMATURE_END_OF_DATA.
 */
public final class Store
{
  private static final byte[] MAGIC = { 'E', 'V', 'S', 'I' };

  private static final byte[] MARK = { 'O', 'B', 'J', '!' };

  private static final int HEADER = 12;

  public static byte[] store( Obj object, String key ) throws IOException
  {
    ByteArrayOutputStream payload = new ByteArrayOutputStream();
    payload.write( MARK );
    object.write( new DataOutputStream( payload ) );
    byte[] data = scramble( payload.toByteArray(), key );
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DataOutputStream header = new DataOutputStream( out );
    header.write( MAGIC );
    header.writeInt( object.type.id );
    header.writeInt( data.length );
    header.write( data );
    return out.toByteArray();
  }

  public static Obj load( Engine engine, byte[] bytes, String key ) throws IOException
  {
    if( bytes.length >= MAGIC.length && !Arrays.equals( Arrays.copyOf( bytes, MAGIC.length ), MAGIC ) )
      throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
    if( bytes.length < HEADER )
      throw new Fail( Err.PREMATURE_END_OF_DATA );
    ByteBuffer header = ByteBuffer.wrap( bytes );
    int type = header.getInt( 4 );
    int length = header.getInt( 8 );
    if( length < 0 || bytes.length - HEADER < length )
      throw new Fail( Err.PREMATURE_END_OF_DATA );
    byte[] payload = scramble( Arrays.copyOfRange( bytes, HEADER, HEADER + length ), key );
    if( payload.length < MARK.length || !Arrays.equals( Arrays.copyOf( payload, MARK.length ), MARK ) )
      throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
    Type.Reader reader = Type.get( type ).reader;
    if( reader == null )
      throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
    try
    {
      return reader.read( engine, new DataInputStream( new ByteArrayInputStream( payload, MARK.length, payload.length - MARK.length ) ) );
    }
    catch( EOFException e )
    {
      throw new Fail( Err.PREMATURE_END_OF_DATA );
    }
  }

  /**
   * Reads one stored object from a channel: the header, then exactly its payload. Data that ends
   * early fails as in load above.
   */
  static Obj load( Engine engine, ReadableByteChannel channel ) throws IOException
  {
    byte[] header = read( channel, HEADER );
    if( header.length < HEADER )
      return load( engine, header, null );
    byte[] payload = read( channel, Math.max( ByteBuffer.wrap( header ).getInt( 8 ), 0 ) );
    byte[] bytes = Arrays.copyOf( header, HEADER + payload.length );
    System.arraycopy( payload, 0, bytes, HEADER, payload.length );
    return load( engine, bytes, null );
  }

  /**
   * Reads count bytes, or fewer when the channel ends first.
   */
  private static byte[] read( ReadableByteChannel channel, int count ) throws IOException
  {
    ByteBuffer buffer = ByteBuffer.allocate( count );
    while( buffer.hasRemaining() && channel.read( buffer ) >= 0 )
    {
      // read until full or at the end
    }
    return Arrays.copyOf( buffer.array(), buffer.position() );
  }

  private static byte[] scramble( byte[] data, String key )
  {
    if( key == null || key.isEmpty() )
      return data;
    byte[] k = key.getBytes( StandardCharsets.UTF_8 );
    for( int i = 0; i < data.length; ++i )
      data[i] ^= k[i % k.length];
    return data;
  }
}
