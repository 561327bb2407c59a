/*
 * Public candidate flags for completion and prediction results, each built from the matching
 * internal native flag and registered with TypeSafeBitFlags under CandidateFlags when this class
 * initializes.
 */
package com.evtatec.prediction;

import com.evtatec.internal.engine.TypeSafeBitFlags;
import com.evtatec.internal.prediction.VO_PREDICTION_CANDIDATE_FLAG;
import com.evtatec.text.CandidateFlags;

public class PredictionCandidateFlags extends CandidateFlags {

    private static final long serialVersionUID = 1L;

    public static final PredictionCandidateFlags COMPLETED = new PredictionCandidateFlags(VO_PREDICTION_CANDIDATE_FLAG.COMPLETED);
    public static final PredictionCandidateFlags PREDICTED = new PredictionCandidateFlags(VO_PREDICTION_CANDIDATE_FLAG.PREDICTED);

    private PredictionCandidateFlags(int value) {
        super(value);
    }

    private PredictionCandidateFlags(TypeSafeBitFlags nativeFlags) {
        super(nativeFlags);
    }

    static {
        // Both registrations use the base CandidateFlags class as the key type, not
        // PredictionCandidateFlags.
        TypeSafeBitFlags.register(CandidateFlags.class, COMPLETED);
        TypeSafeBitFlags.register(CandidateFlags.class, PREDICTED);
    }

}
