package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.InputCharacter;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.geometry.Extent;
import com.evtatec.geometry.Parallelogram;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.ink.IGlyphInvoker;
import com.evtatec.internal.ink.ServiceInitializer;
import com.evtatec.internal.ink.VO_INK_T;
import com.evtatec.internal.ink.voGlyphInitializer1;
import com.evtatec.internal.ink.voGlyphInitializer2;
import com.evtatec.internal.ink.voGlyphInitializer3;

import java.io.UnsupportedEncodingException;

/**
 * A special ink stroke which represents a recognized character (or textual shape).
 *
 */
public final class Glyph extends InkStroke {
	/**
	 * An alternate textual representation of a {@link Glyph}.
	 *
	 * An alternate is characterized by a textual string and an associated probability.
	 */
	public static final class Alternate {
		/**
		 * Immutable pair; the constructor accepts any label, including null, and any probability
		 * without a range check.
		 */
		private final String label;
		private final float probability;
		
		/**
		 * The alternate display form
		 * @return
		 */
		public final String getLabel() {
			return label;
		}
	
		/**
		 * The alternate probability.
		 * @return
		 */
		public final float getProbability() {
			return probability;
		}

		public Alternate(String label, float probability) {
			super();
			this.label = label;
			this.probability = probability;
		}
	}
	
	/**
	 * Plain value holder for a baseline and x height; nothing here checks that the two values are
	 * consistent with each other.
	 */
	public static class Lines {
		private final float baseline;
		private final float x_height;
		
		public float getBaseline() { return baseline; }
		public float getXHeight() { return x_height; }
		
		public Lines(float baseline, float x_height) {
			super();
			this.baseline = baseline;
			this.x_height = x_height;
		}
	}

	/**
	 * One invoker is shared by every Glyph; each call passes the glyph itself, so the invoker
	 * keeps no per-glyph field here.
	 */
	private static final IGlyphInvoker iGlyphInvoker = new IGlyphInvoker();
	
	static {
		// Runs once, when the class is loaded, so the ink services are initialized before any
		// create method or getter can reach the native library.
		ServiceInitializer.initialize();
	}
	
	/**
	 * Construct a glyph from a character.
	 * <p>
	 * This overload is suitable for characters which closely fill the extent. Otherwise, you should
	 * up use a less generic <code>create</code> function.
	 *
	 * @param engine the engine used to create the glyph
	 * @param character a valid character
	 * @param extent a valid, non-empty extent
	 * @return a new instance of glyph.
	 * @throws NullPointerException if engine, character or extent is <code>null</code>
	 * @throws IllegalStateException if engine is disposed
	 * @throws LimitExceededException if a resources limit would be exceeded by the construction
	 * @throws OutOfMemoryException if there is not enough memory to create the object
	 */
	public static final Glyph create(Engine engine, InputCharacter character, Extent extent) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		// The cast picks the label overload; a null label stores a byte count of 0 and no label
		// bytes.
		return create(engine, character, extent, (String)null);
	}

	/**
	 * Same as the three-argument form, plus an optional default label. Arguments are checked in
	 * order, so when several are null the message names the engine first.
	 */
	public static final Glyph create(Engine engine, InputCharacter character, Extent extent, String label) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		if (engine == null) {
			throw new NullPointerException("invalid parent engine: null is not allowed");
		} else if (character == null) {
			throw new NullPointerException("invalid character: null is not allowed");
		} else if (extent == null) {
			throw new NullPointerException("invalid extent: null is not allowed");
		}
		
		{
			// Only the native reference of the character goes into the initializer, not the Java
			// wrapper.
			long cpp_ref_character = character.getNativeReference();
			voGlyphInitializer1 initializer = new voGlyphInitializer1();
			initializer.character.set(cpp_ref_character);
			initializer.extent.fromExtent(extent);
			// The charset is 0 for every label; the label is always encoded as UTF-8 below.
			initializer.charset.set(0L);
			if (label == null) {
				// No label bytes are set in this case, so the count alone describes the label.
				initializer.label.byteCount.set(0L);
			} else {
				try {
					// byteCount is the UTF-8 byte length, not the char count: "é" is one char but
					// 2 bytes, so byteCount would be 2.
					byte[] labelUTF8 = label.getBytes("UTF-8");
					// bytes takes the first element of the array and byteCount its length;
					// together they describe the label, so both must come from the same byte
					// array.
					initializer.label.bytes.set(Int8.newArray(labelUTF8)[0]);
					initializer.label.byteCount.set(labelUTF8.length);
				} catch (UnsupportedEncodingException e) {
					// This line should never be reached as UTF-8 is guaranteed to be available.
					throw new AssertionError("Non conforming JVM");
				}
			}
			// The pointer and the size of the initializer are passed together; the returned native
			// reference is then wrapped as a Glyph that belongs to the engine.
			return new Glyph(engine, Library.createObject(engine.getNativeReference(), VO_INK_T.VO_Glyph.getValue(), new Pointer(initializer), initializer.getSize()));
		}
	}

	/**
	 * Construct a glyph from a character.
	 * <p>
	 * This overload is suitable for characters which closely fill the parallelogram. Otherwise, you should
	 * up use a more precise <code>create</code> function.
	 *
	 * @param engine the engine used to create the glyph
	 * @param character a valid character
	 * @param parallelogram a valid, non-empty parallelogram
	 * @return a new instance of glyph.
	 * @throws NullPointerException if engine, character or parallelogram is <code>null</code>
	 * @throws IllegalStateException if engine is disposed
	 * @throws LimitExceededException if a resources limit would be exceeded by the construction
	 * @throws OutOfMemoryException if there is not enough memory to create the object
	 */
	public static final Glyph create(Engine engine, InputCharacter character, Parallelogram parallelogram) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		// Without the cast, null would match both the String and the Lines overloads and would not
		// compile.
		return create(engine, character, parallelogram, (String)null);
	}

	/**
	 * Construct a glyph from a character.
	 * <p>
	 * This overload is suitable for characters which closely fill the parallelogram and when you
	 * use a label. Otherwise, you should up use a more precise <code>create</code> function.
	 *
	 * @param engine the engine used to create the glyph
	 * @param character a valid character
	 * @param parallelogram a valid, non-empty parallelogram
	 * @param label a string or <code>null</code>. If a valid string is provided, it
	 * becomes the default label of the new glyph
	 * @return a new instance of glyph.
	 * @throws NullPointerException if engine, character or parallelogram is <code>null</code>
	 * @throws IllegalStateException if engine is disposed
	 * @throws LimitExceededException if a resources limit would be exceeded by the construction
	 * @throws OutOfMemoryException if there is not enough memory to create the object
	 */
	public static final Glyph create(Engine engine, InputCharacter character, Parallelogram parallelogram, String label) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		// Argument checks run in this order, so the engine is reported first when several
		// arguments are null.
		if (engine == null) {
			throw new NullPointerException("invalid parent engine: null is not allowed");
		} else if (character == null) {
			throw new NullPointerException("invalid character: null is not allowed");
		} else if (parallelogram == null) {
			throw new NullPointerException("invalid parallelogram: null is not allowed");
		}

		{
			long cpp_ref_character = character.getNativeReference();
			voGlyphInitializer2  initializer = new voGlyphInitializer2();
			initializer.character.set(cpp_ref_character);
			// A parallelogram is copied with copyFrom, while an extent is converted with
			// fromExtent; each initializer type has its own geometry field.
			initializer.parallelogram.copyFrom(parallelogram);
			initializer.charset.set(0L);
			if (label == null) {
				initializer.label.byteCount.set(0L);
			} else {
				try {
					byte[] labelUTF8 = label.getBytes("UTF-8");
					initializer.label.bytes.set(Int8.newArray(labelUTF8)[0]);
					initializer.label.byteCount.set(labelUTF8.length);
				} catch (UnsupportedEncodingException e) {
					// This line should never be reached as UTF-8 is guaranteed to be available.
					throw new AssertionError("Non conforming JVM");
				}
			}
			return new Glyph(engine, Library.createObject(engine.getNativeReference(), VO_INK_T.VO_Glyph.getValue(), new Pointer(initializer), initializer.getSize()));
		}
	}

	/**
	 * Construct a glyph from a character.
	 * <p>
	 * This overload is suitable for characters which do not closely fill the parallelogram. Otherwise, you should
	 * up use a less precise <code>create</code> function.
	 *
	 * @param engine the engine used to create the glyph
	 * @param character a valid character
	 * @param parallelogram a valid, non-empty parallelogram
	 * @param lines a valid combination of baseline, x height
	 * @return a new instance of glyph.
	 * @throws NullPointerException if engine, character, parallelogram or lines is <code>null</code>
	 * @throws IllegalStateException if engine is disposed
	 * @throws LimitExceededException if a resources limit would be exceeded by the construction
	 * @throws OutOfMemoryException if there is not enough memory to create the object
	 */
	public static final Glyph create(Engine engine, InputCharacter character, Parallelogram parallelogram, Lines lines) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		// No cast is needed here because only one five-argument overload exists.
		return create(engine, character, parallelogram, lines, null);
	}

	/**
	 * Construct a glyph from a character.
	 * <p>
	 * This overload is suitable when you use a label. This overload is suitable for characters which
	 * do not closely fill the parallelogram. Otherwise, you should up use a less precise
	 * <code>create</code> function.
	 *
	 * @param engine the engine used to create the glyph
	 * @param character a valid character
	 * @param parallelogram a valid, non-empty parallelogram
	 * @param lines a valid combination of baseline, x height
	 * @param label a string or <code>null</code>. If a valid string is provided, it
	 * becomes the default label of the new glyph
	 * @return a new instance of glyph.
	 * @throws NullPointerException if engine, character, parallelogram or lines is <code>null</code>
	 * @throws IllegalStateException if engine is disposed
	 * @throws LimitExceededException if a resources limit would be exceeded by the construction
	 * @throws OutOfMemoryException if there is not enough memory to create the object
	 */
	public static final Glyph create(Engine engine, InputCharacter character, Parallelogram parallelogram, Lines lines, String label) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
		// lines is checked last; its values are copied below, so later changes to the Lines object
		// do not affect the glyph.
		if (engine == null) {
			throw new NullPointerException("invalid parent engine: null is not allowed");
		} else if (character == null) {
			throw new NullPointerException("invalid character: null is not allowed");
		} else if (parallelogram == null) {
			throw new NullPointerException("invalid parallelogram: null is not allowed");
		} else if (lines == null) {
			throw new NullPointerException("invalid lines: null is not allowed");
		}

		{
			long cpp_ref_character = character.getNativeReference();
			voGlyphInitializer3 initializer = new voGlyphInitializer3();
			initializer.character.set(cpp_ref_character);
			initializer.parallelogram.copyFrom(parallelogram);
			// Baseline and x height are copied as two separate floats.
			initializer.lines.baseline.set(lines.getBaseline());
			initializer.lines.x_height.set(lines.getXHeight());
			initializer.charset.set(0L);
			if (label == null) {
				initializer.label.byteCount.set(0L);
			} else {
				try {
					byte[] labelUTF8 = label.getBytes("UTF-8");
					initializer.label.bytes.set(Int8.newArray(labelUTF8)[0]);
					initializer.label.byteCount.set(labelUTF8.length);
				} catch (UnsupportedEncodingException e) {
					// This line should never be reached as UTF-8 is guaranteed to be available.
					throw new AssertionError("Non conforming JVM");
				}
			}
			return new Glyph(engine, Library.createObject(engine.getNativeReference(), VO_INK_T.VO_Glyph.getValue(), new Pointer(initializer), initializer.getSize()));
		}
	}

	/**
	 * Get the default label of a glyph.
	 *
	 * @return the textual label of the glyph
	 */
	public final String getLabel() {
		return iGlyphInvoker.getLabel(this);
	}
	
	/**
	 * Get the parallelogram bounding the glyph.
	 *
	 * @return the parallelogram bounding the glyph
	 */
	public final Parallelogram getParallelogram() {
		return iGlyphInvoker.getParallelogram(this);
	}

	/**
	 * Check if a glyph possess a combination of x_height and baseline.
	 *
	 * @return true if the glyph has lines
	 */
	public final boolean hasLines() {
		return iGlyphInvoker.hasLines(this);
	}

	/**
	 * Get the combination of x_height and baseline of a glyph.
	 *
	 * @return the pair of lines
	 */
	public final Lines getLines() {
		// The result is only meaningful when hasLines reports true.
		return iGlyphInvoker.getLines(this);
	}

	/**
	 * Get the number of alternates.
	 *
	 * @return the number of alternates present in the glyph
	 */
	public final int getAlternateCount() {
		return iGlyphInvoker.getAlternateCount(this);
	}

	/**
	 * Get the alternate at position.
	 *
	 * @param index the index of the alternate to retrieve
	 * @return the alternate
	 */
	public final Alternate getAlternateAt(int index) {
		// The index is not checked on the Java side; the valid range comes from getAlternateCount.
		return iGlyphInvoker.getAlternateAt(this, index);
	}

	/**
	 * Package-private constructor: outside code obtains a Glyph only through the create methods.
	 */
	Glyph(Engine parent, long cpp_ref) throws NullPointerException, IllegalArgumentException {
		super(parent, cpp_ref);
	}
}
