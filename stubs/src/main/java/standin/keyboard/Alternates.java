package standin.keyboard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import standin.Call;
import standin.Err;
import standin.Fail;
import standin.input.InputCharacterObject;

/**
 * Stand-in for the native engine library: a copy of an input character's alternates (their
 * strings and weights), as a keyboard input or a layout key keeps it. A copy, because callers clear
 * and refill one input character between calls.
 */
final class Alternates
{
  private final String[] strings;

  private final float[] weights;

  private Alternates( String[] strings, float[] weights )
  {
    this.strings = strings;
    this.weights = weights;
  }

  /**
   * A copy of the alternates of the input character in argument i. Another object, or a character
   * with no alternates, is an invalid object.
   */
  static Alternates of( Call call, int i )
  {
    List<InputCharacterObject.Alternate> alternates = call.object( i, InputCharacterObject.class ).alternates();
    if( alternates.isEmpty() )
      throw new Fail( Err.INVALID_OBJECT );
    String[] strings = new String[alternates.size()];
    float[] weights = new float[alternates.size()];
    for( int k = 0; k < strings.length; ++k )
    {
      strings[k] = alternates.get( k ).text;
      weights[k] = alternates.get( k ).weight;
    }
    return new Alternates( strings, weights );
  }

  void write( DataOutputStream out ) throws IOException
  {
    out.writeInt( strings.length );
    for( int i = 0; i < strings.length; ++i )
    {
      out.writeUTF( strings[i] );
      out.writeFloat( weights[i] );
    }
  }

  static Alternates read( DataInputStream in ) throws IOException
  {
    int count = in.readInt();
    if( count <= 0 )
      throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
    String[] strings = new String[count];
    float[] weights = new float[count];
    for( int i = 0; i < count; ++i )
    {
      strings[i] = in.readUTF();
      weights[i] = in.readFloat();
    }
    return new Alternates( strings, weights );
  }

  /**
   * Each alternate with its weight, as the input character prints them: {"a" 1.0, "b" 0.5}.
   */
  void print( StringBuilder out )
  {
    out.append( '{' );
    for( int i = 0; i < strings.length; ++i )
      out.append( i > 0 ? ", " : "" ).append( '"' ).append( strings[i] ).append( "\" " ).append( weights[i] );
    out.append( '}' );
  }
}
