package standin.ink;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: an ink (VO_Ink), a list of strokes in one format, each
 * with a unique id. Adding copies a stroke, its channels mapped by name onto the ink's format;
 * the stroke as given is kept too, among the raw strokes. Erase removes the covered samples of an
 * interval set, leaving the uncovered pieces of a stroke as strokes; chop splits strokes where the
 * covered parts begin and end; transform maps the covered points by the matrix [a b c; d e f].
 * A piece gets a new id, and the interval sets over the ink follow their samples into it.
 * <p>
 * Each change runs whole or not at all, and the ink's history manager keeps the state before it
 * for undo. lock and unlock only count: unlocking an unlocked ink is an invalid state.
 */
final class InkObject extends Obj implements StrokeSet
{
  private static final int ADD_STROKE = 2;
  private static final int ADD_STROKE_EX = 3;
  private static final int PASTE = 4;
  private static final int ERASE = 5;
  private static final int CHOP = 6;
  private static final int TRANSFORM = 7;
  private static final int GET_RAW_STROKES = 8;
  private static final int GET_STROKE_INTERVAL = 9;
  private static final int GET_STROKE_ID = 14;
  private static final int GET_STROKE_FROM_ID = 15;

  private static final int GET_HISTORY_MANAGER = 0;
  private static final int LOCK = 1;
  private static final int UNLOCK = 2;

  /**
   * A stroke of the ink with its id. A change of the stroke is a new entry under the same id.
   */
  static final class Entry
  {
    final long id;
    final StrokeObject stroke;

    Entry( long id, StrokeObject stroke )
    {
      this.id = id;
      this.stroke = stroke;
    }
  }

  /**
   * The content of the ink at one moment, which undo and redo bring back. Entries are compared by
   * identity.
   */
  static final class State
  {
    final List<Entry> strokes;
    final List<StrokeObject> raw;

    State( List<Entry> strokes, List<StrokeObject> raw )
    {
      this.strokes = new ArrayList<>( strokes );
      this.raw = new ArrayList<>( raw );
    }

    boolean same( State other )
    {
      return strokes.equals( other.strokes ) && raw.equals( other.raw );
    }
  }

  final FormatObject format;

  List<Entry> strokes = new ArrayList<>();

  private List<StrokeObject> raw = new ArrayList<>();

  /**
   * The live interval sets over this ink; each holds the ink (attach).
   */
  final List<IntervalsObject> sets = new ArrayList<>();

  private final HistoryObject history;

  private long nextId = 1;

  private int locks;

  InkObject( Engine engine )
  {
    this( engine, FormatObject.xy( engine ) );
  }

  private InkObject( Engine engine, FormatObject format )
  {
    super( engine, InkPart.VO_Ink );
    this.format = format;
    history = new HistoryObject( engine, this );
    history.attach();
  }

  /**
   * The initializer is { strokeFormat }.
   */
  static InkObject create( Engine engine, long initializer, long size )
  {
    if( size != 8 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    Obj format = engine.object( Memory.getLong( initializer ) );
    if( !( format instanceof FormatObject ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    return new InkObject( engine, (FormatObject)format );
  }

  public int strokeCount()
  {
    return strokes.size();
  }

  public StrokeObject strokeAt( int index )
  {
    return strokes.get( index ).stroke;
  }

  /**
   * The index of the stroke object in this ink; a stroke not in it is an invalid argument.
   */
  int indexOf( Obj stroke )
  {
    for( int i = 0; i < strokes.size(); ++i )
      if( strokes.get( i ).stroke == stroke )
        return i;
    throw new Fail( Err.INVALID_ARGUMENT );
  }

  /**
   * Every sample of every stroke, by stroke id.
   */
  Map<Long, BitSet> all()
  {
    Map<Long, BitSet> all = new HashMap<>();
    for( Entry entry : strokes )
    {
      BitSet bits = new BitSet();
      bits.set( 0, entry.stroke.samples.size() );
      all.put( entry.id, bits );
    }
    return all;
  }

  State snapshot()
  {
    return new State( strokes, raw );
  }

  /**
   * Brings state back as one change (undo, redo, rollback).
   */
  void restore( State state )
  {
    State before = snapshot();
    strokes = new ArrayList<>( state.strokes );
    raw = new ArrayList<>( state.raw );
    changed( before );
  }

  /**
   * Runs one change: a failure leaves the ink as it was; a change the ink shows is recorded in the
   * history.
   */
  private void change( Runnable body )
  {
    State before = snapshot();
    try
    {
      body.run();
    }
    catch( Fail fail )
    {
      strokes = before.strokes;
      raw = before.raw;
      throw fail;
    }
    if( !snapshot().same( before ) )
    {
      history.record( before );
      changed( before );
    }
  }

  /**
   * Runs after every change of the ink, with the state before it.
   */
  private void changed( State before )
  {
  }

  private void add( StrokeObject stroke )
  {
    strokes.add( new Entry( nextId++, stroke.mappedTo( format ) ) );
    raw.add( stroke.copy( stroke.format, new ArrayList<>( stroke.samples ) ) );
  }

  /**
   * The coverage of an interval set over this ink; one over another ink is an invalid argument.
   */
  private Map<Long, BitSet> covered( IntervalsObject intervals )
  {
    if( intervals.ink != this )
      throw new Fail( Err.INVALID_ARGUMENT );
    return intervals.coverage;
  }

  /**
   * Erase (keep false) or chop (keep true): each stroke with covered samples becomes its runs of
   * covered and uncovered samples, without the covered ones when erasing. The interval sets over
   * the ink follow the samples into the pieces.
   */
  private void cut( Map<Long, BitSet> covered, boolean keep )
  {
    Map<Long, List<long[]>> split = new HashMap<>();
    List<Entry> result = new ArrayList<>();
    for( Entry entry : strokes )
    {
      int n = entry.stroke.samples.size();
      BitSet bits = covered.getOrDefault( entry.id, new BitSet() ).get( 0, n );
      if( bits.isEmpty() || keep && bits.cardinality() == n )
      {
        result.add( entry );
        continue;
      }
      List<long[]> pieces = new ArrayList<>();
      for( int first = 0, end; first < n; first = end )
      {
        boolean in = bits.get( first );
        end = in ? bits.nextClearBit( first ) : ( bits.nextSetBit( first ) < 0 ? n : bits.nextSetBit( first ) );
        if( in && !keep )
          continue;
        Entry piece = new Entry( nextId++, entry.stroke.piece( first, end - 1 ) );
        result.add( piece );
        pieces.add( new long[] { piece.id, first, end - first } );
      }
      split.put( entry.id, pieces );
    }
    strokes = result;
    for( IntervalsObject set : sets )
      set.coverage = IntervalsObject.remap( set.coverage, split );
  }

  /**
   * The covered points mapped by t = { a, b, c, d, e, f }: x' = a x + b y + c, y' = d x + e y + f.
   */
  private void transform( Map<Long, BitSet> covered, float[] t )
  {
    for( int i = 0; i < strokes.size(); ++i )
    {
      Entry entry = strokes.get( i );
      BitSet bits = covered.get( entry.id );
      if( bits == null || bits.isEmpty() )
        continue;
      StrokeObject stroke = entry.stroke;
      int x = stroke.channel( "x" );
      int y = stroke.channel( "y" );
      List<double[]> samples = new ArrayList<>( stroke.samples );
      for( int k = bits.nextSetBit( 0 ); k >= 0 && k < samples.size(); k = bits.nextSetBit( k + 1 ) )
      {
        double[] sample = samples.get( k ).clone();
        double px = sample[x];
        double py = sample[y];
        sample[x] = (float)( t[0] * px + t[1] * py + t[2] );
        sample[y] = (float)( t[3] * px + t[4] * py + t[5] );
        samples.set( k, sample );
      }
      strokes.set( i, new Entry( entry.id, stroke.copy( stroke.format, samples ) ) );
    }
  }

  protected void print( StringBuilder out )
  {
    out.append( "Ink: " ).append( strokes.size() ).append( " strokes" );
    for( int i = 0; i < strokes.size(); ++i )
      out.append( "\n  stroke " ).append( i ).append( ": " ).append( strokes.get( i ).stroke.samples.size() ).append( " points" );
  }

  protected void destroyed()
  {
    history.ink = null;
    history.detach();
  }

  static void register()
  {
    // Served for every stroke set: inks and interval sets.
    new Iface( InkPart.VO_IInkStrokeSet )
    {
      protected Object call( int index, Call call )
      {
        Obj target = call.target();
        if( !( target instanceof StrokeSet ) )
          throw new Fail( Err.INVALID_OBJECT );
        StrokeSet set = (StrokeSet)target;
        switch( index )
        {
          case 0:
            return set.strokeCount();
          case 1:
          {
            int i = call.i32( 2 );
            if( i < 0 || i >= set.strokeCount() )
              throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
            return call.engine.give( set.strokeAt( i ) );
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
    new Iface( InkPart.VO_IInk )
    {
      protected Object call( int index, Call call )
      {
        InkObject target = call.target( InkObject.class );
        switch( index )
        {
          case ADD_STROKE:
            target.change( () -> target.add( call.object( 2, StrokeObject.class ) ) );
            return true;
          case ADD_STROKE_EX:
          {
            // engine, target, stroke, tags (int64 each), tagCount; every tag must exist
            StrokeObject stroke = call.object( 2, StrokeObject.class );
            int count = call.i32( 4 );
            if( count < 0 || count > 0 && call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.change( () -> {
              target.add( stroke );
              if( count > 0 )
                throw new Fail( Err.INVALID_ARGUMENT );
            } );
            return true;
          }
          case PASTE:
          {
            Obj source = call.object( 2 );
            if( !( source instanceof StrokeSet ) )
              throw new Fail( Err.INVALID_OBJECT );
            StrokeSet set = (StrokeSet)source;
            int count = set.strokeCount();
            target.change( () -> {
              for( int i = 0; i < count; ++i )
                target.add( set.strokeAt( i ) );
            } );
            return true;
          }
          case ERASE:
          case CHOP:
          {
            Map<Long, BitSet> covered = target.covered( call.object( 2, IntervalsObject.class ) );
            target.change( () -> target.cut( covered, index == CHOP ) );
            return true;
          }
          case TRANSFORM:
          {
            // engine, target, intervals, transform { a, b, c, d, e, f }
            Map<Long, BitSet> covered = target.covered( call.object( 2, IntervalsObject.class ) );
            if( call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            float[] t = new float[6];
            for( int i = 0; i < 6; ++i )
              t[i] = Memory.getFloat( call.ptr( 3 ) + 4L * i );
            target.change( () -> target.transform( covered, t ) );
            return true;
          }
          case GET_RAW_STROKES:
          {
            InkObject raw = new InkObject( call.engine, target.format );
            for( StrokeObject stroke : target.raw )
              raw.strokes.add( new Entry( raw.nextId++, stroke ) );
            return call.engine.give( raw );
          }
          case GET_STROKE_INTERVAL:
          {
            // engine, target, stroke, interval: the whole stroke
            int s = target.indexOf( call.object( 2 ) );
            if( call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            IntervalsObject.putInterval( call.ptr( 3 ), s, 0, target.strokeAt( s ).samples.size() - 1 );
            return true;
          }
          case GET_STROKE_ID:
          {
            // engine, target, stroke, id
            int s = target.indexOf( call.object( 2 ) );
            if( call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            Memory.putLong( call.ptr( 3 ), target.strokes.get( s ).id );
            return true;
          }
          case GET_STROKE_FROM_ID:
          {
            long id = call.i64( 2 );
            for( Entry entry : target.strokes )
              if( entry.id == id )
                return call.engine.give( entry.stroke );
            throw new Fail( Err.INVALID_ARGUMENT );
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
    new Iface( InkPart.VO_IVersionable )
    {
      protected Object call( int index, Call call )
      {
        InkObject target = call.target( InkObject.class );
        switch( index )
        {
          case GET_HISTORY_MANAGER:
            return call.engine.give( target.history );
          case LOCK:
            ++target.locks;
            return true;
          case UNLOCK:
            if( target.locks == 0 )
              throw new Fail( Err.INVALID_STATE );
            --target.locks;
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
