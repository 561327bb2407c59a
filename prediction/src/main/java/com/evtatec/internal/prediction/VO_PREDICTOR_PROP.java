/*
 * Property identifiers that Predictor passes to Library.getProperty and setProperty for its
 * candidate list sizes.
 */
package com.evtatec.internal.prediction;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_PREDICTOR_PROP extends TypeSafeEnum {

    private static final long serialVersionUID = 1L;

    /**
     * The predictor type code shifted left 16 bits, so 0x1770 becomes 0x17700000.
     */
    public static final VO_PREDICTOR_PROP VO_WORD_COMPLETION_CANDIDATE_LIST_SIZE = new VO_PREDICTOR_PROP(VO_PREDICTION_T.VO_Predictor.getValue() << 16);

    public static final VO_PREDICTOR_PROP VO_WORD_PREDICTION_CANDIDATE_LIST_SIZE = new VO_PREDICTOR_PROP();
    private VO_PREDICTOR_PROP() {
    }
    private VO_PREDICTOR_PROP(int value) {
        super(value);
    }
}
