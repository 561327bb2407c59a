package standin.input;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.InputObject;

/**
 * Stand-in for the native engine library: a structured input (VO_StructuredInput), an ordered
 * record of what it was given. Input units nest: a start pushes the unit, an end must match the
 * innermost open one. Subtypes add their own items (strokes, characters, guide settings).
 */
abstract class StructuredInputObject extends InputObject
{
  private static final int START_INPUT_UNIT = 0;
  private static final int END_INPUT_UNIT = 1;
  private static final int ADD_STRING = 2;

  /**
   * The binding's VO_INPUT_UNIT_TYPE, by value.
   */
  private static final String[] UNITS = { "CHAR", "WORD", "SINGLE_LINE_TEXT", "MULTI_LINE_TEXT" };

  static final int START = 0;
  static final int END = 1;
  static final int STRING = 2;
  static final int STROKE = 3;
  static final int STROKE_PART = 4;
  static final int CHARACTER = 5;
  static final int SETTING = 6;

  /**
   * One recorded item. Which fields it uses depends on its kind: number is a unit type, a stroke
   * part id or a guide line count; text a string or a setting's name; values a stroke's points
   * (x, y pairs), a box or a setting's values; alternates a character's.
   */
  static final class Item
  {
    final int kind;
    final int number;
    final String text;
    final float[] values;
    final List<InputCharacterObject.Alternate> alternates;

    Item( int kind, int number, String text, float[] values, List<InputCharacterObject.Alternate> alternates )
    {
      this.kind = kind;
      this.number = number;
      this.text = text;
      this.values = values;
      this.alternates = alternates;
    }

    void print( StringBuilder out )
    {
      switch( kind )
      {
        case START:
        case END:
          out.append( kind == START ? "start " : "end " ).append( UNITS[number] );
          return;
        case STRING:
          out.append( "string \"" ).append( text ).append( '"' );
          return;
        case STROKE:
        case STROKE_PART:
          out.append( "stroke " ).append( values.length / 2 ).append( " points" );
          if( kind == STROKE_PART )
            out.append( " part " ).append( number );
          for( int i = 0; i < values.length; i += 2 )
            out.append( i == 0 ? ": " : ", " ).append( values[i] ).append( ' ' ).append( values[i + 1] );
          return;
        case CHARACTER:
          out.append( "character " );
          InputCharacterObject.printAlternates( out, alternates );
          if( values[0] != 0 || values[1] != 0 || values[2] != 0 || values[3] != 0 )
            printValues( out.append( " box" ) );
          return;
        default:
          out.append( text );
          if( number != 0 )
            out.append( ' ' ).append( number );
          printValues( out );
      }
    }

    private void printValues( StringBuilder out )
    {
      for( float value : values )
        out.append( ' ' ).append( value );
    }

    void write( DataOutputStream out ) throws IOException
    {
      out.writeInt( kind );
      out.writeInt( number );
      out.writeUTF( text );
      out.writeInt( values.length );
      for( float value : values )
        out.writeFloat( value );
      InputCharacterObject.writeAlternates( out, alternates );
    }

    static Item read( DataInputStream in ) throws IOException
    {
      int kind = in.readInt();
      int number = in.readInt();
      String text = in.readUTF();
      float[] values = new float[in.readInt()];
      for( int i = 0; i < values.length; ++i )
        values[i] = in.readFloat();
      return new Item( kind, number, text, values, InputCharacterObject.readAlternates( in ) );
    }
  }

  final List<Item> items = new ArrayList<>();

  /**
   * The open input units, innermost last.
   */
  final List<Integer> units = new ArrayList<>();

  StructuredInputObject( Engine engine, int type )
  {
    super( engine, type );
  }

  void add( int kind, int number, String text, float... values )
  {
    items.add( new Item( kind, number, text, values, Collections.<InputCharacterObject.Alternate>emptyList() ) );
  }

  protected void clear( boolean keepEditable )
  {
    items.clear();
    units.clear();
  }

  /**
   * Takes the items and open units of other.
   */
  void copyFrom( StructuredInputObject other )
  {
    items.addAll( other.items );
    units.addAll( other.units );
  }

  protected void write( DataOutputStream out ) throws IOException
  {
    out.writeInt( items.size() );
    for( Item item : items )
      item.write( out );
    out.writeInt( units.size() );
    for( int unit : units )
      out.writeInt( unit );
  }

  void readFrom( DataInputStream in ) throws IOException
  {
    for( int count = in.readInt(); count > 0; --count )
      items.add( Item.read( in ) );
    for( int count = in.readInt(); count > 0; --count )
      units.add( in.readInt() );
  }

  /**
   * Prints [item; item; ...].
   */
  protected void print( StringBuilder out )
  {
    out.append( '[' );
    for( int i = 0; i < items.size(); ++i )
      items.get( i ).print( out.append( i == 0 ? "" : "; " ) );
    out.append( ']' );
  }

  static void register()
  {
    new Iface( Inputs.VO_IStructuredInput )
    {
      protected Object call( int index, Call call )
      {
        StructuredInputObject target = call.target( StructuredInputObject.class );
        switch( index )
        {
          case START_INPUT_UNIT:
          case END_INPUT_UNIT:
          {
            // engine, target, unitType
            int unit = call.i32( 2 );
            if( unit < 0 || unit >= UNITS.length )
              throw new Fail( Err.INVALID_ARGUMENT );
            if( index == START_INPUT_UNIT )
              target.units.add( unit );
            else if( target.units.isEmpty() || target.units.get( target.units.size() - 1 ) != unit )
              throw new Fail( Err.UNMATCHED_INPUT_UNIT );
            else
              target.units.remove( target.units.size() - 1 );
            target.add( index == START_INPUT_UNIT ? START : END, unit, "" );
            return true;
          }
          case ADD_STRING:
          {
            // engine, target, charset, string
            String text = call.string( 2, 3 );
            if( text.isEmpty() )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.add( STRING, 0, text );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
