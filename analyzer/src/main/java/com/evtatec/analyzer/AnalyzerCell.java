package com.evtatec.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.internal.analyzer.IAnalyzerCellInvoker;
import com.evtatec.internal.analyzer.voAnalyzerCellData;

/**
 * Representation of a table cell.
 * <p>This class mirrors the <i>VO_AnalyzerCell</i> instance type of the underlying engine library.</p>
 */
public final class AnalyzerCell extends AnalyzerElement
{

	//------------------------------------------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------------------------------------------
	/**
	 * Get the cell data.
	 * @return the cell data.
	 * @throws IllegalStateException if the {@link AnalyzerCell} has been destroyed.
	 */
	public final AnalyzerCellData getData()
		throws IllegalStateException
	{
		// The native cell data is read once and copied into an immutable AnalyzerCellData, so
		// later changes to the cell do not update the returned object. Row and column fields are
		// narrowed to int, and each border flag is true for any nonzero value.
		voAnalyzerCellData data = iAnalyzerCellInvoker.getData( this );
		return new AnalyzerCellData((int)data.firstRow.get(), (int)data.lastRow.get(), (int)data.firstColumn.get(), (int)data.lastColumn.get(),
			new AnalyzerPointData( data.topLeftPoint.x.get(), data.topLeftPoint.y.get() ),
			data.width.get(), data.height.get(), data.orientation.get(),
			data.leftBorder.get() != 0, data.topBorder.get() != 0, data.rightBorder.get() != 0, data.bottomBorder.get() != 0 );
	}

	AnalyzerCell( Engine engine, long nativeReference )
		throws NullPointerException, IllegalArgumentException
	{
		super( engine, nativeReference );
	}
	
	private static final IAnalyzerCellInvoker iAnalyzerCellInvoker = new IAnalyzerCellInvoker();

}
