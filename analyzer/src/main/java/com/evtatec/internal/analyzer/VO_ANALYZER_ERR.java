/*
 * Defines the analyzer's missing-knowledge error code, which ServiceInitializer ties to
 * MissingAnalyzerKnowledgeException.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.engine.VO_ENGINE_ERR;

public final class VO_ANALYZER_ERR extends TypeSafeEnum {
    /**
     * ORs 0x60000 into the engine's VO_INVALID_STATE value, keeping that value's bits.
     */
    public static final VO_ANALYZER_ERR VO_MISSING_ANALYZER_KNOWLEDGE = new VO_ANALYZER_ERR(VO_ENGINE_ERR.VO_INVALID_STATE.getValue() | 0x60000);
    
    private VO_ANALYZER_ERR() {
    }
    
    private VO_ANALYZER_ERR(final int value) {
        super(value);
    }
    
    private static final long serialVersionUID = 0x01L;
}
