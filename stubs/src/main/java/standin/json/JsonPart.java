package standin.json;

import standin.Core;
import standin.Type;

/**
 * Stand-in for the native engine library: the JSON part (the binding's VO_JSON_T and VO_JSON_I).
 * JSON values (VO_Json) and the iterator over an object's entries (VO_JsonObjectIterator, an
 * iterator, so the core's IIterator steps it).
 */
public final class JsonPart
{
  public static final int VO_Json = 3000;
  public static final int VO_JsonObjectIterator = 3001;

  public static final int VO_IJson = 3010;
  public static final int VO_IJsonObjectIterator = 3011;

  public static void register()
  {
    Type.define( VO_Json, Core.VO_EngineObject, "Json", VO_IJson ).reader( JsonValue::read ).printable();
    Type.define( VO_JsonObjectIterator, Core.VO_Iterator, "Json", VO_IJsonObjectIterator );

    JsonValue.register();
    JsonIterator.register();
  }

  private JsonPart()
  {
  }
}
