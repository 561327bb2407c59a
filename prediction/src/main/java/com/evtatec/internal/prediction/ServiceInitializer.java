/*
 * Registers the Predictor class, loaded by name, with EngineObjectFactory under the VO_Predictor
 * type code; calling the empty initialize(), as Predictor's static block does, forces this
 * registration to run once.
 */
package com.evtatec.internal.prediction;

import com.evtatec.internal.engine.EngineObjectFactory;

public final class ServiceInitializer {
    static Class predictorClass = null;
    public static final void initialize() {}
    
    static {
        EngineObjectFactory.register(
            VO_PREDICTION_T.VO_Predictor.getValue(),
            predictorClass != null ? predictorClass : (predictorClass = ServiceInitializer.loadClass("com.evtatec.prediction.Predictor"))
        );
    }

    private ServiceInitializer() {
    }

    static Class loadClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the lookup failure into an Error that keeps the original exception as its
            // cause.
            throw (java.lang.NoClassDefFoundError)new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
