package standin.keyboard;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

import standin.Call;
import standin.Core;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Type;
import standin.input.InputCharacterObject;
import standin.input.InputCharacterObject.Alternate;

/**
 * Stand-in for the native engine library: the keyboard types and interfaces (the binding's
 * VO_KEYBOARD_T and VO_KEYBOARD_I). A keyboard input records what it is given, in order; a keyboard
 * layout holds its keys. Both only keep data here: no recognizer reads them in this stand-in.
 */
public final class Keyboard
{
  public static final int VO_KeyboardInput = 9500;
  public static final int VO_KeyboardLayout = 9501;

  public static final int VO_IKeyboardInput = 9550;
  public static final int VO_IKeyboardLayout = 9551;

  private static final int CLEAR = 0;
  private static final int POINTER_DOWN = 1;
  private static final int POINTER_MOVE = 2;
  private static final int POINTER_UP = 3;
  private static final int ADD_STRING = 4;
  private static final int ADD_CHARACTER = 5;
  private static final int ADD_TRANSLITERATION_BREAK = 6;
  private static final int ADD_ANY_KEY = 7;

  private static final int ADD_KEY = 0;

  public static void register()
  {
    Type.define( VO_KeyboardInput, Core.VO_Input, "Keyboard", VO_IKeyboardInput ).creator( KeyboardInputObject::new ).reader( KeyboardInputObject::read ).printable();
    Type.define( VO_KeyboardLayout, Core.VO_EngineObject, "Keyboard", VO_IKeyboardLayout ).creator( KeyboardLayoutObject::new ).printable();

    new Iface( VO_IKeyboardInput )
    {
      protected Object call( int index, Call call )
      {
        KeyboardInputObject target = call.target( KeyboardInputObject.class );
        switch( index )
        {
          case CLEAR:
            target.clear( false );
            break;
          case POINTER_DOWN:
            // engine, target, x, y, t, capitalization
            target.pointer( KeyboardInputObject.DOWN, call.f32( 2 ), call.f32( 3 ), call.i64( 4 ), call.i32( 5 ) );
            break;
          case POINTER_MOVE:
            target.pointer( KeyboardInputObject.MOVE, call.f32( 2 ), call.f32( 3 ), call.i64( 4 ), 0 );
            break;
          case POINTER_UP:
            target.pointer( KeyboardInputObject.UP, call.f32( 2 ), call.f32( 3 ), call.i64( 4 ), 0 );
            break;
          case ADD_STRING:
            // engine, target, charset (0 is UTF-8), string
            target.add( KeyboardInputObject.STRING, decode( call ), null );
            break;
          case ADD_CHARACTER:
            target.add( KeyboardInputObject.CHARACTER, null, character( call, 2 ) );
            break;
          case ADD_TRANSLITERATION_BREAK:
            target.add( KeyboardInputObject.BREAK, null, null );
            break;
          case ADD_ANY_KEY:
            target.add( KeyboardInputObject.ANY_KEY, null, null );
            break;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
        return true;
      }
    };

    new Iface( VO_IKeyboardLayout )
    {
      protected Object call( int index, Call call )
      {
        if( index != ADD_KEY )
          throw new Fail( Err.INVALID_OPERATION );
        // engine, target, character, x, y, width, height, flags
        KeyboardLayoutObject target = call.target( KeyboardLayoutObject.class );
        List<Alternate> character = character( call, 2 );
        int flags = call.i32( 7 );
        if( ( flags & ~KeyboardLayoutObject.FLAGS ) != 0 )
          throw new Fail( Err.INVALID_ARGUMENT );
        target.add( character, new float[] { call.f32( 3 ), call.f32( 4 ), call.f32( 5 ), call.f32( 6 ) }, flags );
        return true;
      }
    };
  }

  /**
   * A copy of the alternates of the input character in argument i, as a keyboard input or a layout
   * key keeps it: a copy, because callers clear and refill one input character between calls.
   * Another object, or a character with no alternates, is an invalid object.
   */
  private static List<Alternate> character( Call call, int i )
  {
    List<Alternate> alternates = new ArrayList<>( call.object( i, InputCharacterObject.class ).alternates() );
    if( alternates.isEmpty() )
      throw new Fail( Err.INVALID_OBJECT );
    return alternates;
  }

  /**
   * The text of ADD_STRING's string; bytes that are not valid in the charset are an invalid
   * argument.
   */
  private static String decode( Call call )
  {
    try
    {
      return call.charset( 2 ).newDecoder().onMalformedInput( CodingErrorAction.REPORT ).onUnmappableCharacter( CodingErrorAction.REPORT ).decode( ByteBuffer.wrap( call.bytes( 3 ) ) ).toString();
    }
    catch( CharacterCodingException e )
    {
      throw new Fail( Err.INVALID_ARGUMENT );
    }
  }

  private Keyboard()
  {
  }
}
