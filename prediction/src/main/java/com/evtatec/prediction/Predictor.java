package com.evtatec.prediction;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.UInt32;
import com.evtatec.internal.prediction.ServiceInitializer;
import com.evtatec.internal.prediction.VO_PREDICTION_T;
import com.evtatec.internal.prediction.VO_PREDICTOR_PROP;

/**
 * The Predictor class implements prediction functionalities.
 */
public final class Predictor extends EngineObject {

    /**
     * The default word completion candidate list size.
     */
    public static final int DEFAULT_WORD_COMPLETION_LIST_SIZE = 2;
	
    /**
     * The default word prediction candidate list size.
     */
    public static final int DEFAULT_WORD_PREDICTION_LIST_SIZE = 2;
	
    /**
     * Creates a predictor instance.
     *
     * @param engine The engine instance.
     * @return The Predictor instance.
     * @throws NullPointerException The engine instance is null.
     * @see #dispose()
     */
    public static final Predictor create(Engine engine) throws NullPointerException {
        // Fails fast with a clear message. Otherwise the getNativeReference() call below would
        // throw a bare NullPointerException.
        if (engine == null) {
            throw new NullPointerException("invalid parent engine: null is not allowed");
        }
        // The native object is created under the parent engine. The new Predictor owns the
        // returned reference until dispose() is called.
        return new Predictor(engine, Library.createObject(engine.getNativeReference(),
                VO_PREDICTION_T.VO_Predictor.getValue()));
    }

    /**
     * Gets the maximum number of word completion candidates.
     *
     * @return The number of candidates.
     * @throws IllegalStateException The predictor has been destroyed.
     */
    public final int getWordCompletionCandidateListSize() throws IllegalStateException {
        // Native getters write an unsigned 32-bit value through the Pointer into this holder.
        final UInt32 nCandidates = new UInt32();
        Library.getProperty(
                getEngine().getNativeReference(),
                getNativeReference(),
                VO_PREDICTOR_PROP.VO_WORD_COMPLETION_CANDIDATE_LIST_SIZE.getValue(),
                new Pointer(nCandidates)
        );
        // Sizes set through this class are capped at 20, so this narrowing cast returns them
        // unchanged.
        return (int)nCandidates.get();
    }

    /**
     * Sets the maximum number of word completion candidates.
     *
     * @param nCandidates The number of candidates.
     * @throws IllegalStateException The predictor has been destroyed.
     * @throws IllegalArgumentException The number of candidates is less than zero or greater than 20.
     * @see #DEFAULT_WORD_COMPLETION_LIST_SIZE
     */
    public final void setWordCompletionCandidateListSize(int nCandidates) throws IllegalStateException, IllegalArgumentException {
        // Accepted range is 0 to 20 inclusive, zero included. Out-of-range values are rejected
        // before any native call.
        if (nCandidates < 0) {
            throw new IllegalArgumentException("invalid size: must be >= 0");
        }

        if (nCandidates > 20) {
            throw new IllegalArgumentException("invalid size: must be <= 20");
        }

        // The native property API takes the value by pointer, so the size is boxed in a UInt32
        // first.
        final UInt32 size = new UInt32();
        size.set(nCandidates);
        Library.setProperty(
                getEngine().getNativeReference(),
                getNativeReference(),
                VO_PREDICTOR_PROP.VO_WORD_COMPLETION_CANDIDATE_LIST_SIZE.getValue(),
                new Pointer(size)
        );
    }
    
    /**
     * Resets the maximum number of word completion candidates.
     *
     * @throws IllegalStateException The predictor has been destroyed.
     * @see #DEFAULT_WORD_COMPLETION_LIST_SIZE
     */
    public final void resetWordCompletionCandidateListSize() throws IllegalStateException {
        // A null value pointer means reset: no size is sent.
        Library.setProperty(
                getEngine().getNativeReference(),
                getNativeReference(),
                VO_PREDICTOR_PROP.VO_WORD_COMPLETION_CANDIDATE_LIST_SIZE.getValue(),
                Pointer.NULL
        );
    }
    
    /**
     * Gets the maximum number of word prediction candidates.
     *
     * @return The number of candidates.
     * @throws IllegalStateException The predictor has been destroyed.
     */
    public final int getWordPredictionCandidateListSize() throws IllegalStateException {
        // Same unsigned read as the completion getter, using the prediction-size property key.
        final UInt32 nCandidates = new UInt32();
        Library.getProperty(
                getEngine().getNativeReference(),
                getNativeReference(),
                VO_PREDICTOR_PROP.VO_WORD_PREDICTION_CANDIDATE_LIST_SIZE.getValue(),
                new Pointer(nCandidates)
        );
        return (int)nCandidates.get();
    }

    /**
     * Sets the maximum number of word prediction candidates.
     *
     * @param nCandidates The number of candidates.
     * @throws IllegalStateException The predictor has been destroyed.
     * @throws IllegalArgumentException The number of candidates is less than zero or greater than 20.
    * @see #DEFAULT_WORD_PREDICTION_LIST_SIZE
    */
    public final void setWordPredictionCandidateListSize(int nCandidates) throws IllegalStateException, IllegalArgumentException {
        // Same 0 to 20 inclusive range as the completion size.
        if (nCandidates < 0) {
            throw new IllegalArgumentException("invalid size: must be >= 0");
        }

        if (nCandidates > 20) {
            throw new IllegalArgumentException("invalid size: must be <= 20");
        }

        final UInt32 size = new UInt32();
        size.set(nCandidates);
        Library.setProperty(
                getEngine().getNativeReference(),
                getNativeReference(),
                VO_PREDICTOR_PROP.VO_WORD_PREDICTION_CANDIDATE_LIST_SIZE.getValue(),
                new Pointer(size)
        );
    }

    /**
     * Resets the maximum number of word prediction candidates.
     *
     * @throws IllegalStateException The predictor has been destroyed.
     * @see #DEFAULT_WORD_PREDICTION_LIST_SIZE
    */
    public final void resetWordPredictionCandidateListSize() throws IllegalStateException {
        // A null pointer resets the prediction size, as in the completion reset.
        Library.setProperty(
                getEngine().getNativeReference(),
                getNativeReference(),
                VO_PREDICTOR_PROP.VO_WORD_PREDICTION_CANDIDATE_LIST_SIZE.getValue(),
                Pointer.NULL
        );
    }

    /**
     * Instantiates an object of type Predictor.
     *
     * This constructor should only be called from the Predictor.create(Engine) factory method.
     *
     * @param engine   The parent Engine.
     * @param ref      The reference of the wrapped native Predictor object.
     * @throws NullPointerException     The ref refers to NULL memory location.
     * @throws IllegalArgumentException The ref does not refer to a valid native Predictor object.
     */
    Predictor(Engine engine, long ref) throws NullPointerException,IllegalArgumentException {
        // Per its contract, the EngineObject constructor rejects a null or non-Predictor
        // reference.
        super(engine, ref);
    }
    static {
		// Forces ServiceInitializer to initialize, which runs its factory registration once when
		// this class is first used.
		ServiceInitializer.initialize();
	}
}
