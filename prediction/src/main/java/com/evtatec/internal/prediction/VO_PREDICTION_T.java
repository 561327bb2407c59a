/*
 * Holds the type code for the native predictor object, used both to register the Predictor class
 * and to create it through Library.createObject.
 */
package com.evtatec.internal.prediction;

import com.evtatec.internal.engine.TypeSafeEnum;

public class VO_PREDICTION_T extends TypeSafeEnum {

    private static final long serialVersionUID = 1L;

    public static final VO_PREDICTION_T VO_Predictor = new VO_PREDICTION_T(0x00001770);
    private VO_PREDICTION_T() {
    }
    private VO_PREDICTION_T(int value) {
        super(value);
    }
}
