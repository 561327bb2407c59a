/*
 * Drives the analyzer end to end on a fresh engine for every test. Each test builds an
 * AnalyzerDocument from synthetic strokes, usually attaches the knowledge resource, calls
 * Analyzer.process and then reads back stroke types, text lines, tables, shapes and groups. The
 * helper stroke turns a flat coordinate list into one stroke, letter draws a fixed six-point "u",
 * and inside checks that one box contains another. The expected indices in the assertions depend
 * on the order in which each test adds its strokes.
 */
package com.evtatec.analyzer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.TestEngines;
import com.evtatec.internal.analyzer.IAnalyzerDocumentInvoker;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;

/**
 * The analyzer: text lines with underlines, tables, shapes and groups from strokes; processing
 * levels, progress and cancel, knowledge, content fields, element limits.
 */
public class AnalyzerTest
{
  /**
   * Knowledge file that attachKnowledge loads; all tests that call process need it attached first.
   */
  private static final String KNOWLEDGE = "../stubs/resources/analyzer.knowledge";

  private Engine engine;

  private Analyzer analyzer;

  private AnalyzerDocument document;

  /**
   * Runs before each test, so every test starts with an empty document and an analyzer that has
   * nothing attached.
   */
  @Before
  public void createAnalyzer()
  {
    engine = TestEngines.create();
    analyzer = Analyzer.create( engine );
    document = AnalyzerDocument.create( engine );
  }

  /**
   * Runs after each test and disposes the engine that createAnalyzer made.
   */
  @After
  public void disposeEngine()
  {
    engine.dispose();
  }

  /**
   * Loads through the generic EngineObject.load, checks that an AnalyzerKnowledge came back, then
   * attaches it; without it, process throws MissingAnalyzerKnowledgeException.
   */
  private void attachKnowledge()
  {
    EngineObject knowledge = EngineObject.load( engine, KNOWLEDGE );
    assertTrue( knowledge instanceof AnalyzerKnowledge );
    analyzer.attach( knowledge );
  }

  /**
   * A stroke through the points x0, y0, x1, y1, ...
   */
  private static void stroke( AnalyzerDocument document, float... xy )
  {
    // Splits the pairs into parallel arrays; integer division drops an odd trailing value, so 5
    // values give 2 points.
    float[] x = new float[xy.length / 2], y = new float[xy.length / 2];
    for( int i = 0; i < x.length; ++i )
    {
      x[i] = xy[2 * i];
      y[i] = xy[2 * i + 1];
    }
    document.addStroke( x, y );
  }

  /**
   * A handwritten-like letter: a "u", 6 wide and 10 high, its top left at (x, y).
   */
  private static void letter( AnalyzerDocument document, float x, float y )
  {
    // At (0, 100) the points are (0,100), (0,107), (2,110), (4,110), (6,107), (6,100), so the box
    // is 6 wide, 10 high, with its bottom at y 110.
    stroke( document, x, y, x, y + 7, x + 2, y + 10, x + 4, y + 10, x + 6, y + 7, x + 6, y );
  }

  private static boolean inside( AnalyzerTextLineData line, AnalyzerCellData cell )
  {
    // True only when the line's box lies within the cell's box, with shared edges counting as
    // inside.
    AnalyzerPointData a = line.getTopLeftPoint(), b = cell.getTopLeftPoint();
    return a.getX() >= b.getX() && a.getY() >= b.getY() && a.getX() + line.getWidth() <= b.getX() + cell.getWidth()
      && a.getY() + line.getHeight() <= b.getY() + cell.getHeight();
  }

  @Test
  public void analysesTextLinesUnderlineShapeAndParagraph()
  {
    attachKnowledge();
    // Strokes 0 to 4 are these letters at x 0 to 40; the underline becomes stroke 5, the next four
    // letters strokes 6 to 9, and the square stroke 10, which the type checks below rely on.
    for( int i = 0; i < 5; ++i )
      letter( document, 10 * i, 100 );
    // Nearly level stroke at y 113, just below the row bottom at 110, running from x 0 to 46, the
    // same span as the five letters.
    stroke( document, 0, 113, 15, 113.5f, 30, 113, 46, 113.5f );
    for( int i = 0; i < 4; ++i )
      letter( document, 10 * i, 120 );
    // Closed 100 by 100 square with its corner at (300, 60), far from the text, so it is typed as
    // a shape.
    stroke( document, 300, 60, 350, 60, 400, 60, 400, 110, 400, 160, 350, 160, 300, 160, 300, 110, 300, 60 );
    analyzer.process( document );

    // Every stroke must have a type and a confidence in the range (0, 1] after processing.
    AnalyzerStrokeType[] types = new AnalyzerStrokeType[document.getStrokeCount()];
    for( int i = 0; i < types.length; ++i )
    {
      types[i] = document.getStrokeTypeAt( i );
      float confidence = document.getStrokeConfidenceAt( i );
      assertTrue( confidence > 0 && confidence <= 1 );
    }
    assertSame( AnalyzerStrokeType.TEXT, types[0] );
    assertSame( AnalyzerStrokeType.UNDERLINE, types[5] );
    assertSame( AnalyzerStrokeType.TEXT, types[9] );
    assertSame( AnalyzerStrokeType.SHAPE, types[10] );

    assertEquals( 2, document.getTextLineCount() );
    AnalyzerTextLine first = document.getTextLineAt( 0 ), second = document.getTextLineAt( 1 );
    AnalyzerTextLineData data = first.getData();
    assertEquals( new AnalyzerPointData( 0, 100 ), data.getTopLeftPoint() );
    assertEquals( 110, data.getBaselinePos(), 0 );
    assertEquals( 10, data.getTextHeight(), 0 );
    assertEquals( 0, data.getOrientation(), 0 );
    assertSame( AnalyzerJustificationType.LEFT_ALIGN, data.getJustificationType() );
    assertEquals( 5, first.getInkRangeCount() );
    assertEquals( new AnalyzerInkRange( 4, 0, 5 ), first.getInkRangeAt( 4 ) );
    // Analysis alone leaves no recognition result on the line.
    assertNull( first.getResult() );
    assertEquals( 120, second.getData().getTopLeftPoint().getY(), 0 );
    assertEquals( 4, second.getInkRangeCount() );

    assertEquals( 1, first.getUnderlineCount() );
    assertEquals( 0, second.getUnderlineCount() );
    // The single underline belongs to the first line and covers its characters 0 to 4, all five
    // letters.
    AnalyzerUnderline underline = first.getUnderlineAt( 0 );
    assertEquals( new AnalyzerInkRange( 5, 0, 3 ), underline.getInkRangeAt( 0 ) );
    assertEquals( 0, underline.getData().getFirstCharacter() );
    assertEquals( 4, underline.getData().getLastCharacter() );

    assertEquals( 1, document.getShapeCount() );
    // The shape is checked through its segment's text form, which begins with kind, corner and
    // size.
    assertTrue( document.getShapeAt( 0 ).getSegment().toString().startsWith( "rectangle (300.0,60.0) 100.0x100.0" ) );

    // The two lines form one paragraph; element 1 is compared with isSame against the second line.
    assertEquals( 1, document.getGroupCount() );
    AnalyzerGroup group = document.getGroupAt( 0 );
    assertSame( AnalyzerGroupType.PARAGRAPH, group.getType() );
    assertEquals( 2, group.getElementCount() );
    assertTrue( group.getElementAt( 1 ) instanceof AnalyzerTextLine );
    assertTrue( group.getElementAt( 1 ).isSame( second ) );

    // The document's text form begins with counts of strokes and elements, followed by the first
    // text line.
    assertTrue( document.toString().startsWith( "AnalyzerDocument of 11 strokes: 2 text lines, 0 tables, 1 shapes, 1 groups\ntext line (0.0,100.0)" ) );
  }

  @Test
  public void findsATableWithItsCellsAndTheTextInThem()
  {
    attachKnowledge();
    // 3 rows and 2 columns of rulings, letters in the cells (0, 0) and (2, 1)
    for( int r = 0; r <= 3; ++r )
      stroke( document, 0, 40 * r, 100, 40 * r + 0.5f, 200, 40 * r );
    // Vertical rulings at x 0, 100 and 200 become strokes 4 to 6, after the horizontal ones at y
    // 0, 40, 80 and 120 (strokes 0 to 3); each bows 0.5 at its middle.
    for( int c = 0; c <= 2; ++c )
      stroke( document, 100 * c, 0, 100 * c + 0.5f, 60, 100 * c, 120 );
    // Letters alternate between the top-left cell at y 15 and the bottom-right cell at y 95, so
    // stroke 7 is the first letter.
    for( int i = 0; i < 3; ++i )
    {
      letter( document, 20 + 10 * i, 15 );
      letter( document, 120 + 10 * i, 95 );
    }
    analyzer.process( document );

    for( int i = 0; i < 7; ++i )
    {
      assertSame( AnalyzerStrokeType.TABLE, document.getStrokeTypeAt( i ) );
      // a ruling's confidence is its straightness
      assertTrue( document.getStrokeConfidenceAt( i ) >= 0.95f );
    }
    assertSame( AnalyzerStrokeType.TEXT, document.getStrokeTypeAt( 7 ) );
    assertEquals( 1, document.getTableCount() );
    AnalyzerTable table = document.getTableAt( 0 );
    // Four horizontal and three vertical rulings give 3 rows, 2 columns and 6 cells; cell 5 lies
    // in row 2 and column 1, the bottom-right cell.
    assertEquals( 3, table.getData().getRowCount() );
    assertEquals( 2, table.getData().getColumnCount() );
    assertEquals( 7, table.getLineCount() );
    assertEquals( 7, table.getInkRangeCount() );
    assertEquals( 6, table.getCellCount() );
    AnalyzerCellData topLeft = table.getCellAt( 0 ).getData(), bottomRight = table.getCellAt( 5 ).getData();
    assertEquals( 2, bottomRight.getFirstRow() );
    assertEquals( 1, bottomRight.getLastColumn() );
    assertEquals( new AnalyzerPointData( 100.25f, 80.25f ), bottomRight.getTopLeftPoint() );
    assertTrue( topLeft.hasLeftBorder() && topLeft.hasTopBorder() && topLeft.hasRightBorder() && topLeft.hasBottomBorder() );
    // beautified: a ruling snaps to the table's width
    assertEquals( new AnalyzerLineData( new AnalyzerPointData( 0.25f, 40.25f ), new AnalyzerPointData( 200.25f, 40.25f ) ), table.getLineAt( 1 ).getData() );

    // Each group of letters yields one line lying inside its cell; no groups are formed here.
    assertEquals( 2, document.getTextLineCount() );
    assertTrue( inside( document.getTextLineAt( 0 ).getData(), topLeft ) );
    assertTrue( inside( document.getTextLineAt( 1 ).getData(), bottomRight ) );
    assertEquals( 0, document.getGroupCount() );
  }

  @Test
  public void processingNeedsKnowledgeFollowsTheLevelAndCanBeCanceled()
  {
    // Three letters and no knowledge yet, so the first process must fail.
    for( int i = 0; i < 3; ++i )
      letter( document, 10 * i, 0 );
    try
    {
      analyzer.process( document );
      fail( "processed without knowledge" );
    }
    catch( MissingAnalyzerKnowledgeException e )
    {
      // nothing attached
    }
    // Only knowledge attaches; a document passed to attach raises InvalidObjectException.
    try
    {
      analyzer.attach( document );
      fail( "a document was attached" );
    }
    catch( InvalidObjectException e )
    {
      // only knowledge attaches
    }
    attachKnowledge();
    assertEquals( 1, analyzer.getAttachedCount() );
    assertTrue( analyzer.getAttachedAt( 0 ) instanceof AnalyzerKnowledge );

    // The default level is BEAUTIFICATION; STROKE_TYPE gives strokes their types but builds no
    // text line.
    assertSame( AnalyzerProcessingLevel.BEAUTIFICATION, analyzer.getProcessingLevel() );
    analyzer.setProcessingLevel( AnalyzerProcessingLevel.STROKE_TYPE );
    analyzer.process( document );
    assertSame( AnalyzerStrokeType.TEXT, document.getStrokeTypeAt( 0 ) );
    assertEquals( 0, document.getTextLineCount() );
    // Restores the default so that the progress runs below do full processing.
    analyzer.resetProcessingLevel();

    final List<String> steps = new ArrayList<String>();
    // One-element array so the anonymous IProgress can read a flag that the test switches on
    // later.
    final boolean[] canceling = { false };
    IProgress progress = new IProgress()
    {
      public void notifyProgress( int amountDone, int amountToDo )
      {
        steps.add( amountDone + "/" + amountToDo );
      }

      public boolean isCanceled()
      {
        // Cancels only when canceling is on and the third notification has been recorded, that is,
        // right after 3/4.
        return canceling[0] && steps.size() == 3;
      }
    };
    analyzer.process( document, progress );
    // A full run reports four steps, from 1/4 to 4/4.
    assertEquals( "[1/4, 2/4, 3/4, 4/4]", steps.toString() );
    assertEquals( 1, document.getTextLineCount() );
    steps.clear();
    // From here on the next run stops after three notifications and throws; the line from the
    // previous run stays, as checked below.
    canceling[0] = true;
    try
    {
      analyzer.process( document, progress );
      fail( "not canceled" );
    }
    catch( CanceledException e )
    {
      // canceled after the third step; the previous result stays
    }
    assertEquals( 3, steps.size() );
    assertEquals( 1, document.getTextLineCount() );

    // Detaching the only attached object leaves the analyzer with nothing attached.
    analyzer.detach( analyzer.getAttachedAt( 0 ) );
    assertEquals( 0, analyzer.getAttachedCount() );
  }

  @Test
  public void analysesAContentFieldAndNoOtherObject()
  {
    attachKnowledge();
    // Creates a raw engine object of type 3204, a content field, through the factory.
    EngineObject field = EngineObjectFactory.create( engine, Library.createObject( engine.getNativeReference(), 3204 ) );
    // The internal invoker adds strokes to the field and reads its line count directly from the
    // engine object.
    IAnalyzerDocumentInvoker strokes = new IAnalyzerDocumentInvoker();
    for( int i = 0; i < 3; ++i )
      strokes.addStroke( field, new float[] { 10 * i, 10 * i, 10 * i + 6 }, new float[] { 0, 10, 10 } );
    // The EngineObject overload accepts content fields; a document cast to EngineObject is refused
    // with InvalidObjectException.
    analyzer.process( field );
    assertEquals( 1, strokes.getTextLineCount( field ) );
    try
    {
      analyzer.process( (EngineObject)document );
      fail( "a document was processed as a field" );
    }
    catch( InvalidObjectException e )
    {
      // not a content field
    }
  }

  @Test
  public void limitsTheElementsHandedOut()
  {
    attachKnowledge();
    letter( document, 0, 0 );
    letter( document, 0, 50 );
    analyzer.process( document );
    // The engine counts the analyzer elements handed out; the document and the first line make 2.
    assertEquals( AnalyzerElement.DEFAULT_USER_LIMIT, AnalyzerElement.getUserLimit( engine ) );
    AnalyzerTextLine line = document.getTextLineAt( 0 );
    assertEquals( 2, AnalyzerElement.getUserCount( engine ) );
    // With the limit at 2 and two elements out, fetching another line throws
    // LimitExceededException; disposing the first line frees a slot, so the same call then
    // succeeds.
    AnalyzerElement.setUserLimit( engine, 2 );
    try
    {
      document.getTextLineAt( 1 );
      fail( "past the element limit" );
    }
    catch( LimitExceededException e )
    {
      // the document and one line are out
    }
    line.dispose();
    document.getTextLineAt( 1 );
    // Resetting returns the limit to the default, asserted to be 1024.
    AnalyzerElement.resetUserLimit( engine );
    assertEquals( 1024, AnalyzerElement.getUserLimit( engine ) );
  }

  @Test
  public void readsStrokesBackAsAdded()
  {
    float[] x = { 1, 2, 3, 4, 5, 6 }, y = { 10, 20, 30, 40, 50, 60 };
    document.addStroke( x, y );
    // Three points taken from offset 1 in x and offset 2 in y: (2,30), (3,40), (4,50), which
    // getStrokeXYAt returns interleaved.
    document.addStroke( x, 1, y, 2, 3 );
    // Each array has an offset and a stride of 2, so the 3 points have x 1, 3, 5 and y 20, 40, 60.
    document.addStroke( x, 0, 2, y, 1, 2, 3 );
    // Copies stroke 1 through its IFloatStroke view, so stroke 3 repeats its three points.
    document.addStroke( document.getStrokeAt( 1 ) );
    assertEquals( 4, document.getStrokeCount() );
    assertArrayEquals( x, document.getStrokeXAt( 0 ), 0 );
    assertArrayEquals( y, document.getStrokeYAt( 0 ), 0 );
    assertArrayEquals( new float[] { 2, 30, 3, 40, 4, 50 }, document.getStrokeXYAt( 1 ), 0 );
    assertArrayEquals( new float[] { 1, 3, 5 }, document.getStrokeXAt( 2 ), 0 );
    assertArrayEquals( new float[] { 20, 40, 60 }, document.getStrokeYAt( 2 ), 0 );
    IFloatStroke stroke = document.getStrokeAt( 3 );
    assertEquals( 3, stroke.getPointCount() );
    assertEquals( 4, stroke.getX( 2 ), 0 );
    assertEquals( 50, stroke.getY( 2 ), 0 );
    // Unprocessed strokes are typed UNKNOWN.
    assertSame( AnalyzerStrokeType.UNKNOWN, document.getStrokeTypeAt( 0 ) );
    try
    {
      document.getStrokeAt( 4 );
      fail( "read past the last stroke" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // 4 strokes
    }
    try
    {
      // A stroke with no points is refused with IllegalArgumentException.
      document.addStroke( new float[0], new float[0] );
      fail( "added a stroke of no points" );
    }
    catch( IllegalArgumentException e )
    {
      // a stroke has points
    }
    // clear removes every stroke; the resolution call is made but not checked.
    document.setCoordinateResolution( 96 );
    document.clear();
    assertEquals( 0, document.getStrokeCount() );
  }
}
