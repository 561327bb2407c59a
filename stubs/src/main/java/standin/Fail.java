package standin;

/**
 * Stand-in for the native engine library: a failed call. The entry point that catches it sets
 * code in the engine's error slot and returns the call's failure value (0, false or -1).
 */
public final class Fail extends RuntimeException
{
  public final int code;

  public Fail( int code )
  {
    super( "error " + code, null, false, false );
    this.code = code;
  }
}
