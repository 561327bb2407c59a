package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

/**
 * A segment of a recognized shape, from the shape part; here only as the type an analyzer shape
 * returns. Its toString gives the engine's text form of the segment.
 */
public class ShapeSegment extends EngineObject
{
	ShapeSegment( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
}
