package standin.ink;

import java.util.ArrayList;
import java.util.List;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: a stroke format (VO_InkStrokeFormat), and the format
 * builder (VO_InkStrokeFormatBuilder), which is the same thing, editable. A format is a list of
 * channels, each with a name, a unit ("" for none), a quantization (0 continuous), a minimum and a
 * maximum, and a sample rate in ms (0 when unset) that may be uniform; the first stroke added to an
 * ink sets a rate not set yet.
 * <p>
 * parseStrokeFormat reads the stand-in's own text form: items separated by commas; a channel item
 * is name[:unit[:quantization[:min[:max]]]] and one item @rate, or @rate! for a uniform rate, sets
 * the rate. Blanks around items and fields are ignored. For example "x:mm:0.1, y:mm:0.1, t:ms, @5!".
 */
final class FormatObject extends Obj
{
  private static final int GET_CHANNEL_COUNT = 0;
  private static final int GET_CHANNEL_NAME_AT = 1;
  private static final int GET_CHANNEL_UNIT_AT = 2;
  private static final int GET_CHANNEL_QUANTIZATION_AT = 3;
  private static final int GET_CHANNEL_MIN_AT = 4;
  private static final int GET_CHANNEL_MAX_AT = 5;
  private static final int GET_SAMPLE_RATE = 6;
  private static final int IS_SAMPLE_RATE_UNIFORM = 7;
  private static final int LOOKUP_CHANNEL = 8;

  private static final int CLEAR = 0;
  private static final int ADD_CHANNEL = 1;
  private static final int SET_CHANNEL_UNIT = 2;
  private static final int SET_CHANNEL_QUANTIZATION = 3;
  private static final int SET_CHANNEL_MIN = 4;
  private static final int SET_CHANNEL_MAX = 5;
  private static final int SET_SAMPLE_RATE = 6;
  private static final int CREATE_STROKE_FORMAT = 7;
  private static final int PARSE_STROKE_FORMAT = 8;

  private static final class Channel
  {
    String name;
    String unit = "";
    float quantization;
    float min = -Float.MAX_VALUE;
    float max = Float.MAX_VALUE;

    Channel( String name )
    {
      this.name = name;
    }
  }

  private final List<Channel> channels = new ArrayList<>();

  private float rate;

  private boolean uniform;

  FormatObject( Engine engine, int type )
  {
    super( engine, type );
  }

  /**
   * The format of an ink created without one: channels x and y.
   */
  static FormatObject xy( Engine engine )
  {
    FormatObject format = new FormatObject( engine, InkPart.VO_InkStrokeFormat );
    format.channels.add( new Channel( "x" ) );
    format.channels.add( new Channel( "y" ) );
    return format;
  }

  int channelCount()
  {
    return channels.size();
  }

  /**
   * The index of the first channel with that name, or -1.
   */
  int lookup( String name )
  {
    for( int i = 0; i < channels.size(); ++i )
      if( channels.get( i ).name.equals( name ) )
        return i;
    return -1;
  }

  String nameAt( int index )
  {
    return channels.get( index ).name;
  }

  private Channel at( int index )
  {
    if( index < 0 || index >= channels.size() )
      throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
    return channels.get( index );
  }

  private Channel named( String name )
  {
    int index = lookup( name );
    if( index < 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    return channels.get( index );
  }

  private void addChannel( String name )
  {
    if( name.isEmpty() || lookup( name ) >= 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    channels.add( new Channel( name ) );
  }

  private void setSampleRate( float rate, boolean uniform )
  {
    if( !( rate >= 0 ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    this.rate = rate;
    this.uniform = uniform;
  }

  /**
   * Where no rate is set yet and there is a t channel, the samples of the first stroke of this
   * format added to an ink set it: the mean step between their t values, uniform when every step
   * is the same.
   */
  void detectSampleRate( List<double[]> samples )
  {
    int t = lookup( "t" );
    if( rate != 0 || t < 0 || samples.size() < 2 )
      return;
    uniform = true;
    for( int i = 2; i < samples.size(); ++i )
      uniform &= samples.get( i )[t] - samples.get( i - 1 )[t] == samples.get( 1 )[t] - samples.get( 0 )[t];
    rate = (float)( ( samples.get( samples.size() - 1 )[t] - samples.get( 0 )[t] ) / ( samples.size() - 1 ) );
  }

  private FormatObject snapshot()
  {
    FormatObject format = new FormatObject( engine, InkPart.VO_InkStrokeFormat );
    for( Channel channel : channels )
    {
      Channel copy = new Channel( channel.name );
      copy.unit = channel.unit;
      copy.quantization = channel.quantization;
      copy.min = channel.min;
      copy.max = channel.max;
      format.channels.add( copy );
    }
    format.rate = rate;
    format.uniform = uniform;
    return format;
  }

  /**
   * Reads the text form described at the top of this file.
   */
  private static FormatObject parse( Engine engine, String text )
  {
    FormatObject format = new FormatObject( engine, InkPart.VO_InkStrokeFormat );
    try
    {
      for( String item : text.split( ",", -1 ) )
      {
        item = item.trim();
        if( item.startsWith( "@" ) )
        {
          boolean uniform = item.endsWith( "!" );
          format.setSampleRate( Float.parseFloat( item.substring( 1, item.length() - ( uniform ? 1 : 0 ) ).trim() ), uniform );
          continue;
        }
        String[] fields = item.split( ":", -1 );
        if( fields.length > 5 )
          throw new Fail( Err.INVALID_ARGUMENT );
        format.addChannel( fields[0].trim() );
        Channel channel = format.channels.get( format.channels.size() - 1 );
        if( fields.length > 1 )
          channel.unit = fields[1].trim();
        if( fields.length > 2 )
          channel.quantization = Float.parseFloat( fields[2].trim() );
        if( fields.length > 3 )
          channel.min = Float.parseFloat( fields[3].trim() );
        if( fields.length > 4 )
          channel.max = Float.parseFloat( fields[4].trim() );
      }
    }
    catch( NumberFormatException e )
    {
      throw new Fail( Err.INVALID_ARGUMENT );
    }
    return format;
  }

  static void register()
  {
    new Iface( InkPart.VO_IInkStrokeFormat )
    {
      protected Object call( int index, Call call )
      {
        FormatObject target = call.target( FormatObject.class );
        switch( index )
        {
          case GET_CHANNEL_COUNT:
            return target.channels.size();
          case GET_CHANNEL_NAME_AT:
            // engine, target, index, charset, value
            call.out( 3, 4, target.at( call.i32( 2 ) ).name );
            return true;
          case GET_CHANNEL_UNIT_AT:
            call.out( 3, 4, target.at( call.i32( 2 ) ).unit );
            return true;
          case GET_CHANNEL_QUANTIZATION_AT:
          case GET_CHANNEL_MIN_AT:
          case GET_CHANNEL_MAX_AT:
          {
            // engine, target, index, charset (not used), value
            Channel channel = target.at( call.i32( 2 ) );
            if( call.ptr( 4 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            Memory.putFloat( call.ptr( 4 ), index == GET_CHANNEL_QUANTIZATION_AT ? channel.quantization : index == GET_CHANNEL_MIN_AT ? channel.min : channel.max );
            return true;
          }
          case GET_SAMPLE_RATE:
            return target.rate;
          case IS_SAMPLE_RATE_UNIFORM:
            return target.uniform;
          case LOOKUP_CHANNEL:
            // engine, target, charset, name; not found is -1 and no error
            return target.lookup( call.string( 2, 3 ) );
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
    new Iface( InkPart.VO_IInkStrokeFormatBuilder )
    {
      protected Object call( int index, Call call )
      {
        if( index == PARSE_STROKE_FORMAT )
          // engine, charset, string: no target
          return call.engine.give( parse( call.engine, call.string( 1, 2 ) ) );
        FormatObject target = call.target( FormatObject.class );
        switch( index )
        {
          case CLEAR:
            target.channels.clear();
            target.rate = 0;
            target.uniform = false;
            return true;
          case ADD_CHANNEL:
            // engine, target, charset, name
            target.addChannel( call.string( 2, 3 ) );
            return true;
          case SET_CHANNEL_UNIT:
            // engine, target, charset, name, unit
            target.named( call.string( 2, 3 ) ).unit = call.string( 2, 4 );
            return true;
          case SET_CHANNEL_QUANTIZATION:
            // engine, target, charset, name, value
            target.named( call.string( 2, 3 ) ).quantization = call.f32( 4 );
            return true;
          case SET_CHANNEL_MIN:
            target.named( call.string( 2, 3 ) ).min = call.f32( 4 );
            return true;
          case SET_CHANNEL_MAX:
            target.named( call.string( 2, 3 ) ).max = call.f32( 4 );
            return true;
          case SET_SAMPLE_RATE:
            // engine, target, rate, uniform
            target.setSampleRate( call.f32( 2 ), call.u8( 3 ) != 0 );
            return true;
          case CREATE_STROKE_FORMAT:
            return call.engine.give( target.snapshot() );
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
