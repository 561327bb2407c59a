package standin.ink;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import standin.CharsetObject;
import standin.Core;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Memory;
import standin.Obj;
import standin.Type;
import standin.UserObject;

/**
 * Stand-in for the native engine library: the ink part (the binding's VO_INK_T and VO_INK_I), and
 * the engine core's history manager, which serves an ink's undo history. Stroke formats, strokes,
 * inks, interval sets and selections are kept in Java collections.
 */
public final class InkPart
{
  public static final int VO_InkStrokeFormat = 3100;
  public static final int VO_InkStrokeFormatBuilder = 3101;
  public static final int VO_InkStroke = 3102;
  public static final int VO_InkStrokeBuilder = 3103;
  public static final int VO_Ink = 3104;
  public static final int VO_InkIntervals = 3105;
  public static final int VO_InkSegment = 3106;
  public static final int VO_InkSelection = 3107;
  public static final int VO_InkTagIterator = 3108;
  public static final int VO_Glyph = 3109;
  public static final int VO_ArcPrimitive = 3110;
  public static final int VO_LinePrimitive = 3111;

  public static final int VO_ISelectionChangeListener = 3120;
  public static final int VO_ISelection = 3121;
  public static final int VO_IInkStrokeFormat = 3122;
  public static final int VO_IInkStrokeFormatBuilder = 3123;
  public static final int VO_IInkStroke = 3124;
  public static final int VO_IInkStrokeBuilder = 3125;
  public static final int VO_IInk = 3126;
  public static final int VO_IInkIntervals = 3127;
  public static final int VO_IInkStrokeSet = 3128;
  public static final int VO_IInkSelection = 3129;
  public static final int VO_IInkTagIterator = 3131;
  public static final int VO_IInkUpdateListener = 3132;
  public static final int VO_IGlyph = 3133;
  public static final int VO_IPrimitive = 3134;

  /**
   * The engine core's history manager type and its interfaces (VO_ENGINE_T, VO_ENGINE_I).
   */
  public static final int VO_HistoryManager = 15;
  public static final int VO_IHistoryManager = 107;
  public static final int VO_IVersionable = 108;

  public static void register()
  {
    Type.define( VO_InkStrokeFormat, Core.VO_EngineObject, "Ink", VO_IInkStrokeFormat );
    Type.define( VO_InkStrokeFormatBuilder, Core.VO_EngineObject, "Ink", VO_IInkStrokeFormat, VO_IInkStrokeFormatBuilder ).creator( engine -> new FormatObject( engine, VO_InkStrokeFormatBuilder ) );
    Type.define( VO_InkStroke, Core.VO_EngineObject, "Ink", VO_IInkStroke );
    Type.define( VO_InkStrokeBuilder, Core.VO_EngineObject, "Ink", VO_IInkStroke, VO_IInkStrokeBuilder ).initializer( StrokeObject::builder );
    Type.define( VO_Ink, Core.VO_EngineObject, "Ink", VO_IInkStrokeSet, VO_IInk, VO_IVersionable ).creator( InkObject::new ).initializer( InkObject::create ).printable();
    Type.define( VO_InkIntervals, Core.VO_EngineObject, "Ink", VO_IInkStrokeSet, VO_IInkIntervals );
    Type.define( VO_InkSegment, VO_InkIntervals, "Ink" );
    Type.define( VO_InkSelection, VO_InkIntervals, "Ink", VO_ISelection, VO_IInkSelection ).initializer( SelectionObject::create );
    Type.define( VO_InkTagIterator, Core.VO_Iterator, "Ink", VO_IInkTagIterator );
    Type.define( VO_Glyph, Core.VO_EngineObject, "Ink", VO_IInkStroke, VO_IGlyph ).initializer( GlyphObject::create );
    Type.define( VO_ArcPrimitive, Core.VO_EngineObject, "Ink", VO_IInkStroke, VO_IPrimitive ).initializer( PrimitiveObject::arc );
    Type.define( VO_LinePrimitive, Core.VO_EngineObject, "Ink", VO_IInkStroke, VO_IPrimitive ).initializer( PrimitiveObject::line );
    Type.define( VO_HistoryManager, Core.VO_EngineObject, "Engine", VO_IHistoryManager );

    // added, removed, and onUpdate or changed
    UserObject.LISTENER_SIZES.put( VO_IInkUpdateListener, 3 );
    UserObject.LISTENER_SIZES.put( VO_ISelectionChangeListener, 3 );

    FormatObject.register();
    StrokeObject.register();
    InkObject.register();
    IntervalsObject.register();
    SelectionObject.register();
    HistoryObject.register();
    TagIterator.register();
    GlyphObject.register();
    PrimitiveObject.register();
  }

  /**
   * result for a 64-bit function whose failure value is -1, because 0 is one of its results.
   */
  static Object orMinusOne( Supplier<Object> result )
  {
    try
    {
      return result.get();
    }
    catch( Fail fail )
    {
      throw new Fail( fail.code, -1L );
    }
  }

  /**
   * The object of kind that an initializer { object } at address names. Another size is an
   * invalid size, another kind of object an invalid argument.
   */
  static <T> T fromInitializer( Engine engine, long initializer, long size, Class<T> kind )
  {
    if( size != 8 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    Obj object = engine.object( Memory.getLong( initializer ) );
    if( !kind.isInstance( object ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    return kind.cast( object );
  }

  /**
   * The text of a { charset, voString } pair at address (in an initializer or a tag query), or
   * null when it has no bytes.
   */
  static String text( Engine engine, long address )
  {
    long count = Memory.getLong( address + 16 );
    if( count == 0 )
      return null;
    if( count < 0 || count > Integer.MAX_VALUE || Memory.getLong( address + 8 ) == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    Charset charset = StandardCharsets.UTF_8;
    if( Memory.getLong( address ) != 0 )
    {
      Obj object = engine.object( Memory.getLong( address ) );
      if( !( object instanceof CharsetObject ) )
        throw new Fail( Err.INVALID_ARGUMENT );
      charset = ( (CharsetObject)object ).charset;
    }
    return new String( Memory.getBytes( Memory.getLong( address + 8 ), (int)count ), charset );
  }

  private InkPart()
  {
  }
}
