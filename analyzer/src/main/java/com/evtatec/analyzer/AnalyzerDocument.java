package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.analyzer.IAnalyzerDocumentInvoker;
import com.evtatec.internal.analyzer.ServiceInitializer;
import com.evtatec.internal.analyzer.VO_ANALYZER_T;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Higher level document data organization.<p>{@link AnalyzerDocument} stores the higher level document data. It covers:</p>
 * <ul>
 * <li>strokes;</li>
 * <li>text lines and shapes;</li>
 * <li>tables;</li>
 * <li>groups such as paragraphs and lists.</li>
 * </ul>
 */
public final class AnalyzerDocument extends AnalyzerElement
{
	/**
	 * Initializing this class first initializes AnalyzerElement, whose initializer makes the same
	 * call. As a result ServiceInitializer.initialize() runs at least twice.
	 */
	static
	{
		ServiceInitializer.initialize();
	}

	//------------------------------------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------------------------------------
	/**
	 * Create a new {@link AnalyzerDocument}.
	 * @param engine the parent {@link Engine}. Must not be null.
	 * @return the created {@link AnalyzerDocument}.
	 * @throws NullPointerException if <code>engine</code> is null.
	 * @throws IllegalStateException if <code>engine</code> has been destroyed.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in this {@link Engine}.
	 * @throws OutOfMemoryException if there's not enough memory to create the object.
	 */
	public static final AnalyzerDocument create( Engine engine )
	throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException
	{
		// Checked before engine.getNativeReference() is called, so a null engine yields this
		// message instead of a bare NullPointerException.
		if( engine == null )
			throw new NullPointerException( "invalid parent engine: null is not allowed" );
		return new AnalyzerDocument( engine, Library.createObject( engine.getNativeReference(), VO_ANALYZER_T.VO_AnalyzerDocument.getValue() ) );
	}

	/**
	 * Clear all document data.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final void clear()
		throws IllegalStateException
	{
		// Counts and indexes read before clearing describe the old content. Re-read the counts
		// afterwards.
		iAnalyzerDocumentInvoker.clear( this );
	}

	/**
	 * Add a new stroke in the document.
	 * <p>The values of the stroke must be coherent regarding the resolution
	 * of the document (see {@link #setCoordinateResolution(float)}).</p>
	 * @param stroke the stroke to add to the document, as defined by {@link IFloatStroke}.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws NullPointerException if <code>stroke</code> is null.
	 */
	public final void addStroke( IFloatStroke stroke )
		throws IllegalStateException, NullPointerException
	{
		// Coordinates are read against the resolution given to setCoordinateResolution, so set the
		// resolution before adding strokes.
		iAnalyzerDocumentInvoker.addStroke( this, stroke );
	}

	/**
	 * Add a new stroke in the document.
	 * <p>The values of the stroke must be coherent regarding the resolution
	 * of the document (see {@link #setCoordinateResolution(float)}).</p>
	 * @param x the X array of the stroke to add to the document, as defined by {@link IFloatStroke}
	 * @param y the Y array of the stroke to add to the document, as defined by {@link IFloatStroke}
	 * @throws NullPointerException if <code>x</code> or <code>y</code> is null.
	 * @throws IllegalArgumentException if <code>x</code> and <code>y</code> have different sizes.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final void addStroke( float[] x, float[] y )
		throws NullPointerException, IllegalArgumentException, IllegalStateException
	{
		// x and y must have the same length. Point i is (x[i], y[i]).
		iAnalyzerDocumentInvoker.addStroke( this, x, y );
	}

	/**
	 * Add a new stroke in the document.
	 * <p>The values of the stroke must be coherent regarding the resolution
	 * of the document (see {@link #setCoordinateResolution(float)}).</p>
	 * @param x the X array of the stroke to add to the document, as defined by {@link IFloatStroke}
	 * @param xOffset the index of the first value to read from <code>x</code>.
	 * @param y the Y array of the stroke to add to the document, as defined by {@link IFloatStroke}
	 * @param yOffset the index of the first value to read from <code>y</code>.
	 * @param count the number of values to read from <code>x</code> and <code>y</code>.
	 * @throws NullPointerException if <code>x</code> or <code>y</code> is null.
	 * @throws IllegalArgumentException if <code>xOffset</code>, <code>yOffset</code>, <code>count</code> lead to a value out of boundaries in <code>x</code> or <code>y</code>.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final void addStroke( float[] x, int xOffset, float[] y, int yOffset, int count )
		throws NullPointerException, IllegalArgumentException, IllegalStateException
	{
		// Reads count values from each array, starting at xOffset and yOffset. For example,
		// xOffset 2, yOffset 0 and count 3 use x[2..4] and y[0..2], so x needs at least 5 values.
		iAnalyzerDocumentInvoker.addStroke( this, x, xOffset, y, yOffset, count );
	}

	/**
	 * Add a new stroke in the document.
	 * <p>The values of the stroke must be coherent regarding the resolution
	 * of the document (see {@link #setCoordinateResolution(float)}).</p>
	 * @param x the X array of the stroke to add to the document, as defined by {@link IFloatStroke}
	 * @param xOffset the index of the first value to read from <code>x</code>.
	 * @param xStride the number of values between two values to read from <code>x</code>.
	 * @param y the Y array of the stroke to add to the document, as defined by {@link IFloatStroke}
	 * @param yOffset the index of the first value to read from <code>y</code>.
	 * @param yStride the number of values between two values to read from <code>y</code>.
	 * @param count the number of values to read from <code>x</code> and <code>y</code>.
	 * @throws NullPointerException if <code>x</code> or <code>y</code> is null.
	 * @throws IllegalArgumentException if <code>xOffset</code>, <code>xStride</code>, <code>yOffset</code>, <code>yStride</code>,
	 * <code>count</code> lead to a value out of boundaries in <code>x</code> or <code>y</code>.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final void addStroke( float[] x, int xOffset, int xStride, float[] y, int yOffset, int yStride, int count )
		throws NullPointerException, IllegalArgumentException, IllegalStateException
	{
		// Offsets and strides apply to each array independently. count is the number of points
		// taken from both.
		iAnalyzerDocumentInvoker.addStroke( this, x, xOffset, xStride, y, yOffset, yStride, count );
	}

	/**
	 * Get the number of the strokes currently in the document.
	 * @return the number of the strokes currently in the document.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final int getStrokeCount()
		throws IllegalStateException
	{
		return iAnalyzerDocumentInvoker.getStrokeCount( this );
	}

	/**
	 * Get a stroke.
	 * @param index the index of the stroke to get. It must be in the range [0, <i>StrokeCount</i>[.
	 * @return the stroke.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is outside the valid range.
	 */
	public final IFloatStroke getStrokeAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException
	{
		// The data is fetched once. The returned stroke reads only this array and never queries
		// the document again, so later changes to the document do not alter it.
		final float[] xy = getStrokeXYAt( index );
		return new IFloatStroke()
		{
			public final int getPointCount()
			{
				// x and y are interleaved: xy {1, 2, 3, 4} holds the points (1, 2) and (3, 4).
				// Integer division drops a trailing unpaired value.
				return xy.length / 2;
			}
			// This index is a point index within the stroke, not the stroke index passed to
			// getStrokeAt. X values sit at even positions, xy[2*index].
			public final float getX( int index )
			{
				return xy[index*2];
			}
			public final float getY( int index )
			{
				// Y values sit at odd positions, just after the matching X.
				return xy[index*2+1];
			}
		};
	}

	/**
	 * Get the x data of the requested stroke.
	 * @param index the index of the stroke to get. It must be in the range [0, <i>StrokeCount</i>[.
	 * @return the x data of the requested stroke.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is outside the valid range.
	 * @see #getStrokeAt(int)
	 */
	public final float[] getStrokeXAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException
	{
		return iAnalyzerDocumentInvoker.getStrokeXAt( this, index );
	}

	/**
	 * Get the y data of the requested stroke.
	 * @param index the index of the stroke to get. It must be in the range [0, <i>StrokeCount</i>[.
	 * @return the y data of the requested stroke.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is outside the valid range.
	 * @see #getStrokeAt(int)
	 */
	public final float[] getStrokeYAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException
	{
		return iAnalyzerDocumentInvoker.getStrokeYAt( this, index );
	}

	/**
	 * Get the xy data of the requested stroke.
	 * @param index the index of the stroke to get. It must be in the range [0, <i>StrokeCount</i>[.
	 * @return the xy data of the requested stroke.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is outside the valid range.
	 * @see #getStrokeAt(int)
	 */
	public final float[] getStrokeXYAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException
	{
		// Returns x and y interleaved in one array, the layout that getStrokeAt relies on.
		return iAnalyzerDocumentInvoker.getStrokeXYAt( this, index );
	}

	/**
	 * Get the type of stroke at a given index.
	 * @param index the index of the stroke to get information on.
	 * @return the type of the stroke.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 */
	public final AnalyzerStrokeType getStrokeTypeAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException
	{
		int type = iAnalyzerDocumentInvoker.getStrokeTypeAt( this, index );
		// Same lazy class cache as the other enum getters. Only the first array entry from
		// TypeSafeEnum.valueOf is used.
		return (AnalyzerStrokeType)TypeSafeEnum.valueOf( 
			analyzerStrokeTypeClass != null ? analyzerStrokeTypeClass : ( analyzerStrokeTypeClass = classForName( "com.evtatec.analyzer.AnalyzerStrokeType" ) ), type )[0];
	}

	/**
	 * Get the recognition confidence of the stroke at a given index.
	 * @param index the index of the stroke to get confidence on.
	 * @return the stroke recognition confidence.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 */
	public final float getStrokeConfidenceAt( int index )
		throws IllegalStateException, IndexOutOfBoundsException
	{
		return iAnalyzerDocumentInvoker.getStrokeConfidenceAt( this, index );
	}

	/**
	 * Get the number of text lines in the document.
	 * @return the number of text lines in the document.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final int getTextLineCount()
		throws IllegalStateException
	{
		// Each get...At method below takes indexes from 0 to the matching count minus 1. An empty
		// document gives a count of 0, so no index is valid.
		return iAnalyzerDocumentInvoker.getTextLineCount( this );
	}

	/**
	 * Get the text line at a given index inside the document.
	 * @param index the index of the text line to get information on.
	 * @return a {@link AnalyzerTextLine} instance describing the text line.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in the {@link Engine}.
	 */
	public final AnalyzerTextLine getTextLineAt( int index )
	throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
	{
		return iAnalyzerDocumentInvoker.getTextLineAt( this, index );
	}

	/**
	 * Get the number of tables in the document.
	 * @return the number of tables in the document.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final int getTableCount()
		throws IllegalStateException
	{
		return iAnalyzerDocumentInvoker.getTableCount( this );
	}

	/**
	 * Get the table at a given index inside the document.
	 * @param index the index of the table to get information on.
	 * @return an {@link AnalyzerTable} instance describing the table.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in the {@link Engine}.
	 */
	public final AnalyzerTable getTableAt( int index )
	throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
	{
		return iAnalyzerDocumentInvoker.getTableAt( this, index );
	}

	/**
	 * Get the number of shapes in the document.
	 * @return the number of shapes in the document.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final int getShapeCount()
		throws IllegalStateException
	{
		return iAnalyzerDocumentInvoker.getShapeCount( this );
	}

	/**
	 * Get the shape at a given index inside the document.
	 * @param index the index of the shape to get information on.
	 * @return an {@link AnalyzerShape} instance describing the shape.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in the {@link Engine}.
	 */
	public final AnalyzerShape getShapeAt( int index )
	throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
	{
		return iAnalyzerDocumentInvoker.getShapeAt( this, index );
	}

	/**
	 * Get the number of groups in the document.
	 * @return the number of groups in the document.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 */
	public final int getGroupCount()
		throws IllegalStateException
	{
		return iAnalyzerDocumentInvoker.getGroupCount( this );
	}

	/**
	 * Get the group at a given index inside the document.
	 * @param index the index of the group to get information on.
	 * @return an {@link AnalyzerGroup} instance describing the group.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IndexOutOfBoundsException if <code>index</code> is out of bounds.
	 * @throws LimitExceededException if the number of {@link EngineObject} instances of the given type created by the user
	 * exceeds its limit in the {@link Engine}.
	 */
	public final AnalyzerGroup getGroupAt( int index )
	throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
	{
		return iAnalyzerDocumentInvoker.getGroupAt( this, index );
	}

	/**
	 * Define the resolution of document coordinates in dpi (dots per inch).
	 * @param resolution the coordinate resolution to set.
	 * @throws IllegalStateException if the {@link AnalyzerDocument} has been destroyed.
	 * @throws IllegalArgumentException if <code>resolution</code> is invalid.
	 */
	public final void setCoordinateResolution( float resolution )
		throws IllegalStateException, IllegalArgumentException
	{
		// Resolution is in dots per inch. Invalid values surface as IllegalArgumentException from
		// this call.
		iAnalyzerDocumentInvoker.setCoordinateResolution( this, resolution );
	}

	AnalyzerDocument( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
	
	/**
	 * Filled lazily by getStrokeTypeAt and null until the first call.
	 */
	static Class analyzerStrokeTypeClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError that keeps the original cause, so
	 * getStrokeTypeAt need not declare a checked exception.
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
	
	private static final IAnalyzerDocumentInvoker iAnalyzerDocumentInvoker = new IAnalyzerDocumentInvoker();
}
