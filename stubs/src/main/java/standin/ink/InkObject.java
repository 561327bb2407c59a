package standin.ink;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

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
 * A piece gets a new id, and the interval sets and tags over the ink follow their samples into it.
 * <p>
 * A tag has an id, a name, a segment (covered samples, as an interval set holds them) and maybe
 * data: another ink, held while the ink lives. Tag lookup matches the id (-1 any), the name (a
 * pattern where * stands for any text; empty for any) and the segment against the query's
 * intervals by the query's mode.
 * <p>
 * Each change runs whole or not at all, and the ink's history manager keeps the state before it
 * for undo. Then the update listeners are told the box of the strokes it changed (before and
 * after), counting those under the tags it changed, and what became of each tag. lock and unlock
 * only count: unlocking an unlocked ink is an invalid state.
 */
final class InkObject extends Obj implements StrokeSet
{
  private static final int GET_STROKE_COUNT = 0;
  private static final int GET_STROKE_AT = 1;

  private static final int ADD_LISTENER = 0;
  private static final int REMOVE_LISTENER = 1;
  private static final int ADD_STROKE = 2;
  private static final int ADD_STROKE_EX = 3;
  private static final int PASTE = 4;
  private static final int ERASE = 5;
  private static final int CHOP = 6;
  private static final int TRANSFORM = 7;
  private static final int GET_RAW_STROKES = 8;
  private static final int GET_STROKE_INTERVAL = 9;
  private static final int ADD_TAG = 10;
  private static final int UPDATE_TAG = 11;
  private static final int TAG_LOOKUP_COUNT = 12;
  private static final int TAG_LOOKUP = 13;
  private static final int GET_STROKE_ID = 14;
  private static final int GET_STROKE_FROM_ID = 15;

  private static final int GET_HISTORY_MANAGER = 0;
  private static final int LOCK = 1;
  private static final int UNLOCK = 2;

  private static final int MATCH_INCLUDE = 0;
  private static final int MATCH_EXACT = 1;
  private static final int MATCH_INTERSECT = 2;
  private static final int MATCH_INCLUDED_BY = 3;

  private static final int TAG_ADDED = 0;
  private static final int TAG_UPDATED = 1;
  private static final int TAG_DELETED = 2;

  static final int CF_DATA_CHANGED = 1;
  static final int CF_TRANSFORM_APPLIED = 2;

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

    /**
     * Every sample of the stroke.
     */
    BitSet whole()
    {
      BitSet bits = new BitSet();
      bits.set( 0, stroke.samples.size() );
      return bits;
    }
  }

  /**
   * A tag. A change of the tag is a new tag under the same id.
   */
  static final class Tag
  {
    final long id;
    final String name;
    final Map<Long, BitSet> segment;
    final Obj data;

    Tag( long id, String name, Map<Long, BitSet> segment, Obj data )
    {
      this.id = id;
      this.name = name;
      this.segment = segment;
      this.data = data;
    }
  }

  /**
   * The content of the ink at one moment, which undo and redo bring back. Entries and tags are
   * compared by identity.
   */
  static final class State
  {
    final List<Entry> strokes;
    final List<StrokeObject> raw;
    final List<Tag> tags;

    State( List<Entry> strokes, List<StrokeObject> raw, List<Tag> tags )
    {
      this.strokes = new ArrayList<>( strokes );
      this.raw = new ArrayList<>( raw );
      this.tags = new ArrayList<>( tags );
    }

    boolean same( State other )
    {
      return strokes.equals( other.strokes ) && raw.equals( other.raw ) && tags.equals( other.tags );
    }
  }

  final FormatObject format;

  List<Entry> strokes = new ArrayList<>();

  private List<StrokeObject> raw = new ArrayList<>();

  List<Tag> tags = new ArrayList<>();

  /**
   * Every object that was a tag's data, held until the ink dies: undo may bring it back.
   */
  private final List<Obj> data = new ArrayList<>();

  private final Listeners listeners = new Listeners( this, InkPart.VO_IInkUpdateListener );

  /**
   * The live interval sets over this ink; each holds the ink (attach).
   */
  final List<IntervalsObject> sets = new ArrayList<>();

  private final HistoryObject history;

  private long nextId = 1;

  private long nextTag = 1;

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
    return new InkObject( engine, InkPart.fromInitializer( engine, initializer, size, FormatObject.class ) );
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
      all.put( entry.id, entry.whole() );
    return all;
  }

  State snapshot()
  {
    return new State( strokes, raw, tags );
  }

  private void set( State state )
  {
    strokes = new ArrayList<>( state.strokes );
    raw = new ArrayList<>( state.raw );
    tags = new ArrayList<>( state.tags );
  }

  /**
   * Brings state back as one change (undo, redo, rollback).
   */
  void restore( State state )
  {
    State before = snapshot();
    set( state );
    changed( before, 0 );
  }

  /**
   * Runs one change: a failure leaves the ink as it was; a change the ink shows is recorded in the
   * history and told. flags are the change flags of the tags it updates.
   */
  private void change( int flags, Runnable body )
  {
    State before = snapshot();
    try
    {
      body.run();
    }
    catch( Fail fail )
    {
      set( before );
      throw fail;
    }
    if( !snapshot().same( before ) )
    {
      history.record( before );
      changed( before, flags );
    }
  }

  /**
   * Tells the update listeners of the change from before: the box of the strokes that changed,
   * with those under the tags that changed, and a tag info { id, action, flags } per tag.
   */
  private void changed( State before, int flags )
  {
    if( listeners.isEmpty() )
      return;
    float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
    extend( box, before.strokes, strokes );
    extend( box, strokes, before.strokes );
    List<long[]> infos = new ArrayList<>();
    Map<Long, Tag> old = new HashMap<>();
    for( Tag tag : before.tags )
      old.put( tag.id, tag );
    for( Tag tag : tags )
    {
      Tag was = old.remove( tag.id );
      if( was == tag )
        continue;
      infos.add( was == null ? new long[] { tag.id, TAG_ADDED, 0 } : new long[] { tag.id, TAG_UPDATED, flags | ( was.data != tag.data ? CF_DATA_CHANGED : 0 ) } );
      extend( box, strokes, tag.segment );
      if( was != null )
        extend( box, before.strokes, was.segment );
    }
    for( Tag tag : old.values() )
    {
      infos.add( new long[] { tag.id, TAG_DELETED, 0 } );
      extend( box, before.strokes, tag.segment );
    }
    if( box[0] > box[2] )
      box = new float[4];
    long extent = Memory.allocate( 16 );
    long array = Memory.allocate( 16L * infos.size() );
    for( int i = 0; i < 4; ++i )
      Memory.putFloat( extent + 4L * i, box[i] );
    for( int i = 0; i < infos.size(); ++i )
    {
      Memory.putLong( array + 16L * i, infos.get( i )[0] );
      Memory.putInt( array + 16L * i + 8, (int)infos.get( i )[1] );
      Memory.putInt( array + 16L * i + 12, (int)infos.get( i )[2] );
    }
    listeners.changed( extent, array, infos.size() );
    Memory.free( extent );
    Memory.free( array );
  }

  /**
   * box widened to take in the strokes of entries that others does not hold.
   */
  private static void extend( float[] box, List<Entry> entries, List<Entry> others )
  {
    Set<Entry> kept = Collections.newSetFromMap( new IdentityHashMap<>() );
    kept.addAll( others );
    for( Entry entry : entries )
      if( !kept.contains( entry ) )
        entry.stroke.extend( box );
  }

  /**
   * box widened to take in the strokes of entries that segment touches.
   */
  private static void extend( float[] box, List<Entry> entries, Map<Long, BitSet> segment )
  {
    for( Entry entry : entries )
      if( !segment.getOrDefault( entry.id, new BitSet() ).isEmpty() )
        entry.stroke.extend( box );
  }

  private void add( StrokeObject stroke )
  {
    stroke.format.detectSampleRate( stroke.samples );
    strokes.add( new Entry( nextId++, stroke.mappedTo( format ) ) );
    raw.add( stroke.copy( stroke.format, new ArrayList<>( stroke.samples ) ) );
  }

  /**
   * The coverage of an interval set over this ink; one over another ink is an invalid argument.
   */
  private Map<Long, BitSet> covered( Obj intervals )
  {
    if( !( intervals instanceof IntervalsObject ) || ( (IntervalsObject)intervals ).ink != this )
      throw new Fail( Err.INVALID_ARGUMENT );
    return ( (IntervalsObject)intervals ).coverage;
  }

  /**
   * The tag with that id, or null.
   */
  Tag find( long id )
  {
    for( Tag tag : tags )
      if( tag.id == id )
        return tag;
    return null;
  }

  /**
   * The tag with that id; an unknown id is an invalid argument.
   */
  Tag tag( long id )
  {
    Tag tag = find( id );
    if( tag == null )
      throw new Fail( Err.INVALID_ARGUMENT );
    return tag;
  }

  /**
   * Puts tag in the place of the tag with its id.
   */
  void replace( Tag tag )
  {
    tags.set( tags.indexOf( tag( tag.id ) ), tag );
  }

  /**
   * Checks data can be a tag's data: an ink, not this one, not another tag's data. It is held
   * while this ink lives.
   */
  private Obj data( Obj data )
  {
    if( !( data instanceof InkObject ) || data == this )
      throw new Fail( Err.INVALID_ARGUMENT );
    for( Tag tag : tags )
      if( tag.data == data )
        throw new Fail( Err.INVALID_ARGUMENT );
    if( !this.data.contains( data ) )
    {
      data.attach();
      this.data.add( data );
    }
    return data;
  }

  void removeTag( Tag tag )
  {
    change( 0, () -> tags.remove( tag ) );
  }

  /**
   * data null clears it.
   */
  void setData( Tag tag, Obj data )
  {
    Obj held = data == null || data == tag.data ? data : data( data );
    change( 0, () -> replace( new Tag( tag.id, tag.name, tag.segment, held ) ) );
  }

  /**
   * Whether name matches pattern, where * stands for any text.
   */
  static boolean matches( String pattern, String name )
  {
    StringBuilder regex = new StringBuilder();
    for( String part : pattern.split( "\\*", -1 ) )
      regex.append( regex.length() > 0 ? ".*" : "" ).append( Pattern.quote( part ) );
    return name.matches( regex.toString() );
  }

  /**
   * The tags, in id order, that the query at address matches: { id, charset, name { bytes,
   * byteCount }, intervals, mode }.
   */
  private List<Tag> lookup( Call call, long address )
  {
    if( address == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    long id = Memory.getLong( address );
    String name = InkPart.text( call.engine, address + 8 );
    long intervals = Memory.getLong( address + 32 );
    Map<Long, BitSet> query = intervals == 0 ? null : covered( call.engine.object( intervals ) );
    int mode = Memory.getInt( address + 40 );
    if( mode < MATCH_INCLUDE || mode > MATCH_INCLUDED_BY )
      throw new Fail( Err.INVALID_ARGUMENT );
    List<Tag> found = new ArrayList<>();
    for( Tag tag : tags )
      if( ( id == -1 || tag.id == id ) && ( name == null || matches( name, tag.name ) ) && ( query == null
          || mode == MATCH_INCLUDE && IntervalsObject.contains( tag.segment, query )
          || mode == MATCH_EXACT && IntervalsObject.contains( tag.segment, query ) && IntervalsObject.contains( query, tag.segment )
          || mode == MATCH_INTERSECT && IntervalsObject.intersects( tag.segment, query )
          || mode == MATCH_INCLUDED_BY && IntervalsObject.contains( query, tag.segment ) ) )
        found.add( tag );
    return found;
  }

  /**
   * Erase (keep false) or chop (keep true): each stroke with covered samples becomes its runs of
   * covered and uncovered samples, without the covered ones when erasing. The interval sets and
   * tags over the ink follow the samples into the pieces.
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
    for( Tag tag : new ArrayList<>( tags ) )
    {
      Map<Long, BitSet> segment = IntervalsObject.remap( tag.segment, split );
      if( !segment.equals( tag.segment ) )
        replace( new Tag( tag.id, tag.name, segment, tag.data ) );
    }
    for( IntervalsObject set : new ArrayList<>( sets ) )
    {
      Map<Long, BitSet> coverage = IntervalsObject.remap( set.coverage, split );
      boolean changed = !coverage.equals( set.coverage );
      set.coverage = coverage;
      if( changed && set instanceof SelectionObject )
        ( (SelectionObject)set ).changed( CF_DATA_CHANGED );
    }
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
    for( Tag tag : new ArrayList<>( tags ) )
      if( IntervalsObject.intersects( tag.segment, covered ) )
        replace( new Tag( tag.id, tag.name, tag.segment, tag.data ) );
    for( IntervalsObject set : new ArrayList<>( sets ) )
      if( set instanceof SelectionObject && IntervalsObject.intersects( set.coverage, covered ) )
        ( (SelectionObject)set ).changed( CF_TRANSFORM_APPLIED );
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
    listeners.clear();
    for( Obj held : data )
      held.detach();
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
          case GET_STROKE_COUNT:
            return set.strokeCount();
          case GET_STROKE_AT:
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
          case ADD_LISTENER:
            target.listeners.add( call.object( 2 ) );
            return true;
          case REMOVE_LISTENER:
            target.listeners.remove( call.object( 2 ) );
            return true;
          case ADD_STROKE:
            target.change( 0, () -> target.add( call.object( 2, StrokeObject.class ) ) );
            return true;
          case ADD_STROKE_EX:
          {
            // engine, target, stroke, tags (int64 each), tagCount; every tag must exist
            StrokeObject stroke = call.object( 2, StrokeObject.class );
            int count = call.i32( 4 );
            if( count < 0 || count > 0 && call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.change( 0, () -> {
              target.add( stroke );
              Entry added = target.strokes.get( target.strokes.size() - 1 );
              BitSet whole = added.whole();
              for( int i = 0; i < count; ++i )
              {
                Tag tag = target.tag( Memory.getLong( call.ptr( 3 ) + 8L * i ) );
                Map<Long, BitSet> segment = new HashMap<>( tag.segment );
                segment.put( added.id, whole );
                target.replace( new Tag( tag.id, tag.name, segment, tag.data ) );
              }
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
            target.change( 0, () -> {
              for( int i = 0; i < count; ++i )
                target.add( set.strokeAt( i ) );
            } );
            return true;
          }
          case ERASE:
          case CHOP:
          {
            Map<Long, BitSet> covered = target.covered( call.object( 2, IntervalsObject.class ) );
            target.change( 0, () -> target.cut( covered, index == CHOP ) );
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
            target.change( CF_TRANSFORM_APPLIED, () -> target.transform( covered, t ) );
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
          case ADD_TAG:
            // engine, target, charset, name, intervals (0 none), data (0 none): the new id
            return InkPart.orMinusOne( () -> {
              String name = call.string( 2, 3 );
              Map<Long, BitSet> segment = call.ptr( 4 ) == 0 ? new HashMap<>() : target.covered( call.object( 4 ) );
              Obj data = call.ptr( 5 ) == 0 ? null : target.data( call.object( 5 ) );
              Tag tag = new Tag( target.nextTag++, name, segment, data );
              target.change( 0, () -> target.tags.add( tag ) );
              return tag.id;
            } );
          case UPDATE_TAG:
          {
            // engine, target, tag id, new intervals (0 keeps them), new data (0 keeps it)
            Tag tag = target.tag( call.i64( 2 ) );
            Map<Long, BitSet> segment = call.ptr( 3 ) == 0 ? tag.segment : target.covered( call.object( 3 ) );
            Obj data = call.ptr( 4 ) == 0 || call.object( 4 ) == tag.data ? tag.data : target.data( call.object( 4 ) );
            target.change( 0, () -> target.replace( new Tag( tag.id, tag.name, segment, data ) ) );
            return true;
          }
          case TAG_LOOKUP_COUNT:
            return target.lookup( call, call.ptr( 2 ) ).size();
          case TAG_LOOKUP:
            return call.engine.give( new TagIterator( call.engine, target, target.lookup( call, call.ptr( 2 ) ) ) );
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
