package com.evtatec.text;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

/**
 * Result of a text recognition, from the text part; here only as the type an analyzer text line
 * returns.
 */
public class RecognitionResult extends EngineObject
{
	RecognitionResult( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
}
