package standin;

/**
 * Stand-in for the native engine library: an input channel (VO_Input), which collects what a
 * recognizer later reads. Its subtypes (structured inputs, keyboard input) keep their items;
 * IInput clears them.
 */
public abstract class InputObject extends Obj
{
  private static final int CLEAR = 0;

  protected InputObject( Engine engine, int type )
  {
    super( engine, type );
  }

  /**
   * Removes all data. keepEditable false makes the input editable again.
   */
  protected abstract void clear( boolean keepEditable );

  static void register()
  {
    new Iface( Core.VO_IInput )
    {
      protected Object call( int index, Call call )
      {
        if( index != CLEAR )
          throw new Fail( Err.INVALID_OPERATION );
        call.target( InputObject.class ).clear( call.u8( 2 ) != 0 );
        return true;
      }
    };
  }
}
