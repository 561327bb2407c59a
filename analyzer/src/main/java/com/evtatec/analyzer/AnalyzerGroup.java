package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.analyzer.IAnalyzerGroupInvoker;
import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Document element that defines a higher level object regrouping information from one or several objects.
 * <p>This class mirrors the <i>VO_AnalyzerGroup</i> instance type of the underlying engine library.</p>
 */
public final class AnalyzerGroup extends AnalyzerElement
{

	//------------------------------------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------------------------------------
	/**
	 * Get the group type.
	 * @return the group type.
	 * @throws IllegalStateException if the {@link AnalyzerGroup} has been destroyed.
	 */
	public final AnalyzerGroupType getType()
		throws IllegalStateException
	{
		// The native type value is mapped to AnalyzerGroupType through the lazily cached class.
		// Only the first array entry is used.
		int type = iAnalyzerGroupInvoker.getType( this );
		return (AnalyzerGroupType)TypeSafeEnum.valueOf( 
			analyzerGroupTypeClass != null ? analyzerGroupTypeClass : ( analyzerGroupTypeClass = classForName( "com.evtatec.analyzer.AnalyzerGroupType" ) ), type )[0];
	}

	/**
	 * Get the number of child elements in the group.
	 * @return the number of child elements in the group.
	 * @throws IllegalStateException if the {@link AnalyzerGroup} has been destroyed.
	 */
	public final int getElementCount()
		throws IllegalStateException
	{
		return iAnalyzerGroupInvoker.getElementCount( this );
	}

	/**
	 * Get the child element at a given index.
	 * @param index the index of the element (starting at 0).
	 * @return the {@link AnalyzerElement} child element at index <code>index</code> in this {@link AnalyzerGroup}.
	 * @throws IllegalStateException if the {@link AnalyzerGroup} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in the {@link Engine}.
	 */
	public final AnalyzerElement getElementAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
	{
		// Valid indexes run from 0 to getElementCount() - 1. The result is typed as
		// AnalyzerElement, so callers test the concrete subclass themselves.
		return iAnalyzerGroupInvoker.getElementAt( this, index );
	}

	AnalyzerGroup( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
	
	/**
	 * Filled lazily by getType and null until the first call.
	 */
	static Class analyzerGroupTypeClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the original cause, so getType
	 * need not declare a checked exception.
	 */
	private static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch( ClassNotFoundException cause )
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( cause );
		}
	}	
	
	private static final IAnalyzerGroupInvoker iAnalyzerGroupInvoker = new IAnalyzerGroupInvoker();
}
