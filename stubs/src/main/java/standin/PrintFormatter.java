package standin;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the native engine library: the string print formatter (VO_StringPrintFormatter). It
 * prints into a text buffer, printf-like: literal text is copied and "%!p" prints the plain text
 * form of an object (Obj.print). TO_STRING hands out a NUL-terminated (modified) UTF-8 copy, valid
 * until the next call. Line ends follow the initializer's eolType (0 "\n", 1 "\r\n", 2 "\r").
 */
final class PrintFormatter extends Obj
{
  private static final int PRINT = 0;

  private static final int CLEAR = 0;
  private static final int TO_STRING = 1;

  private static final String[] EOL = { "\n", "\r\n", "\r" };

  private final String eol;

  private final StringBuilder text = new StringBuilder();

  private long copy;

  /**
   * The initializer is { charset, eolType }; only UTF-8 (charset 0) is served.
   */
  PrintFormatter( Engine engine, long initializer, long size )
  {
    super( engine, Core.VO_StringPrintFormatter );
    if( size != 2 * 8 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    int eolType = Memory.getInt( initializer + 8 );
    if( Memory.getLong( initializer ) != 0 || eolType < 0 || eolType >= EOL.length )
      throw new Fail( Err.INVALID_ARGUMENT );
    eol = EOL[eolType];
  }

  private void print( String format, Obj object )
  {
    for( int i = 0; i < format.length(); ++i )
    {
      if( format.startsWith( "%!p", i ) )
      {
        if( object == null || !object.type.printable )
          throw new Fail( Err.INVALID_OBJECT );
        StringBuilder form = new StringBuilder();
        object.print( form );
        text.append( form.toString().replace( "\n", eol ) );
        i += 2;
      }
      else if( format.startsWith( "%%", i ) )
      {
        text.append( '%' );
        ++i;
      }
      else if( format.charAt( i ) == '%' )
        throw new Fail( Err.INVALID_ARGUMENT );
      else
        text.append( format.charAt( i ) );
    }
  }

  private long toNativeString()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    for( int i = 0; i < text.length(); ++i )
    {
      char c = text.charAt( i );
      if( c != 0 && c < 0x80 )
        bytes.write( c );
      else if( c < 0x800 )
      {
        bytes.write( 0xc0 | ( c >> 6 ) );
        bytes.write( 0x80 | ( c & 0x3f ) );
      }
      else
      {
        bytes.write( 0xe0 | ( c >> 12 ) );
        bytes.write( 0x80 | ( ( c >> 6 ) & 0x3f ) );
        bytes.write( 0x80 | ( c & 0x3f ) );
      }
    }
    Memory.free( copy );
    copy = Memory.allocate( bytes.size() + 1 );
    Memory.putBytes( copy, bytes.toByteArray(), bytes.size() );
    return copy;
  }

  protected void destroyed()
  {
    Memory.free( copy );
    copy = 0;
  }

  static void register()
  {
    new Iface( Core.VO_IPrintFormatter )
    {
      protected Object call( int index, Call call )
      {
        if( index != PRINT )
          throw new Fail( Err.INVALID_OPERATION );
        // engine, target, format, object
        PrintFormatter target = call.target( PrintFormatter.class );
        if( call.ptr( 2 ) == 0 )
          throw new Fail( Err.INVALID_ARGUMENT );
        target.print( Memory.cString( call.ptr( 2 ) ), call.ptr( 3 ) == 0 ? null : call.object( 3 ) );
        return true;
      }
    };
    new Iface( Core.VO_IStringPrintFormatter )
    {
      protected Object call( int index, Call call )
      {
        PrintFormatter target = call.target( PrintFormatter.class );
        switch( index )
        {
          case CLEAR:
            target.text.setLength( 0 );
            return true;
          case TO_STRING:
            return target.toNativeString();
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
