package standin.prediction;

import standin.Core;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Memory;
import standin.Obj;
import standin.Type;

/**
 * Stand-in for the native engine library: the predictor (the binding's VO_PREDICTION_T). It has no
 * interface; it keeps two settings, as object properties, for a recognizer it would be attached
 * to: how many word completion and how many word prediction candidates to give, 0 to 20 each,
 * 2 by default.
 */
public final class Prediction
{
  public static final int VO_Predictor = 6000;

  static final int VO_WORD_COMPLETION_CANDIDATE_LIST_SIZE = VO_Predictor << 16;
  static final int VO_WORD_PREDICTION_CANDIDATE_LIST_SIZE = ( VO_Predictor << 16 ) + 1;

  static final int DEFAULT_SIZE = 2;
  static final int MAX_SIZE = 20;

  /**
   * A predictor (VO_Predictor): sizes[0] the completion list size, sizes[1] the prediction one.
   */
  private static final class Predictor extends Obj
  {
    private final long[] sizes = { DEFAULT_SIZE, DEFAULT_SIZE };

    Predictor( Engine engine )
    {
      super( engine, VO_Predictor );
    }

    private static int slot( int property )
    {
      if( property != VO_WORD_COMPLETION_CANDIDATE_LIST_SIZE && property != VO_WORD_PREDICTION_CANDIDATE_LIST_SIZE )
        throw new Fail( Err.NO_SUCH_PROPERTY );
      return property - VO_WORD_COMPLETION_CANDIDATE_LIST_SIZE;
    }

    protected void getProperty( int property, long value, long size )
    {
      Memory.putProperty32( value, size, sizes[slot( property )] );
    }

    protected void setProperty( int property, long value, long size )
    {
      int slot = slot( property );
      long n = ( value == 0 && size == 0 ) ? DEFAULT_SIZE : Memory.getProperty32( value, size );
      if( n > MAX_SIZE )
        throw new Fail( Err.INVALID_ARGUMENT );
      sizes[slot] = n;
    }
  }

  public static void register()
  {
    Type.define( VO_Predictor, Core.VO_EngineObject, "Prediction" ).creator( Predictor::new );
  }

  private Prediction()
  {
  }
}
