package com.evtatec.ink;

import com.evtatec.engine.IEngineObject;
import com.evtatec.geometry.Point;

/**
 * Read-only view of one stroke's samples. Every range read needs offset >= 0, count >= 0 and
 * offset + count <= getSampleCount(): with 10 samples, offset 8 and count 2 is valid, but count 3
 * throws. In the strided getPoints, x value i goes to xArray[xOffset + i * xStride], and y values
 * follow the same rule. With one shared array, xOffset 0, yOffset 1 and both strides 2, three
 * points fill indices 0, 2, 4 with x and 1, 3, 5 with y. A negative stride is rejected.
 * getValuesAsFloat, getValuesAsInt and getValuesAsLong convert whatever the channel type is. Float
 * to int or long drops the fraction, and signed integral channels read as float are shifted by
 * half their range. Pick the getter that matches the channel when exact values matter. The
 * timestamp is UNIX time.
 */
public interface IInkStroke extends IEngineObject {

	/**
	 * Get the format of the strokes in this collection
	 * 
	 * @return the ink strokes format
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	InkStrokeFormat getFormat();

	/**
	 * Retrieve timestamp of this ink strokes, starts from January 01, 1970
	 * (i.e. UNIX time)
	 * 
	 * @return timestamp assigned.
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	long getTimestamp();

	/**
	 * Check if first point falls in sampling
	 * 
	 * @return true if included
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	boolean isFirstPointIncluded();

	/**
	 * Check if last point falls in sampling
	 * 
	 * @return true if included
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	boolean isLastPointIncluded();

	/**
	 * Check if the first point occurred while pen was down (e.g. when reading
	 * raw trace data from a digitizer... vs. on 'hoover' phase, just before pen
	 * goes down to produce trace)
	 * 
	 * @return true if first point has been sampled pen down
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	boolean isFirstPointPenDown();

	/**
	 * Check if the last point occurred while pen was up (e.g. when reading
	 * raw trace data from a digitizer... on 'hoover' phase, after pen goes
	 * up.
	 * 
	 * @return true if last point has been sampled pen up
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	boolean isLastPointPenUp();

	/**
	 * Get the number of sampling points composing the strokes
	 * 
	 * @return the number of sampling points per channel of this strokes
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	int getSampleCount();

	/**
	 * Retrieve a range of sample points (if any) per channel from this ink
	 * stroke With Point format
	 * 
	 * @param offset
	 *            The index (in points units) of the first point to retrieve.
	 *            (Starts a 0)
	 * @param count
	 *            The number of sample points (per channel) to retrieve.
	 * @param xArray
	 *            A pointer to a field containing "count" x coordinates.
	 * @param xOffset
	 *            The index from which this method must start.
	 * @param xStride
	 *            The increment to add between each access.
	 * @param yArray
	 *            A pointer to a field containing "count" y coordinates.
	 * @param yOffset
	 *            The index from which this method must start.
	 * @param yStride
	 *            The increment to add between each access.
	 * @throws IndexOutOfBoundsException
	 *             if any of the following condition is met :
	 *             <ul>
	 *             <li>offset is negative</li>
	 *             <li>count is negative</li>
	 * 
	 *             <li>offset + count > number of sample points</li>
	 *             </ul>
	 * @throws NullPointerException
	 *             if xArray or yArray is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if stride is negative
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	void getPoints(int offset, int count, float[] xArray, int xOffset, int xStride, float[] yArray, int yOffset, int yStride);

	/**
	 * Retrieve a range of sample points (if any) per channel from this ink
	 * stroke With Point format
	 * 
	 * @param offset
	 *            The index (in points units) of the first point to retrieve.
	 *            (Starts a 0)
	 * @param count
	 *            The number of sample points (per channel) to retrieve.
	 * @param points
	 *            A pointer to a Point array of points.
	 * 
	 * @throws IndexOutOfBoundsException
	 *             if any of the following condition is met :
	 *             <ul>
	 *             <li>offset is negative</li>
	 *             <li>count is negative</li>
	 * 
	 *             <li>offset + count > number of sample points</li>
	 *             </ul>
	 * @throws NullPointerException
	 *             if point array is <code>null</code>
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	void getPoints(int offset, int count, Point[] points);

	/**
	 * Retrieve all sample points (if any) per channel from this ink stroke With
	 * Point format
	 * 
	 * @return A pointer to a Point array of points.
	 * 
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	Point[] getPoints();

	/**
	 * Get a range of sample point data for the specified channel, as floating
	 * point.
	 * <p>
	 * <b>Note:</b> This function will forcefully read values from any channel.
	 * If the channel is unsigned integral type, values will be changed from
	 * integral to floating point, which may result in a loss of accuracy if
	 * float precision can't represent all values. If the channel is signed
	 * integral, values will be shifted by half range. This will not be
	 * performed if the channel is already floating point.
	 * 
	 * @param channel
	 *            The index of the channel to be retrieved.
	 * @param offset
	 *            The index (in points units) of the first point to retrieve.
	 * @param count
	 *            The number of sample points (per channel) to retrieve.
	 * @param array
	 *            The array receiving the values.
	 * @param arrayOffset
	 *            The index from which this method must start.
	 * @param arrayStride
	 *            The increment to add between each access.
	 * @throws IndexOutOfBoundsException
	 *             if any of the following condition is met :
	 *             <ul>
	 *             <li>offset is negative</li>
	 *             <li>count is negative</li>
	 *             <li>offset + count > number of sample points</li>
	 *             </ul>
	 * @throws NullPointerException
	 *             if array is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if the channel is invalid, or if arrayStride is negative
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	void getValuesAsFloat(int channel, int offset, int count, float[] array, int arrayOffset, int arrayStride);

	/**
	 * Get all the sample point data for the specified channel, as floating
	 * point.
	 * <p>
	 * <b>Note:</b> This function will forcefully read values from any channel.
	 * If the channel is unsigned integral type, values will be changed from
	 * integral to floating point, which may result in a loss of accuracy if
	 * float precision can't represent all values. If the channel is signed
	 * integral, values will be shifted by half range. This will not be
	 * performed if the channel is already floating point.
	 * 
	 * @param channel
	 *            The index of the channel to be retrieved.
	 * 
	 * @return An array of the channel values.
	 * @throws IllegalArgumentException
	 *             if the channel is invalid
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	float[] getValuesAsFloat(int channel);

	/**
	 * Get a range of sample point data for the specified channel, as integer
	 * value
	 * <p>
	 * <b>Note:</b> The returned array of values will be converted on the fly,
	 * unconditionally, as int32_t values, regardless of the underlying channel
	 * data type. As such, precision will be lost if the underlying data is
	 * float.
	 * 
	 * @param channel
	 *            The index of the channel to be retrieved.
	 * @param offset
	 *            The index (in points units) of the first point to retrieve.
	 * @param count
	 *            The number of sample points (per channel) to retrieve.
	 * @param array
	 *            The array receiving the values.
	 * @param arrayOffset
	 *            The index from which this method must start.
	 * @param arrayStride
	 *            The increment to add between each access.
	 * @throws IndexOutOfBoundsException
	 *             if any of the following condition is met :
	 *             <ul>
	 *             <li>offset is negative</li>
	 *             <li>count is negative</li>
	 *             <li>offset + count > number of sample points</li>
	 *             </ul>
	 * @throws NullPointerException
	 *             if array is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if the channel is invalid or if arrayStride is negative
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	void getValuesAsInt(int channel, int offset, int count, int[] array, int arrayOffset, int arrayStride);

	/**
	 * Get all the sample point data for the specified channel, as integer
	 * value.
	 * <p>
	 * <b>Note:</b> The returned array of values will be converted on the fly,
	 * unconditionally, as int32_t values, regardless of the underlying channel
	 * data type. As such, precision will be lost if the underlying data is
	 * float.
	 * 
	 * @param channel
	 *            The index of the channel to be retrieved.
	 * 
	 * @return An array of the channel values.
	 * @throws IllegalArgumentException
	 *             if the channel is invalid
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	int[] getValuesAsInt(int channel);

	/**
	 * Get a range of sample point data for the specified channel, as integer
	 * value
	 * <p>
	 * <b>Note:</b> The returned array of values will be converted on the fly,
	 * unconditionally, as int64_t values, regardless of the underlying channel
	 * data type. As such, precision will be lost if the underlying data is
	 * float.
	 * 
	 * @param channel
	 *            The index of the channel to be retrieved.
	 * @param offset
	 *            The index (in points units) of the first point to retrieve.
	 * @param count
	 *            The number of sample points (per channel) to retrieve.
	 * @param array
	 *            The array receiving the values.
	 * @param arrayOffset
	 *            The index from which this method must start.
	 * @param arrayStride
	 *            The increment to add between each access.
	 * @throws IndexOutOfBoundsException
	 *             if any of the following condition is met :
	 *             <ul>
	 *             <li>offset is negative</li>
	 *             <li>count is negative</li>
	 *             <li>offset + count > number of sample points</li>
	 *             </ul>
	 * @throws NullPointerException
	 *             if array is <code>null</code>
	 * @throws IllegalArgumentException
	 *             if the channel is invalid or if arrayStride is negative
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	void getValuesAsLong(int channel, int offset, int count, long[] array, int arrayOffset, int arrayStride);

	/**
	 * Get all the sample point data for the specified channel, as integer
	 * value.
	 * <p>
	 * <b>Note:</b> The returned array of values will be converted on the fly,
	 * unconditionally, as int64_t values, regardless of the underlying channel
	 * data type. As such, precision will be lost if the underlying data is
	 * float.
	 * 
	 * @param channel
	 *            The index of the channel to be retrieved.
	 * 
	 * @return An array of the channel values.
	 * @throws IllegalArgumentException
	 *             if the channel is invalid
	 * @throws IllegalStateException
	 *             if stroke has gone out of scope
	 */
	long[] getValuesAsLong(int channel);
}
