package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.analyzer.ServiceInitializer;

/**
 * Knowledge resource of the analyzer. It is loaded with {@link EngineObject#load(Engine, String)}
 * and attached to an {@link Analyzer}, which cannot process a document without it.
 */
public final class AnalyzerKnowledge extends EngineObject
{
	static
	{
		ServiceInitializer.initialize();
	}

	/**
	 * Package-private: instances come from the engine, through EngineObjectFactory.
	 */
	AnalyzerKnowledge( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
}
