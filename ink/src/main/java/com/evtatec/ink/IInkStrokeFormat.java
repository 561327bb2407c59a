package com.evtatec.ink;

import com.evtatec.engine.IEngineObject;

/**
 * Describes the channels of a stroke. Valid channel indices are 0 to getChannelCount() - 1.
 * lookupChannel returns the first channel with the given name, or -1, so check for -1 before
 * passing the result to any At method or to a stroke value getter. A NaN quantization marks a
 * disabled channel whose values are all 0.0f. The sample rate is read-only, in milliseconds, and
 * is fixed by the first stroke added. A format cannot be reused for strokes with a different rate.
 */
public interface IInkStrokeFormat extends IEngineObject {
	/**
	 * Get the number of channels in this strokes format
	 * 
	 * @return the number of channels composing a sample point
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	int getChannelCount();

	/**
	 * Get the name of the channel
	 * <ul>
	 * <li>"x": x coordinate of sample point</li>
	 * <li>"y": y coordinate of sample point</li>
	 * <li>"t": time stamp (encoded as offset, in ms, to first point time stamp)
	 * </li>
	 * <li>"f": pressure value of sample point</li>
	 * <li>"a": azimuth value of sample point</li>
	 * <li>"e": elevation value of sample point</li>
	 * <li>"erase": erase channel (for erasing by alpha)</li>
	 * </ul>
	 * 
	 * @param channel
	 *            The channel index
	 * 
	 * @return A pointer to the channel name.
	 * @throws IndexOutOfBoundsException
	 *             if index not in [0, {@link #getChannelCount()}[
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	String getChannelNameAt(int channel) throws IndexOutOfBoundsException;

	/**
	 * Get the unit of the channel data (if available)
	 * <ul>
	 * <li>"": No unit</li>
	 * <li>"mm": Millimeters</li>
	 * <li>"ms": Milliseconds</li>
	 * <li>"#" Unit-less value</li>
	 * <li>"sec": Seconds</li>
	 * <li>"deg": Degrees</li>
	 * </ul>
	 * 
	 * @param channel
	 *            The channel index
	 * 
	 * @return A pointer to the channel unit
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	String getChannelUnitAt(int channel) throws IndexOutOfBoundsException;

	/**
	 * Get the resolution value of the channel
	 * <ul>
	 * <li>Normalized value</li>
	 * <li>NaN: Disabled channel (all values are 0.0f)</li>
	 * </ul>
	 * 
	 * @param channel
	 *            The channel index
	 * 
	 * @return A pointer to the channel resolution
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	float getChannelQuantizationAt(int channel) throws IndexOutOfBoundsException;

	/**
	 * Get the min value of the channel
	 * <ul>
	 * <li>Normalized value</li>
	 * </ul>
	 * 
	 * @param channel
	 *            The channel index
	 * 
	 * @return A pointer to the channel min value
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	float getChannelMinAt(int channel) throws IndexOutOfBoundsException;

	/**
	 * Get the max value of the channel
	 * <ul>
	 * <li>Normalized value</li>
	 * </ul>
	 * 
	 * @param channel
	 *            The channel index
	 * 
	 * @return A pointer to the channel max value
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	float getChannelMaxAt(int channel) throws IndexOutOfBoundsException;

	/**
	 * Get the strokes format sampling rate
	 * <ul>
	 * <li>Automatically detected on the first ink stroke to be added: same
	 * format reference cannot be used to imported strokes with different
	 * sampling rate.</li>
	 * <li>Units is milliseconds</li>
	 * <li>Read-only value</li>
	 * </ul>
	 * 
	 * @return the sampling rate
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	float getSampleRate();

	/**
	 * Check if the strokes format sampling rate is uniform
	 * <ul>
	 * <li>Automatically detected on the first ink stroke to be added: same
	 * format reference cannot be used to imported strokes with different
	 * sampling rate.</li>
	 * <li>Units is milliseconds</li>
	 * <li>Read-only value</li>
	 * </ul>
	 * 
	 * @return true if sampling rate is uniform
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	boolean isSampleRateUniform();

	/**
	 * Look up the index of a channel in the vector iteration. This method will
	 * return the first channel matching the provided name.
	 * 
	 * @param name
	 *            The channel name.
	 * @return the channel index, -1 on error.
	 * @throws IllegalStateException
	 *             if format has gone out of scope
	 */
	int lookupChannel(String name);
}
