package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;

/**
 * Stand-in for the native engine library: a charset (VO_Charset), served by the Java charset of
 * the same name. Characters the charset cannot encode become its default character.
 */
public final class CharsetObject extends Obj
{
  private static final int GET_DEFAULT_CHARACTER = 0;
  private static final int SET_DEFAULT_CHARACTER = 1;
  private static final int CONVERT = 2;

  public final Charset charset;

  private int defaultCharacter = '?';

  private CharsetObject( Engine engine, Charset charset )
  {
    super( engine, Core.VO_Charset );
    this.charset = charset;
  }

  /**
   * The initializer is the address of the NUL-terminated charset name; its size is not used.
   */
  static CharsetObject create( Engine engine, long name, long size )
  {
    if( name == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    return new CharsetObject( engine, forName( Memory.cString( name ) ) );
  }

  private static Charset forName( String name )
  {
    try
    {
      return Charset.forName( name );
    }
    catch( IllegalArgumentException e )
    {
      throw new Fail( Err.INVALID_ARGUMENT );
    }
  }

  static Obj read( Engine engine, DataInputStream in ) throws IOException
  {
    CharsetObject object = new CharsetObject( engine, forName( in.readUTF() ) );
    object.defaultCharacter = in.readInt();
    return object;
  }

  protected void write( DataOutputStream out ) throws IOException
  {
    out.writeUTF( charset.name() );
    out.writeInt( defaultCharacter );
  }

  protected Obj copy()
  {
    CharsetObject copy = new CharsetObject( engine, charset );
    copy.defaultCharacter = defaultCharacter;
    return copy;
  }

  protected void print( StringBuilder out )
  {
    out.append( charset.name() );
  }

  /**
   * text in this charset; each character it cannot encode becomes the default character.
   */
  byte[] encode( String text )
  {
    CharsetEncoder encoder = charset.newEncoder();
    StringBuilder encodable = new StringBuilder();
    text.codePoints().forEach( c -> encodable.appendCodePoint( encoder.canEncode( new String( Character.toChars( c ) ) ) ? c : defaultCharacter ) );
    return encodable.toString().getBytes( charset );
  }

  static void register()
  {
    new Iface( Core.VO_ICharset )
    {
      protected Object call( int index, Call call )
      {
        switch( index )
        {
          case GET_DEFAULT_CHARACTER:
            return call.target( CharsetObject.class ).defaultCharacter;
          case SET_DEFAULT_CHARACTER:
          {
            CharsetObject target = call.target( CharsetObject.class );
            int c = call.i32( 2 );
            if( !Character.isValidCodePoint( c ) || !target.charset.newEncoder().canEncode( new String( Character.toChars( c ) ) ) )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.defaultCharacter = c;
            return true;
          }
          case CONVERT:
          {
            // engine, inCharset, inString, outCharset (the target), outString
            CharsetObject in = call.object( 1, CharsetObject.class );
            CharsetObject out = call.object( 3, CharsetObject.class );
            byte[] converted = out.encode( new String( call.bytes( 2 ), in.charset ) );
            // The result ends with one NUL byte.
            call.out( 4, Arrays.copyOf( converted, converted.length + 1 ) );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
