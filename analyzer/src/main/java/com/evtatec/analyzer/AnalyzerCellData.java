package com.evtatec.analyzer;

/**
 * Representation of cell data.
 * <p>This class mirrors the <i>VO_ANALYZER_CELL_DATA</i> type of the underlying engine library.</p>
 */
public final class AnalyzerCellData
{

	//------------------------------------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------------------------------------
	/**
	 * Get the first row.
	 * <p>The first row is given as an index starting at 0.</p>
	 * @return the first row.
	 */
	public final int getFirstRow()
	{
		return firstRow;
	}

	/**
	 * Get the last row.
	 * <p>The last row is given as an index starting at 0.</p>
	 * @return the last row.
	 */
	public final int getLastRow()
	{
		return lastRow;
	}

	/**
	 * Get the first column.
	 * <p>The first column is given as an index starting at 0.</p>
	 * @return the first column.
	 */
	public final int getFirstColumn()
	{
		return firstColumn;
	}

	/**
	 * Get the last column.
	 * <p>The last column is given as an index starting at 0.</p>
	 * @return the last column.
	 */
	public final int getLastColumn()
	{
		return lastColumn;
	}

	/**
	 * Get the top left point coordinates.
	 * @return the top left point coordinates.
	 */
	public final AnalyzerPointData getTopLeftPoint()
	{
		return topLeftPoint;
	}

	/**
	 * Get the cell width.
	 * @return the cell width.
	 */
	public final float getWidth()
	{
		return width;
	}

	/**
	 * Get the cell height.
	 * @return the cell height.
	 */
	public final float getHeight()
	{
		return height;
	}

	/**
	 * Get the orientation, expressed by a rotation angle.
	 * @return the orientation.
	 */
	public final float getOrientation()
	{
		return orientation;
	}

	/**
	 * Whether the cell has a left border.
	 * @return true if the cell has a left border, false otherwise.
	 */
	public final boolean hasLeftBorder()
	{
		return leftBorder;
	}

	/**
	 * Test whether the cell has a top border.
	 * @return true if the cell has a top border, false otherwise.
	 */
	public final boolean hasTopBorder()
	{
		return topBorder;
	}

	/**
	 * Test whether the cell has a right border.
	 * @return true if the cell has a right border, false otherwise.
	 */
	public final boolean hasRightBorder()
	{
		return rightBorder;
	}

	/**
	 * Whether the cell has a bottom border.
	 * @return true if the cell has a bottom border, false otherwise.
	 */
	public final boolean hasBottomBorder()
	{
		return bottomBorder;
	}

	/**
	 * Compare the specified object with this one.
	 * @param object the object to compare with this {@link AnalyzerCellData}.
	 * @return true if the specified object is equal to this {@link AnalyzerCellData}, else false.
	 */
	public final boolean equals( Object object )
	{
		if( object == this )
			return true;
		// The class is final, so the getClass comparison accepts the same objects an instanceof
		// test would. Null is rejected explicitly.
		if( object == null || object.getClass() != getClass() )
			return false;
		AnalyzerCellData that = (AnalyzerCellData)object;
		// topLeftPoint is non-null for instances built by AnalyzerCell.getData; a null point would
		// make equals and hashCode throw NullPointerException. Floats are compared with ==.
		return firstRow == that.firstRow && lastRow == that.lastRow && firstColumn == that.firstColumn && lastColumn == that.lastColumn &&
			topLeftPoint.equals( that.topLeftPoint ) && width == that.width && height == that.height && orientation == that.orientation &&
			leftBorder == that.leftBorder && topBorder == that.topBorder && rightBorder == that.rightBorder && bottomBorder == that.bottomBorder;
	}

	/**
	 * Get the hash code of this {@link AnalyzerCellData}.
	 * @return the hash code of this {@link AnalyzerCellData}.
	 */
	public final int hashCode()
	{
		// Combines the same twelve fields that equals compares, in the same order. A field added
		// to equals must be added here too. Booleans contribute 1 or 0, and floats contribute
		// their raw bit patterns.
		int result = 17;
		result = 37 * result + firstRow;
		result = 37 * result + lastRow;
		result = 37 * result + firstColumn;
		result = 37 * result + lastColumn;
		result = 37 * result + topLeftPoint.hashCode();
		// + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
		result = 37 * result + Float.floatToIntBits( width + 0.0f );
		result = 37 * result + Float.floatToIntBits( height + 0.0f );
		result = 37 * result + Float.floatToIntBits( orientation + 0.0f );
		result = 37 * result + ( leftBorder ? 1 : 0 );
		result = 37 * result + ( topBorder ? 1 : 0 );
		result = 37 * result + ( rightBorder ? 1 : 0 );
		result = 37 * result + ( bottomBorder ? 1 : 0 );
		return result;
	}

	/**
	 * Get a printable {@link String} representation of this {@link AnalyzerCellData}.
	 * @return a printable {@link String} representation of this {@link AnalyzerCellData}.
	 */
	public final String toString()
	{
		// Fields are joined with '-' in declaration order, e.g.
		// "0-0-1-2-<point>-120.0-40.0-0.0-true-true-false-true".
		StringBuffer buffer = new StringBuffer();
		buffer.append( firstRow );
		buffer.append( '-' );
		buffer.append( lastRow );
		buffer.append( '-' );
		buffer.append( firstColumn );
		buffer.append( '-' );
		buffer.append( lastColumn );
		buffer.append( '-' );
		buffer.append( topLeftPoint );
		buffer.append( '-' );
		buffer.append( width );
		buffer.append( '-' );
		buffer.append( height );
		buffer.append( '-' );
		buffer.append( orientation );
		buffer.append( '-' );
		buffer.append( leftBorder );
		buffer.append( '-' );
		buffer.append( topBorder );
		buffer.append( '-' );
		buffer.append( rightBorder );
		buffer.append( '-' );
		buffer.append( bottomBorder );
		return buffer.toString();
	}

	/**
	 * AnalyzerCell.getData builds instances with a new, non-null AnalyzerPointData for
	 * topLeftPoint.
	 */
	AnalyzerCellData( int firstRow, int lastRow, int firstColumn, int lastColumn, AnalyzerPointData topLeftPoint,
		float width, float height, float orientation, boolean leftBorder, boolean topBorder, boolean rightBorder, boolean bottomBorder )
	{
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
		this.topLeftPoint = topLeftPoint;
		this.width = width;
		this.height = height;
		this.orientation = orientation;
		this.leftBorder = leftBorder;
		this.topBorder = topBorder;
		this.rightBorder = rightBorder;
		this.bottomBorder = bottomBorder;
	}

	/**
	 * All fields are final, so an instance never changes after construction.
	 */
	private final int firstRow;
	private final int lastRow;
	private final int firstColumn;
	private final int lastColumn;
	private final AnalyzerPointData topLeftPoint;
	private final float width;
	private final float height;
	private final float orientation;
	private final boolean leftBorder;
	private final boolean topBorder;
	private final boolean rightBorder;
	private final boolean bottomBorder;
}
