package standin.json;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: a JSON value (VO_Json), one of null, string, number,
 * boolean, object (entries in insertion order) or array; the kinds are the binding's JsonType
 * values. Containers hold their values as shared references: a value put into an object or array
 * is that value, not a copy, and the container holds an attach reference to it while it keeps it.
 * A value can't contain itself. Clone copies deeply. The text form is plain JSON: parse reads it,
 * print writes it compactly. A timestamp (milliseconds since the epoch) is held as an ISO-8601 UTC
 * string, "yyyy-MM-ddTHH:mm:ss.SSSZ".
 */
final class JsonValue extends Obj
{
  private static final int NULL = 0;
  private static final int STRING = 1;
  private static final int NUMBER = 2;
  private static final int BOOLEAN = 3;
  private static final int OBJECT = 4;
  private static final int ARRAY = 5;

  private static final int GET_TYPE = 0;
  private static final int CREATE_NULL = 1;
  private static final int CREATE_STRING = 2;
  private static final int CREATE_NUMBER = 3;
  private static final int CREATE_BOOLEAN = 4;
  private static final int CREATE_OBJECT = 5;
  private static final int CREATE_ARRAY = 6;
  private static final int PARSE = 7;
  private static final int CREATE_STRING_FROM_TIMESTAMP = 8;
  private static final int GET_STRING_VALUE = 9;
  private static final int GET_NUMBER_VALUE = 10;
  private static final int GET_BOOLEAN_VALUE = 11;
  private static final int GET_OBJECT_ENTRIES = 12;
  private static final int GET_OBJECT_ENTRY_VALUE = 13;
  private static final int PUT_OBJECT_ENTRY = 14;
  private static final int REMOVE_OBJECT_ENTRY = 15;
  private static final int GET_ARRAY_LENGTH = 16;
  private static final int GET_ARRAY_VALUE_AT = 17;
  private static final int INSERT_ARRAY_VALUE_AT = 18;
  private static final int REMOVE_ARRAY_VALUE_AT = 19;
  private static final int GET_STRING_VALUE_AS_TIMESTAMP = 20;

  private static final DateTimeFormatter TIMESTAMP = new DateTimeFormatterBuilder().appendInstant( 3 ).toFormatter();

  private static final Pattern NUMBER_TEXT = Pattern.compile( "-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?" );

  private final int kind;

  private String string;

  private double number;

  private boolean bool;

  private final Map<String, JsonValue> entries = new LinkedHashMap<>();

  private final List<JsonValue> items = new ArrayList<>();

  private JsonValue( Engine engine, int kind )
  {
    super( engine, JsonPart.VO_Json );
    this.kind = kind;
  }

  protected void destroyed()
  {
    for( JsonValue value : entries.values() )
      value.detach();
    for( JsonValue value : items )
      value.detach();
    entries.clear();
    items.clear();
  }

  private JsonValue as( int kind )
  {
    if( this.kind != kind )
      throw new Fail( Err.INVALID_OPERATION );
    return this;
  }

  private boolean contains( JsonValue value )
  {
    if( this == value )
      return true;
    for( JsonValue entry : entries.values() )
      if( entry.contains( value ) )
        return true;
    for( JsonValue item : items )
      if( item.contains( value ) )
        return true;
    return false;
  }

  private void put( String key, JsonValue value )
  {
    if( value.contains( this ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    value.attach();
    JsonValue old = entries.put( key, value );
    if( old != null )
      old.detach();
  }

  private void insert( int index, JsonValue value )
  {
    if( value.contains( this ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    value.attach();
    items.add( index, value );
  }

  private int index( int index, int size )
  {
    if( index < 0 || index >= size )
      throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
    return index;
  }

  protected Obj copy()
  {
    JsonValue copy = new JsonValue( engine, kind );
    copy.string = string;
    copy.number = number;
    copy.bool = bool;
    for( Map.Entry<String, JsonValue> entry : entries.entrySet() )
      copy.put( entry.getKey(), (JsonValue)entry.getValue().copy() );
    for( JsonValue item : items )
      copy.insert( copy.items.size(), (JsonValue)item.copy() );
    return copy;
  }

  protected void write( DataOutputStream out ) throws IOException
  {
    out.writeByte( kind );
    if( kind == STRING )
      writeString( out, string );
    else if( kind == NUMBER )
      out.writeDouble( number );
    else if( kind == BOOLEAN )
      out.writeBoolean( bool );
    out.writeInt( entries.size() + items.size() );
    for( Map.Entry<String, JsonValue> entry : entries.entrySet() )
    {
      writeString( out, entry.getKey() );
      entry.getValue().write( out );
    }
    for( JsonValue item : items )
      item.write( out );
  }

  private static void writeString( DataOutputStream out, String s ) throws IOException
  {
    byte[] bytes = s.getBytes( StandardCharsets.UTF_8 );
    out.writeInt( bytes.length );
    out.write( bytes );
  }

  static JsonValue read( Engine engine, DataInputStream in ) throws IOException
  {
    int kind = in.readByte();
    if( kind < NULL || kind > ARRAY )
      throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
    JsonValue value = new JsonValue( engine, kind );
    if( kind == STRING )
      value.string = readString( in );
    else if( kind == NUMBER )
      value.number = in.readDouble();
    else if( kind == BOOLEAN )
      value.bool = in.readBoolean();
    for( int count = in.readInt(); count > 0; --count )
      if( kind == OBJECT )
        value.put( readString( in ), read( engine, in ) );
      else
        value.insert( value.items.size(), read( engine, in ) );
    return value;
  }

  private static String readString( DataInputStream in ) throws IOException
  {
    byte[] bytes = new byte[in.readInt()];
    in.readFully( bytes );
    return new String( bytes, StandardCharsets.UTF_8 );
  }

  protected void print( StringBuilder out )
  {
    switch( kind )
    {
      case STRING:
        quote( out, string );
        break;
      case NUMBER:
        if( number == Math.rint( number ) && Math.abs( number ) < 1e15 )
          out.append( (long)number );
        else
          out.append( number );
        break;
      case BOOLEAN:
        out.append( bool );
        break;
      case OBJECT:
      {
        out.append( '{' );
        String separator = "";
        for( Map.Entry<String, JsonValue> entry : entries.entrySet() )
        {
          out.append( separator );
          quote( out, entry.getKey() );
          out.append( ':' );
          entry.getValue().print( out );
          separator = ",";
        }
        out.append( '}' );
        break;
      }
      case ARRAY:
      {
        out.append( '[' );
        for( int i = 0; i < items.size(); ++i )
        {
          if( i > 0 )
            out.append( ',' );
          items.get( i ).print( out );
        }
        out.append( ']' );
        break;
      }
      default:
        out.append( "null" );
    }
  }

  private static void quote( StringBuilder out, String s )
  {
    out.append( '"' );
    for( char c : s.toCharArray() )
    {
      if( c == '"' || c == '\\' )
        out.append( '\\' ).append( c );
      else if( c == '\n' )
        out.append( "\\n" );
      else if( c == '\r' )
        out.append( "\\r" );
      else if( c == '\t' )
        out.append( "\\t" );
      else if( c < 0x20 )
        out.append( String.format( "\\u%04x", (int)c ) );
      else
        out.append( c );
    }
    out.append( '"' );
  }

  /**
   * Reads JSON text; anything else is an invalid argument.
   */
  private static final class Parser
  {
    private final Engine engine;

    private final String text;

    private int at;

    Parser( Engine engine, String text )
    {
      this.engine = engine;
      this.text = text;
    }

    JsonValue document()
    {
      JsonValue value = value();
      if( skip() != -1 )
        throw new Fail( Err.INVALID_ARGUMENT );
      return value;
    }

    /**
     * Skips white space; the next character, or -1 at the end.
     */
    private int skip()
    {
      while( at < text.length() && " \t\n\r".indexOf( text.charAt( at ) ) >= 0 )
        ++at;
      return at < text.length() ? text.charAt( at ) : -1;
    }

    private void expect( char c )
    {
      if( skip() != c )
        throw new Fail( Err.INVALID_ARGUMENT );
      ++at;
    }

    private JsonValue value()
    {
      int c = skip();
      if( c == '{' )
      {
        JsonValue value = new JsonValue( engine, OBJECT );
        ++at;
        if( skip() == '}' )
          ++at;
        else
          do
          {
            if( skip() != '"' )
              throw new Fail( Err.INVALID_ARGUMENT );
            String key = string();
            expect( ':' );
            value.put( key, value() );
          } while( next( '}' ) );
        return value;
      }
      if( c == '[' )
      {
        JsonValue value = new JsonValue( engine, ARRAY );
        ++at;
        if( skip() == ']' )
          ++at;
        else
          do
            value.insert( value.items.size(), value() );
          while( next( ']' ) );
        return value;
      }
      if( c == '"' )
      {
        JsonValue value = new JsonValue( engine, STRING );
        value.string = string();
        return value;
      }
      if( text.startsWith( "null", at ) )
      {
        at += 4;
        return new JsonValue( engine, NULL );
      }
      if( text.startsWith( "true", at ) || text.startsWith( "false", at ) )
      {
        JsonValue value = new JsonValue( engine, BOOLEAN );
        value.bool = text.startsWith( "true", at );
        at += value.bool ? 4 : 5;
        return value;
      }
      Matcher number = NUMBER_TEXT.matcher( text ).region( at, text.length() );
      if( c == -1 || !number.lookingAt() )
        throw new Fail( Err.INVALID_ARGUMENT );
      at = number.end();
      JsonValue value = new JsonValue( engine, NUMBER );
      value.number = Double.parseDouble( number.group() );
      if( Double.isInfinite( value.number ) )
        throw new Fail( Err.INVALID_ARGUMENT );
      return value;
    }

    /**
     * After a member: true at a comma (another follows), false at the closing character.
     */
    private boolean next( char close )
    {
      int c = skip();
      ++at;
      if( c == ',' )
        return true;
      if( c != close )
        throw new Fail( Err.INVALID_ARGUMENT );
      return false;
    }

    /**
     * A string literal, at its opening quote.
     */
    private String string()
    {
      StringBuilder s = new StringBuilder();
      for( ++at; at < text.length(); ++at )
      {
        char c = text.charAt( at );
        if( c == '"' )
        {
          ++at;
          return s.toString();
        }
        if( c < 0x20 )
          break;
        if( c != '\\' )
          s.append( c );
        else if( ++at < text.length() && "\"\\/bfnrt".indexOf( text.charAt( at ) ) >= 0 )
          s.append( "\"\\/\b\f\n\r\t".charAt( "\"\\/bfnrt".indexOf( text.charAt( at ) ) ) );
        else if( at < text.length() && text.charAt( at ) == 'u' && at + 5 <= text.length() && text.substring( at + 1, at + 5 ).matches( "[0-9a-fA-F]{4}" ) )
        {
          s.append( (char)Integer.parseInt( text.substring( at + 1, at + 5 ), 16 ) );
          at += 4;
        }
        else
          break;
      }
      throw new Fail( Err.INVALID_ARGUMENT );
    }
  }

  static void register()
  {
    new Iface( JsonPart.VO_IJson )
    {
      protected Object call( int index, Call call )
      {
        Engine engine = call.engine;
        switch( index )
        {
          case CREATE_NULL:
            return engine.give( new JsonValue( engine, NULL ) );
          case CREATE_STRING:
          {
            JsonValue value = new JsonValue( engine, STRING );
            value.string = call.string( 1, 2 );
            return engine.give( value );
          }
          case CREATE_NUMBER:
          {
            JsonValue value = new JsonValue( engine, NUMBER );
            value.number = call.f64( 1 );
            if( Double.isNaN( value.number ) || Double.isInfinite( value.number ) )
              throw new Fail( Err.INVALID_ARGUMENT );
            return engine.give( value );
          }
          case CREATE_BOOLEAN:
          {
            JsonValue value = new JsonValue( engine, BOOLEAN );
            value.bool = call.u8( 1 ) != 0;
            return engine.give( value );
          }
          case CREATE_OBJECT:
            return engine.give( new JsonValue( engine, OBJECT ) );
          case CREATE_ARRAY:
            return engine.give( new JsonValue( engine, ARRAY ) );
          case PARSE:
            return engine.give( new Parser( engine, call.string( 1, 2 ) ).document() );
          case CREATE_STRING_FROM_TIMESTAMP:
          {
            JsonValue value = new JsonValue( engine, STRING );
            value.string = TIMESTAMP.format( Instant.ofEpochMilli( call.i64( 1 ) ) );
            return engine.give( value );
          }
          default:
            break;
        }
        JsonValue target = call.target( JsonValue.class );
        switch( index )
        {
          case GET_TYPE:
            return target.kind;
          case GET_STRING_VALUE:
            call.out( 2, 3, target.as( STRING ).string );
            return true;
          case GET_NUMBER_VALUE:
            if( call.ptr( 2 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            Memory.putDouble( call.ptr( 2 ), target.as( NUMBER ).number );
            return true;
          case GET_BOOLEAN_VALUE:
            return target.as( BOOLEAN ).bool;
          case GET_OBJECT_ENTRIES:
            return engine.give( new JsonIterator( engine, target.as( OBJECT ).entries ) );
          case GET_OBJECT_ENTRY_VALUE:
          {
            // A missing key gives 0 with no error.
            JsonValue value = target.as( OBJECT ).entries.get( call.string( 2, 3 ) );
            return value == null ? 0L : engine.give( value );
          }
          case PUT_OBJECT_ENTRY:
            target.as( OBJECT ).put( call.string( 2, 3 ), call.object( 4, JsonValue.class ) );
            return true;
          case REMOVE_OBJECT_ENTRY:
          {
            JsonValue old = target.as( OBJECT ).entries.remove( call.string( 2, 3 ) );
            if( old != null )
              old.detach();
            return true;
          }
          case GET_ARRAY_LENGTH:
            return target.as( ARRAY ).items.size();
          case GET_ARRAY_VALUE_AT:
            return engine.give( target.as( ARRAY ).items.get( target.index( call.i32( 2 ), target.items.size() ) ) );
          case INSERT_ARRAY_VALUE_AT:
            target.as( ARRAY ).insert( target.index( call.i32( 2 ), target.items.size() + 1 ), call.object( 3, JsonValue.class ) );
            return true;
          case REMOVE_ARRAY_VALUE_AT:
            target.as( ARRAY ).items.remove( target.index( call.i32( 2 ), target.items.size() ) ).detach();
            return true;
          case GET_STRING_VALUE_AS_TIMESTAMP:
          {
            if( call.ptr( 2 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            long timestamp;
            try
            {
              timestamp = Instant.parse( target.as( STRING ).string ).toEpochMilli();
            }
            catch( DateTimeParseException | ArithmeticException e )
            {
              throw new Fail( Err.INVALID_OPERATION );
            }
            Memory.putLong( call.ptr( 2 ), timestamp );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
