package standin.analyzer;

import standin.AttachTarget;
import standin.Call;
import standin.Callback;
import standin.Core;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;
import standin.Type;

/**
 * Stand-in for the native engine library: the analyzer (the binding's VO_ANALYZER_T, VO_ANALYZER_I
 * and VO_ANALYZER_ERR). An analyzer needs an analyzer knowledge resource attached to it; it then
 * analyses a document of strokes, or a content field of the document part (type 3204), by the
 * geometry rules of Analysis, as far as its processing level says.
 */
public final class Analyzer extends AttachTarget
{
  static final int VO_Analyzer = 2000;
  static final int VO_AnalyzerDocument = 2001;
  static final int VO_AnalyzerKnowledge = 2002;
  static final int VO_AnalyzerElement = 2003;
  static final int VO_AnalyzerUnderline = 2004;
  static final int VO_AnalyzerTextLine = 2005;
  static final int VO_AnalyzerLine = 2006;
  static final int VO_AnalyzerCell = 2007;
  static final int VO_AnalyzerTable = 2008;
  static final int VO_AnalyzerShape = 2009;
  static final int VO_AnalyzerGroup = 2010;

  static final int VO_IAnalyzerDocument = 2100;
  static final int VO_IAnalyzerDocumentProcessor = 2101;
  static final int VO_IAnalyzerUnderline = 2102;
  static final int VO_IAnalyzerTextLine = 2103;
  static final int VO_IAnalyzerLine = 2104;
  static final int VO_IAnalyzerCell = 2105;
  static final int VO_IAnalyzerTable = 2106;
  static final int VO_IAnalyzerShape = 2107;
  static final int VO_IAnalyzerGroup = 2108;

  /**
   * The document part's content field, and its content field processor interface.
   */
  static final int VO_ContentField = 3204;
  static final int VO_IContentFieldProcessor = 3220;

  /**
   * The shape part's segment (the binding's VO_SHAPE_T.VO_ShapeSegment).
   */
  static final int VO_ShapeSegment = 1500;

  static final int VO_ANALYZER_PROCESSING_LEVEL = VO_Analyzer << 16;

  /**
   * VO_MISSING_ANALYZER_KNOWLEDGE: VO_INVALID_STATE | 0x60000.
   */
  static final int MISSING_ANALYZER_KNOWLEDGE = Err.INVALID_STATE | 0x60000;

  static final int STROKE_TYPE = 1;
  static final int ALL = 4;

  private static final int PROCESS = 0;

  private static final int DEFAULT_ELEMENT_LIMIT = 1024;

  private int level = ALL;

  private Analyzer( Engine engine )
  {
    super( engine, VO_Analyzer );
  }

  protected boolean accepts( Obj object )
  {
    return object instanceof Knowledge;
  }

  protected void getProperty( int property, long value, long size )
  {
    if( property != VO_ANALYZER_PROCESSING_LEVEL )
      throw new Fail( Err.NO_SUCH_PROPERTY );
    Memory.putProperty32( value, size, level );
  }

  protected void setProperty( int property, long value, long size )
  {
    if( property != VO_ANALYZER_PROCESSING_LEVEL )
      throw new Fail( Err.NO_SUCH_PROPERTY );
    long set = ( value == 0 && size == 0 ) ? ALL : Memory.getProperty32( value, size );
    if( set < STROKE_TYPE || set > ALL )
      throw new Fail( Err.INVALID_ARGUMENT );
    level = (int)set;
  }

  /**
   * engine, target (this analyzer), document or field, progress callback, param.
   */
  private void process( Call call, int documentType )
  {
    Obj object = call.object( 2 );
    if( !( object instanceof Document ) || !object.type.is( documentType ) )
      throw new Fail( Err.INVALID_OBJECT );
    // only knowledge attaches (accepts)
    if( attached().isEmpty() )
      throw new Fail( MISSING_ANALYZER_KNOWLEDGE );
    long progress = call.ptr( 3 );
    ( (Document)object ).process( level, ( done, total ) -> {
      if( progress != 0 && Callback.call( progress, call.engine.handle, done, total, call.ptr( 4 ) ) != 1 )
        throw new Fail( Err.CANCELED );
    } );
  }

  public static void register()
  {
    Type.define( VO_Analyzer, Core.VO_EngineObject, "Analyzer", Core.VO_IAttachTarget, VO_IAnalyzerDocumentProcessor, VO_IContentFieldProcessor ).creator( Analyzer::new );
    Type.define( VO_AnalyzerKnowledge, Core.VO_EngineObject, "Analyzer" ).reader( Knowledge::read );
    Type.define( VO_AnalyzerElement, Core.VO_EngineObject, "Analyzer" ).userLimit( DEFAULT_ELEMENT_LIMIT );
    Type.define( VO_AnalyzerDocument, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerDocument ).creator( engine -> new Document( engine, VO_AnalyzerDocument ) ).printable();
    Type.define( VO_AnalyzerUnderline, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerUnderline );
    Type.define( VO_AnalyzerTextLine, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerTextLine );
    Type.define( VO_AnalyzerLine, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerLine );
    Type.define( VO_AnalyzerCell, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerCell );
    Type.define( VO_AnalyzerTable, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerTable );
    Type.define( VO_AnalyzerShape, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerShape );
    Type.define( VO_AnalyzerGroup, VO_AnalyzerElement, "Analyzer", VO_IAnalyzerGroup );
    // The content field holds strokes as an analyzer document does, so it serves IAnalyzerDocument.
    Type.define( VO_ContentField, Core.VO_EngineObject, "Document", VO_IAnalyzerDocument ).creator( engine -> new Document( engine, VO_ContentField ) );
    Type.define( VO_ShapeSegment, Core.VO_EngineObject, "Shape" ).printable();

    new Iface( VO_IAnalyzerDocumentProcessor )
    {
      protected Object call( int index, Call call )
      {
        if( index != PROCESS )
          throw new Fail( Err.INVALID_OPERATION );
        call.target( Analyzer.class ).process( call, VO_AnalyzerDocument );
        return true;
      }
    };
    new Iface( VO_IContentFieldProcessor )
    {
      protected Object call( int index, Call call )
      {
        if( index != PROCESS )
          throw new Fail( Err.INVALID_OPERATION );
        call.target( Analyzer.class ).process( call, VO_ContentField );
        return true;
      }
    };
    Document.register();
    Element.register();
  }
}
