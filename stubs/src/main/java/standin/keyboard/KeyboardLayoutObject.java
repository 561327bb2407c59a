package standin.keyboard;

import java.util.ArrayList;
import java.util.List;

import standin.Engine;
import standin.Obj;
import standin.input.InputCharacterObject;
import standin.input.InputCharacterObject.Alternate;

/**
 * Stand-in for the native engine library: a keyboard layout (VO_KeyboardLayout), its keys in the
 * order added. A key is a copy of its character's alternates, its rectangle (x, y, width, height;
 * all 0 means no hitbox) and its flags.
 */
final class KeyboardLayoutObject extends Obj
{
  /**
   * The key flag bits: 1 no case alternates, 2 no accentuation (or related) alternates.
   */
  static final int FLAGS = 0x3;

  private final List<List<Alternate>> characters = new ArrayList<>();

  private final List<float[]> rectangles = new ArrayList<>();

  private final List<Integer> flags = new ArrayList<>();

  KeyboardLayoutObject( Engine engine )
  {
    super( engine, Keyboard.VO_KeyboardLayout );
  }

  void add( List<Alternate> character, float[] rectangle, int keyFlags )
  {
    characters.add( character );
    rectangles.add( rectangle );
    flags.add( keyFlags );
  }

  /**
   * Prints KeyboardLayout[key; key; ...], for example "key {\"a\" 1.0} rect 0.0 0.0 10.0 10.0 flags 0".
   */
  protected void print( StringBuilder out )
  {
    out.append( "KeyboardLayout[" );
    for( int i = 0; i < characters.size(); ++i )
    {
      InputCharacterObject.printAlternates( out.append( i == 0 ? "key " : "; key " ), characters.get( i ) );
      float[] r = rectangles.get( i );
      out.append( " rect " ).append( r[0] ).append( ' ' ).append( r[1] ).append( ' ' ).append( r[2] ).append( ' ' ).append( r[3] );
      out.append( " flags " ).append( flags.get( i ) );
    }
    out.append( ']' );
  }
}
