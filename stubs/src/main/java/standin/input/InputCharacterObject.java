package standin.input;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Call;
import standin.Engine;
import standin.Fail;
import standin.Err;
import standin.Iface;
import standin.Obj;

/**
 * Stand-in for the native engine library: an input character (VO_InputCharacter), a list of
 * weighted alternates in the order they were added. Other parts (float structured inputs, the
 * keyboard, glyphs) read and copy its alternates.
 */
public final class InputCharacterObject extends Obj
{
  private static final int CLEAR = 0;
  private static final int ADD_ALTERNATE = 1;

  /**
   * One alternate: its text and its weight.
   */
  public static final class Alternate
  {
    public final String text;

    public final float weight;

    Alternate( String text, float weight )
    {
      this.text = text;
      this.weight = weight;
    }
  }

  private final List<Alternate> alternates = new ArrayList<>();

  InputCharacterObject( Engine engine )
  {
    super( engine, Inputs.VO_InputCharacter );
  }

  /**
   * The alternates, read-only.
   */
  public List<Alternate> alternates()
  {
    return Collections.unmodifiableList( alternates );
  }

  static Obj read( Engine engine, DataInputStream in ) throws IOException
  {
    InputCharacterObject object = new InputCharacterObject( engine );
    object.alternates.addAll( readAlternates( in ) );
    return object;
  }

  public static List<Alternate> readAlternates( DataInputStream in ) throws IOException
  {
    List<Alternate> alternates = new ArrayList<>();
    for( int count = in.readInt(); count > 0; --count )
      alternates.add( new Alternate( in.readUTF(), in.readFloat() ) );
    return alternates;
  }

  public static void writeAlternates( DataOutputStream out, List<Alternate> alternates ) throws IOException
  {
    out.writeInt( alternates.size() );
    for( Alternate alternate : alternates )
    {
      out.writeUTF( alternate.text );
      out.writeFloat( alternate.weight );
    }
  }

  /**
   * Prints {"text" weight, ...}.
   */
  public static void printAlternates( StringBuilder out, List<Alternate> alternates )
  {
    out.append( '{' );
    for( int i = 0; i < alternates.size(); ++i )
      out.append( i == 0 ? "" : ", " ).append( '"' ).append( alternates.get( i ).text ).append( "\" " ).append( alternates.get( i ).weight );
    out.append( '}' );
  }

  protected void write( DataOutputStream out ) throws IOException
  {
    writeAlternates( out, alternates );
  }

  protected Obj copy()
  {
    InputCharacterObject copy = new InputCharacterObject( engine );
    copy.alternates.addAll( alternates );
    return copy;
  }

  protected void print( StringBuilder out )
  {
    out.append( "InputCharacter" );
    printAlternates( out, alternates );
  }

  static void register()
  {
    new Iface( Inputs.VO_IInputCharacter )
    {
      protected Object call( int index, Call call )
      {
        InputCharacterObject target = call.target( InputCharacterObject.class );
        switch( index )
        {
          case CLEAR:
            target.alternates.clear();
            return true;
          case ADD_ALTERNATE:
          {
            // engine, target, charset, string, weight
            String text = call.string( 2, 3 );
            float weight = call.f32( 4 );
            if( text.isEmpty() || !( weight >= 0 ) )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.alternates.add( new Alternate( text, weight ) );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
