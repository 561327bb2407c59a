/*
 * Checks the predictor's two candidate list sizes, each with a default, a setter and a reset,
 * within the accepted range 0..20, and checks that the two prediction candidate flags have no bit
 * in common. The engine is created and disposed inside the test itself.
 */
package com.evtatec.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.evtatec.engine.Engine;
import com.evtatec.engine.TestEngines;
import com.evtatec.text.CandidateFlags;

/**
 * The predictor's candidate list sizes, and the prediction candidate flags.
 */
public class PredictorTest
{
  @Test
  public void listSizesDefaultSetAndReset()
  {
    Engine engine = TestEngines.create();
    Predictor predictor = Predictor.create( engine );
    assertEquals( Predictor.DEFAULT_WORD_COMPLETION_LIST_SIZE, predictor.getWordCompletionCandidateListSize() );
    assertEquals( Predictor.DEFAULT_WORD_PREDICTION_LIST_SIZE, predictor.getWordPredictionCandidateListSize() );

    // Each size is its own property: setting or resetting one leaves the other.
    predictor.setWordCompletionCandidateListSize( 0 );
    predictor.setWordPredictionCandidateListSize( 20 );
    assertEquals( 0, predictor.getWordCompletionCandidateListSize() );
    assertEquals( 20, predictor.getWordPredictionCandidateListSize() );
    // Reset reads back 2 and leaves the prediction size at 20.
    predictor.resetWordCompletionCandidateListSize();
    assertEquals( 2, predictor.getWordCompletionCandidateListSize() );
    assertEquals( 20, predictor.getWordPredictionCandidateListSize() );
    predictor.resetWordPredictionCandidateListSize();
    assertEquals( 2, predictor.getWordPredictionCandidateListSize() );

    // 21 and -1 are one step outside 0..20 on either side.
    for( int wrong : new int[] { 21, -1 } )
    {
      try
      {
        predictor.setWordCompletionCandidateListSize( wrong );
        fail( "a completion size out of 0..20 was taken" );
      }
      catch( IllegalArgumentException e )
      {
        // out of range
      }
      try
      {
        predictor.setWordPredictionCandidateListSize( wrong );
        fail( "a prediction size out of 0..20 was taken" );
      }
      catch( IllegalArgumentException e )
      {
        // out of range
      }
    }
    // Refused sizes leave the value that was there before.
    assertEquals( 2, predictor.getWordCompletionCandidateListSize() );
    engine.dispose();
  }

  @Test
  public void flagsCombineAsCandidateFlags()
  {
    CandidateFlags completed = PredictionCandidateFlags.COMPLETED;
    CandidateFlags predicted = PredictionCandidateFlags.PREDICTED;
    // The two flags OR to 0x300 and share no bit.
    assertEquals( 0x300, completed.getValue() | predicted.getValue() );
    assertEquals( 0, completed.getValue() & predicted.getValue() );
  }
}
