/*
 * Declares the two ways an engine object runs analysis on an AnalyzerDocument: plainly, or with a
 * progress object that receives notifications and can stop the run.
 */
package com.evtatec.analyzer;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.IEngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;

/**
 * Processes an {@link AnalyzerDocument}, with or without progress indication.
 */
public interface IAnalyzerDocumentProcessor extends IEngineObject
{

    public abstract void process(AnalyzerDocument document) throws IllegalStateException, InvalidObjectException, MissingAnalyzerKnowledgeException;
    /**
     * The progress overload can also throw CanceledException, which is raised when the progress
     * object reports that it is canceled.
     */
    public abstract void process(AnalyzerDocument document, IProgress progress) throws IllegalStateException, InvalidObjectException, MissingAnalyzerKnowledgeException, CanceledException;
}
