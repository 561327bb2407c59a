/*
 * Maps the analyzer module's native type ids to Java classes in EngineObjectFactory, and its
 * missing-knowledge error code to an exception class in ExceptionFactory, so engine objects and
 * errors become the matching Java types. All registration happens in the static initializer. The
 * JVM runs it once, the first time the class is initialized, for example by a call to
 * initialize(). Each class is loaded by name and kept in a static field.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.ExceptionFactory;

/**
 * Initialize and maintain the registration of the services defined by this
 * module.
 */
public final class ServiceInitializer {
    /**
     * Class objects filled by the static block. They start out null, so each ternary there loads
     * its class once.
     */
    static Class analyzerClass;
    static Class analyzerDocumentClass;
    static Class analyzerKnowledgeClass;
    static Class analyzerElementClass;
    static Class analyzerUnderlineClass;
    static Class analyzerTextLineClass;
    static Class analyzerLineClass;
    static Class analyzerCellClass;
    static Class analyzerTableClass;
    static Class analyzerShapeClass;
    static Class analyzerGroupClass;
    static Class missingAnalyzerKnowledgeExceptionClass;
    /**
     * Private, so the class is used only through its static members.
     */
    private ServiceInitializer() {
    }
    
    /**
     * Ensure that this class is initialized, and, as a consequence, the
     * services defined by this module are properly registered. If this is
     * already the case, nothing is done.
     */
    public static final void initialize() {
        // nothing to do here: only call for initialization
    }
    
    static {
        // Registration runs top to bottom. If a class cannot be found, loadClass throws
        // NoClassDefFoundError and the static block stops, leaving the later types unregistered.
        // Later uses of ServiceInitializer then fail with NoClassDefFoundError.
        EngineObjectFactory.register(VO_ANALYZER_T.VO_Analyzer.getValue(), analyzerClass == null ? (analyzerClass = loadClass("com.evtatec.analyzer.Analyzer")) : analyzerClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerDocument.getValue(), analyzerDocumentClass == null ? (analyzerDocumentClass = loadClass("com.evtatec.analyzer.AnalyzerDocument")) : analyzerDocumentClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerKnowledge.getValue(), analyzerKnowledgeClass == null ? (analyzerKnowledgeClass = loadClass("com.evtatec.analyzer.AnalyzerKnowledge")) : analyzerKnowledgeClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerElement.getValue(), analyzerElementClass == null ? (analyzerElementClass = loadClass("com.evtatec.analyzer.AnalyzerElement")) : analyzerElementClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerUnderline.getValue(), analyzerUnderlineClass == null ? (analyzerUnderlineClass = loadClass("com.evtatec.analyzer.AnalyzerUnderline")) : analyzerUnderlineClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerTextLine.getValue(), analyzerTextLineClass == null ? (analyzerTextLineClass = loadClass("com.evtatec.analyzer.AnalyzerTextLine")) : analyzerTextLineClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerLine.getValue(), analyzerLineClass == null ? (analyzerLineClass = loadClass("com.evtatec.analyzer.AnalyzerLine")) : analyzerLineClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerCell.getValue(), analyzerCellClass == null ? (analyzerCellClass = loadClass("com.evtatec.analyzer.AnalyzerCell")) : analyzerCellClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerTable.getValue(), analyzerTableClass == null ? (analyzerTableClass = loadClass("com.evtatec.analyzer.AnalyzerTable")) : analyzerTableClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerShape.getValue(), analyzerShapeClass == null ? (analyzerShapeClass = loadClass("com.evtatec.analyzer.AnalyzerShape")) : analyzerShapeClass);
        EngineObjectFactory.register(VO_ANALYZER_T.VO_AnalyzerGroup.getValue(), analyzerGroupClass == null ? (analyzerGroupClass = loadClass("com.evtatec.analyzer.AnalyzerGroup")) : analyzerGroupClass);
        // Unlike the lines above, this registers an exception class for an error code. An engine
        // error with the VO_MISSING_ANALYZER_KNOWLEDGE value is tied to
        // MissingAnalyzerKnowledgeException.
        ExceptionFactory.register(VO_ANALYZER_ERR.VO_MISSING_ANALYZER_KNOWLEDGE.getValue(), missingAnalyzerKnowledgeExceptionClass == null ? (missingAnalyzerKnowledgeExceptionClass = loadClass("com.evtatec.analyzer.MissingAnalyzerKnowledgeException")) : missingAnalyzerKnowledgeExceptionClass);
    }
    /**
     * Class.forName also initializes the class it loads. A ClassNotFoundException is rethrown as
     * an unchecked NoClassDefFoundError with the original as its cause, because a static
     * initializer cannot throw checked exceptions.
     */
    static Class loadClass(final String name) {try { return Class.forName(name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }}
}
