package com.evtatec.document;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IProgress;

/**
 * Processes a content field of a document (the document part's ContentField), with or without
 * progress indication.
 */
public interface IContentFieldProcessor
{

    public abstract void process(EngineObject field);
    public abstract void process(EngineObject field, IProgress progress);
}
