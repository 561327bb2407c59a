package standin;

/**
 * Stand-in for the native engine library: a failed call. The entry point that catches it sets
 * code in the engine's error slot and returns the call's failure value (0, false or -1).
 */
public final class Fail extends RuntimeException
{
  public final int code;

  /**
   * What the call returns instead of its usual failure value, or null: a few 64-bit functions
   * fail with -1 (new Long( -1 )), because 0 is one of their results.
   */
  public final Object result;

  public Fail( int code )
  {
    this( code, null );
  }

  public Fail( int code, Object result )
  {
    super( "error " + code, null, false, false );
    this.code = code;
    this.result = result;
  }
}
