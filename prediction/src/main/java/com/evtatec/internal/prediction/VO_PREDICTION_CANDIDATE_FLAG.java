/*
 * Defines the native bit-flag values for completed and predicted candidates;
 * PredictionCandidateFlags wraps these two instances.
 */
package com.evtatec.internal.prediction;

import com.evtatec.internal.engine.TypeSafeBitFlags;

public class VO_PREDICTION_CANDIDATE_FLAG extends TypeSafeBitFlags {

    private static final long serialVersionUID = 1L;

    public static final VO_PREDICTION_CANDIDATE_FLAG COMPLETED = new VO_PREDICTION_CANDIDATE_FLAG(0x00000100);

    public static final VO_PREDICTION_CANDIDATE_FLAG PREDICTED = new VO_PREDICTION_CANDIDATE_FLAG(0x00000200);
    /**
     * Private, so the two constants are the only instances.
     */
    private VO_PREDICTION_CANDIDATE_FLAG(int value) {
        super(value);
    }

}
