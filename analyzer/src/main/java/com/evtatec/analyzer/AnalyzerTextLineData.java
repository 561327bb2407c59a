/*
 * Immutable layout of one text line: top-left point, width, height, orientation, baseline
 * position, text height and justification, built by AnalyzerTextLine.getData. Equality, hashing
 * and printing each walk all seven fields in the same order, so a field added to one of them must
 * be added to the other two.
 */
package com.evtatec.analyzer;

public final class AnalyzerTextLineData
{
	private final AnalyzerPointData topLeftPoint;
	private final float width;
	private final float height;
	private final float orientation;
	private final float baselinePos;
	private final float textHeight;
	private final AnalyzerJustificationType justificationType;

	// package interface
	AnalyzerTextLineData(AnalyzerPointData        topLeftPoint,
	                     float                    width,
	                     float                    height,
	                     float                    orientation,
	                     float                    baselinePos,
	                     float                    textHeight,
	                     AnalyzerJustificationType justificationType) throws NullPointerException
	{
		// Only the two object fields are checked; the five floats are stored as given, NaN or
		// negative values included.
		if (topLeftPoint == null)
		{
			throw new NullPointerException("invalid topLeftPoint: null is not allowed");
		}
		else if (justificationType == null)
		{
			throw new NullPointerException("invalid justificationType: null is not allowed");
		}
		else
		{
			this.topLeftPoint      = topLeftPoint;
			this.width             = width;
			this.height            = height;
			this.orientation       = orientation;
			this.baselinePos       = baselinePos;
			this.textHeight        = textHeight;
			this.justificationType = justificationType;
		}
	}

	public final AnalyzerPointData getTopLeftPoint()
	{
		return this.topLeftPoint;
	}

	public final float getWidth()
	{
		return this.width;
	}

	public final float getHeight()
	{
		return this.height;
	}

	public final float getOrientation()
	{
		return this.orientation;
	}

	public final float getBaselinePos()
	{
		return this.baselinePos;
	}

	public final float getTextHeight()
	{
		return this.textHeight;
	}

	public final AnalyzerJustificationType getJustificationType()
	{
		return this.justificationType;
	}

	// default Object interface
	@Override
	public final boolean equals(Object object)
	{
		if (object == this)
		{
			return true;
		}
		else if ((object == null) || (object.getClass() != this.getClass()))
		{
			return false;
		}
		else
		{
			AnalyzerTextLineData analyzerTextLineData = (AnalyzerTextLineData) object;
			// Point and justification are compared with equals, the floats with ==, so 0.0f equals
			// -0.0f and a NaN field makes the object unequal to any copy other than itself.
			return (this.topLeftPoint.equals(analyzerTextLineData.topLeftPoint)) && (this.width == analyzerTextLineData.width) && (this.height == analyzerTextLineData.height) && (this.orientation == analyzerTextLineData.orientation) && (this.baselinePos == analyzerTextLineData.baselinePos) && (this.textHeight == analyzerTextLineData.textHeight) && (this.justificationType.equals(analyzerTextLineData.justificationType));
		}
	}

	@Override
	public final int hashCode()
	{
		int hash = 17;
		// The hash starts from 17 * 37 = 629 plus the point's hash, then folds in each float and
		// the justification in the order equals checks them.
		hash = (hash * 37) + this.topLeftPoint.hashCode();
		// + 0.0f turns -0.0f into 0.0f, as equals (==) takes the two as one value.
		hash = (hash * 37) + Float.floatToIntBits(this.width + 0.0f);
		hash = (hash * 37) + Float.floatToIntBits(this.height + 0.0f);
		hash = (hash * 37) + Float.floatToIntBits(this.orientation + 0.0f);
		hash = (hash * 37) + Float.floatToIntBits(this.baselinePos + 0.0f);
		hash = (hash * 37) + Float.floatToIntBits(this.textHeight + 0.0f);
		hash = (hash * 37) + this.justificationType.hashCode();
		return hash;
	}

	@Override
	public final String toString()
	{
		// Output is the seven fields joined by "-" in brackets, e.g. "(P-10.0-2.0-0.0-1.5-1.8-J)"
		// where P and J are the point's and justification's own strings.
		final StringBuffer buffer = new StringBuffer();
		buffer.append('(');
		buffer.append(this.topLeftPoint);
		buffer.append('-');
		buffer.append(this.width);
		buffer.append('-');
		buffer.append(this.height);
		buffer.append('-');
		buffer.append(this.orientation);
		buffer.append('-');
		buffer.append(this.baselinePos);
		buffer.append('-');
		buffer.append(this.textHeight);
		buffer.append('-');
		buffer.append(this.justificationType);
		buffer.append(')');
		return buffer.toString();
	}
}
