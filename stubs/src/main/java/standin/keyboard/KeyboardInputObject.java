package standin.keyboard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.InputObject;
import standin.Obj;
import standin.input.InputCharacterObject;
import standin.input.InputCharacterObject.Alternate;

/**
 * Stand-in for the native engine library: a keyboard input (VO_KeyboardInput), an input channel
 * that records its events in the order given: pointer down, move and up with their point, timestamp
 * and (for down) capitalization; strings; characters (a copy of their alternates); transliteration
 * breaks and any-key markers. A move or an up needs a pointer that is down.
 */
final class KeyboardInputObject extends InputObject
{
  static final int DOWN = 0;
  static final int MOVE = 1;
  static final int UP = 2;
  static final int STRING = 3;
  static final int CHARACTER = 4;
  static final int BREAK = 5;
  static final int ANY_KEY = 6;

  /**
   * The capitalization values of KeyboardInputCapitalization, by value.
   */
  private static final String[] CAPITALIZATION = { "AUTO", "TITLECASE", "UPPERCASE" };

  /**
   * One recorded event; only the fields of its kind are set.
   */
  private static final class Event
  {
    int kind;

    float x, y;

    long t;

    int capitalization;

    String text;

    List<Alternate> character;
  }

  private final List<Event> events = new ArrayList<>();

  /**
   * A pointer is down: a gesture is open.
   */
  private boolean down;

  KeyboardInputObject( Engine engine )
  {
    super( engine, Keyboard.VO_KeyboardInput );
  }

  protected void clear( boolean keepEditable )
  {
    events.clear();
    down = false;
  }

  /**
   * A pointer event. A down while a gesture is open starts a new one.
   */
  void pointer( int kind, float x, float y, long t, int capitalization )
  {
    if( kind == DOWN && ( capitalization < 0 || capitalization >= CAPITALIZATION.length ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    if( kind != DOWN && !down )
      throw new Fail( Err.INVALID_STATE );
    Event event = new Event();
    event.kind = kind;
    event.x = x;
    event.y = y;
    event.t = t;
    event.capitalization = capitalization;
    events.add( event );
    down = kind != UP;
  }

  void add( int kind, String text, List<Alternate> character )
  {
    Event event = new Event();
    event.kind = kind;
    event.text = text;
    event.character = character;
    events.add( event );
  }

  protected Obj copy()
  {
    KeyboardInputObject copy = new KeyboardInputObject( engine );
    copy.events.addAll( events );
    copy.down = down;
    return copy;
  }

  protected void write( DataOutputStream out ) throws IOException
  {
    out.writeBoolean( down );
    out.writeInt( events.size() );
    for( Event event : events )
    {
      out.writeByte( event.kind );
      if( event.kind <= UP )
      {
        out.writeFloat( event.x );
        out.writeFloat( event.y );
        out.writeLong( event.t );
        out.writeInt( event.capitalization );
      }
      else if( event.kind == STRING )
        out.writeUTF( event.text );
      else if( event.kind == CHARACTER )
        InputCharacterObject.writeAlternates( out, event.character );
    }
  }

  static Obj read( Engine engine, DataInputStream in ) throws IOException
  {
    KeyboardInputObject object = new KeyboardInputObject( engine );
    object.down = in.readBoolean();
    for( int count = in.readInt(); count > 0; --count )
    {
      Event event = new Event();
      event.kind = in.readByte();
      if( event.kind <= UP )
      {
        event.x = in.readFloat();
        event.y = in.readFloat();
        event.t = in.readLong();
        event.capitalization = in.readInt();
      }
      else if( event.kind == STRING )
        event.text = in.readUTF();
      else if( event.kind == CHARACTER )
      {
        event.character = InputCharacterObject.readAlternates( in );
        if( event.character.isEmpty() )
          throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
      }
      else if( event.kind > ANY_KEY )
        throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
      object.events.add( event );
    }
    return object;
  }

  /**
   * Prints KeyboardInput[event; event; ...], for example "pointer down 10.0 20.0 t=100 TITLECASE"
   * or "string \"hi\"".
   */
  protected void print( StringBuilder out )
  {
    out.append( "KeyboardInput[" );
    for( int i = 0; i < events.size(); ++i )
    {
      Event event = events.get( i );
      out.append( i == 0 ? "" : "; " );
      switch( event.kind )
      {
        case DOWN:
        case MOVE:
        case UP:
          out.append( "pointer " ).append( event.kind == DOWN ? "down " : event.kind == MOVE ? "move " : "up " );
          out.append( event.x ).append( ' ' ).append( event.y ).append( " t=" ).append( event.t );
          if( event.kind == DOWN )
            out.append( ' ' ).append( CAPITALIZATION[event.capitalization] );
          break;
        case STRING:
          out.append( "string \"" ).append( event.text ).append( '"' );
          break;
        case CHARACTER:
          InputCharacterObject.printAlternates( out.append( "character " ), event.character );
          break;
        case BREAK:
          out.append( "transliteration break" );
          break;
        default:
          out.append( "any key" );
      }
    }
    out.append( ']' );
  }
}
