package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.analyzer.ServiceInitializer;
import com.evtatec.internal.analyzer.VO_ANALYZER_ELEMENT_TPROP;
import com.evtatec.internal.analyzer.VO_ANALYZER_T;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.UInt32;

/**
 * Base class of the analyzer hierarchy.
 */
public abstract class AnalyzerElement extends EngineObject
{

	//------------------------------------------------------------------------------------------------------
	// Static fields
	//------------------------------------------------------------------------------------------------------
	/**
	 * The default greatest number of user {@link AnalyzerElement} instances ever existing simultaneously
	 * in a same {@link Engine} (see {@link #setUserLimit(Engine, int)}).
	 */
	public static final int DEFAULT_USER_LIMIT = 1024;

	/**
	 * Runs before any subclass initializer, because initializing a subclass initializes this class
	 * first.
	 */
	static
	{
		ServiceInitializer.initialize();
	}

	//------------------------------------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------------------------------------
	/**
	 * Get the limit on the number of user {@link AnalyzerElement} instances that can exist simultaneously
	 * in a same {@link Engine}.
	 * @param engine the {@link Engine} to query for the limit on the number of user {@link AnalyzerElement} instances.
	 * @return the limit on the number of user {@link AnalyzerElement} instances.
	 * <p>This limit may be 0 (no user {@link AnalyzerElement}).</p>
	 * @throws NullPointerException if <code>engine</code> is null.
	 * @throws IllegalStateException if <code>engine</code> has been destroyed.
	 */
	public static final int getUserLimit( Engine engine )
		throws NullPointerException, IllegalStateException
	{
		// This is a type property: the limit belongs to the VO_AnalyzerElement type within this
		// engine, not to a single instance.
		if( engine == null )
			throw new NullPointerException( "invalid engine: null is not allowed" );
		UInt32 uint32 = new UInt32();
		Library.getTypeProperty(
			engine.getNativeReference(), VO_ANALYZER_T.VO_AnalyzerElement.getValue(),
			VO_ANALYZER_ELEMENT_TPROP.VO_USER_ANALYZER_ELEMENT_LIMIT.getValue(), new Pointer( uint32 ) );
		// Narrowed from the UInt32 holder to int.
		return (int)uint32.get();
	}

	/**
	 * Set the new limit on the number of user {@link AnalyzerElement} instances that can exist simultaneously
	 * in a same {@link Engine}.
	 * @param engine the {@link Engine} to which the limit on the number of user {@link AnalyzerElement} instances applies.
	 * @param limit the new limit on the number of user {@link AnalyzerElement} instances that can exist simultaneously in the {@link Engine}.
	 * <p>The default limit is {@value #DEFAULT_USER_LIMIT}.</p>
	 * @throws NullPointerException if <code>engine</code> is null.
	 * @throws IllegalStateException if <code>engine</code> has been destroyed.
	 * @throws IllegalArgumentException if <code>limit</code> is lower than 0.
	 */
	public static final void setUserLimit( Engine engine, int limit )
		throws NullPointerException, IllegalStateException, IllegalArgumentException
	{
		if( engine == null )
			throw new NullPointerException( "invalid engine: null is not allowed" );
		// Rejected before reaching the UInt32 holder. A limit of 0 is accepted and allows no user
		// elements.
		if( limit < 0 )
			throw new IllegalArgumentException( "invalid limit: must be >= 0" );
		UInt32 uint32 = new UInt32();
		uint32.set( limit );
		Library.setTypeProperty(
			engine.getNativeReference(), VO_ANALYZER_T.VO_AnalyzerElement.getValue(),
			VO_ANALYZER_ELEMENT_TPROP.VO_USER_ANALYZER_ELEMENT_LIMIT.getValue(), new Pointer( uint32 ) );
	}

	/**
	 * Reset the limit on the number of user {@link AnalyzerElement} instances that can exist simultaneously
	 * in a same {@link Engine}.
	 * @param engine the {@link Engine} to which the limit on the number of user {@link AnalyzerElement} instances applies.
	 * @throws NullPointerException if <code>engine</code> is null.
	 * @throws IllegalStateException if <code>engine</code> has been destroyed.
	 * <p>The default limit is {@value #DEFAULT_USER_LIMIT}.</p>
	 */
	public static final void resetUserLimit( Engine engine )
		throws NullPointerException, IllegalStateException
	{
		if( engine == null )
			throw new NullPointerException( "invalid engine: null is not allowed" );
		// Pointer.NULL restores DEFAULT_USER_LIMIT (1024) instead of writing a value.
		Library.setTypeProperty(
			engine.getNativeReference(), VO_ANALYZER_T.VO_AnalyzerElement.getValue(),
			VO_ANALYZER_ELEMENT_TPROP.VO_USER_ANALYZER_ELEMENT_LIMIT.getValue(), Pointer.NULL );
	}

	/**
	 * Get the number of user {@link AnalyzerElement} instances existing in a same {@link Engine}.
	 * @param engine the {@link Engine} to query for the number of user {@link AnalyzerElement} instances.
	 * @return the number of user {@link AnalyzerElement} instances that exist in the {@link Engine}.
	 * @throws NullPointerException if <code>engine</code> is null.
	 * @throws IllegalStateException if <code>engine</code> has been destroyed.
	 */
	public static final int getUserCount( Engine engine )
		throws NullPointerException, IllegalStateException
	{
		if( engine == null )
			throw new NullPointerException( "invalid engine: null is not allowed" );
		UInt32 uint32 = new UInt32();
		// Same type and holder as getUserLimit, but reads the number of existing user instances.
		// Comparing it with the limit shows the remaining room, e.g. limit 1024 and count 1000
		// leave 24.
		Library.getTypeProperty(
			engine.getNativeReference(), VO_ANALYZER_T.VO_AnalyzerElement.getValue(),
			VO_ANALYZER_ELEMENT_TPROP.VO_USER_ANALYZER_ELEMENT_COUNT.getValue(), new Pointer( uint32 ) );
		return (int)uint32.get();
	}

	/**
	 * Package-private, so only classes in com.evtatec.analyzer can extend this abstract class.
	 */
	AnalyzerElement( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
}
