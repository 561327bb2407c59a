package standin.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.IteratorObject;

/**
 * Stand-in for the native engine library: an iterator over a snapshot of a JSON object's entries
 * (VO_JsonObjectIterator), in insertion order. It holds the values of its snapshot while it lives.
 * IJsonObjectIterator reads the current entry; at the end there is none (VO_NO_SUCH_ELEMENT).
 */
final class JsonIterator extends IteratorObject
{
  private static final int GET_KEY = 0;
  private static final int GET_VALUE = 1;

  private final List<String> keys;

  private final List<JsonValue> values;

  private int at;

  JsonIterator( Engine engine, Map<String, JsonValue> entries )
  {
    super( engine, JsonPart.VO_JsonObjectIterator );
    keys = new ArrayList<>( entries.keySet() );
    values = new ArrayList<>( entries.values() );
    for( JsonValue value : values )
      value.attach();
  }

  protected boolean atEnd()
  {
    return at == keys.size();
  }

  protected void advance()
  {
    ++at;
  }

  protected void destroyed()
  {
    for( JsonValue value : values )
      value.detach();
    values.clear();
  }

  static void register()
  {
    new Iface( JsonPart.VO_IJsonObjectIterator )
    {
      protected Object call( int index, Call call )
      {
        JsonIterator target = call.target( JsonIterator.class );
        if( target.atEnd() )
          throw new Fail( Err.NO_SUCH_ELEMENT );
        switch( index )
        {
          case GET_KEY:
            call.out( 2, 3, target.keys.get( target.at ) );
            return true;
          case GET_VALUE:
            return call.engine.give( target.values.get( target.at ) );
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
