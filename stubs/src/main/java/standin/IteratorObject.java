package standin;

/**
 * Stand-in for the native engine library: an iterator over a snapshot of its container
 * (VO_Iterator). Subtypes say where they stand and how to move on; IIterator serves them all.
 */
public abstract class IteratorObject extends Obj
{
  private static final int IS_AT_END = 0;
  private static final int NEXT = 1;

  protected IteratorObject( Engine engine, int type )
  {
    super( engine, type );
  }

  protected abstract boolean atEnd();

  /**
   * Moves on; only called when not at the end.
   */
  protected abstract void advance();

  static void register()
  {
    new Iface( Core.VO_IIterator )
    {
      protected Object call( int index, Call call )
      {
        IteratorObject target = call.target( IteratorObject.class );
        switch( index )
        {
          case IS_AT_END:
            return target.atEnd();
          case NEXT:
            if( target.atEnd() )
              throw new Fail( Err.NO_SUCH_ELEMENT );
            target.advance();
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
