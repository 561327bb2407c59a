/*
 * Wraps the native glyph interface for Java callers. Each public method takes the engine handle
 * and the glyph handle from an EngineObject, looks up the glyph interface, fills a ParameterList
 * subclass and invokes one numbered interface function. It then turns the native result into Java
 * values: a String, a Parallelogram, Glyph.Lines, Glyph.Alternate, a count or a flag. A false
 * boolean result, a -1 result or a negative count is handed to Library.getError. The two methods
 * that return text make two passes: one to learn the size of the label and one to fill it. Only
 * static constants persist between calls.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.geometry.Parallelogram;
import com.evtatec.ink.Glyph;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voParallelogram;

import java.io.UnsupportedEncodingException;

final public class IGlyphInvoker
{
  /**
   * Interface identifier, resolved on the glyph at the start of every call; nothing here caches
   * the engine or interface handle, so each call works on the object's current native reference.
   */
  static private final int IFACE = VO_INK_I.VO_IGlyph.getValue();

  /**
   * Slot numbers of the functions within the glyph interface, passed as the function selector to
   * the Library invoke calls; they must stay in step with the order of the native interface's
   * functions.
   */
  static private final int GET_LABEL            = 0;
  static private final int GET_PARALLELOGRAM    = 1;
  static private final int HAS_LINES            = 2;
  static private final int GET_LINES            = 3;
  static private final int GET_ALTERNATE_COUNT  = 4;
  static private final int GET_ALTERNATE_AT     = 5;

  public final String getLabel(EngineObject ref) {

    final long engine = ref.getEngine().getNativeReference();
    final long glyph = ref.getNativeReference();
    final long iface = Library.getInterface(engine, glyph, IFACE);

    final voString string = new voString();
    // With a zero byte count and no buffer attached, the first call only sizes the label, and the
    // code then reads byteCount as the label's length in bytes.
    string.byteCount.set(0l);

    final GetLabelParameters arg = new GetLabelParameters();
    arg.engine.set(engine);
    arg.target.set(glyph);
    // The charset is passed as 0 in both passes, and the bytes returned are decoded as UTF-8
    // below.
    arg.charset.set(0l);
    arg.string.set(string);

    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_LABEL, arg)) {
      Library.getError(engine);
    }

    // Example: a 5-byte label gives count 5, so a 5-element Int8 buffer is allocated and the
    // second call fills it; a count of 0 returns an empty string without a second call.
    final int count = (int)string.byteCount.get();
    if (count == 0) {
      return "";
    }
    else {
      final Int8[] buffer = Int8.newArray(count);
      // Points the string at the buffer's first element so that the second call writes all count
      // bytes into the contiguous array; byteCount still holds the count from the first pass.
      string.bytes.set(buffer[0]);
      if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_LABEL, arg)) {
        Library.getError(engine);
      }
      try {
        return new String(Int8.toByteArray(buffer), "UTF-8");
      } 
      catch(UnsupportedEncodingException e) {
        throw new AssertionError("unreachable code");
      }
    }
  }

  public final Parallelogram getParallelogram(EngineObject ref) {

    final long engine = ref.getEngine().getNativeReference();
    final long glyph = ref.getNativeReference();
    final long iface = Library.getInterface(engine, glyph, IFACE);

    final voParallelogram parallelogram = new voParallelogram();

    final GetParallelogramParameters arg = new GetParallelogramParameters();
    arg.engine.set(engine);
    arg.target.set(glyph);
    arg.parallelogram.set(parallelogram);

    // The native call fills the voParallelogram in place, and it is converted to the public type
    // only after the result has been checked.
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_PARALLELOGRAM, arg)) {
      Library.getError(engine);
    }
    return parallelogram.toParallelogram();
  }

  public final boolean hasLines(EngineObject ref) {

    final long engine = ref.getEngine().getNativeReference();
    final long glyph = ref.getNativeReference();
    final long iface = Library.getInterface(engine, glyph, IFACE);

    final HasLinesParameters arg = new HasLinesParameters();
    arg.engine.set(engine);
    arg.target.set(glyph);

    // HAS_LINES returns an int rather than a boolean: -1 means failure, 1 means true and any other
    // value means false, so a result of 0 returns false.
    final int res = Library.invokeIntInterfaceFunction(engine, iface, HAS_LINES, arg);
    if (res == -1) {
      Library.getError(engine);
    }
    return (res == 1);
  }

  public final Glyph.Lines getLines(EngineObject ref) {

    final long engine = ref.getEngine().getNativeReference();
    final long glyph = ref.getNativeReference();
    final long iface = Library.getInterface(engine, glyph, IFACE);

    final voGlyphLines lines = new voGlyphLines();

    final GetLinesParameters arg = new GetLinesParameters();
    arg.engine.set(engine);
    arg.target.set(glyph);
    arg.lines.set(lines);

    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_LINES, arg)) {
      Library.getError(engine);
    }
    // Baseline and x-height are read from the voGlyphLines struct that the call above filled.
    return new Glyph.Lines(lines.baseline.get(), lines.x_height.get());
  }

  public final int getAlternateCount(EngineObject ref) {

    final long engine = ref.getEngine().getNativeReference();
    final long glyph = ref.getNativeReference();
    final long iface = Library.getInterface(engine, glyph, IFACE);

    final GetAlternateCountParameters arg = new GetAlternateCountParameters();
    arg.engine.set(engine);
    arg.target.set(glyph);

    // Only a negative count signals failure; zero and positive counts are returned unchanged.
    final int count = Library.invokeIntInterfaceFunction(engine, iface, GET_ALTERNATE_COUNT, arg);
    if (count < 0) {
      Library.getError(engine);
    }
    return count;
  }

  public final Glyph.Alternate getAlternateAt(EngineObject ref, int index) {

    final long engine = ref.getEngine().getNativeReference();
    final long glyph = ref.getNativeReference();
    final long iface = Library.getInterface(engine, glyph, IFACE);

    // The native call writes a float through probability, which is read only after the label has
    // been fetched.
    final Float32 probability = new Float32();
    final voString string = new voString();
    string.byteCount.set(0l);

    final GetAlternateAtParameters arg = new GetAlternateAtParameters();
    arg.engine.set(engine);
    arg.target.set(glyph);
    // The index goes to the native side as given, with no range check on the Java side.
    arg.index.set(index);
    arg.probability.set(probability);
    arg.charset.set(0l);
    arg.string.set(string);

    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_ALTERNATE_AT, arg)) {
      Library.getError(engine);
    }

    // Same two-pass read as getLabel: the first call sizes the label, and the second call fills it
    // and writes probability again.
    final int count = (int)string.byteCount.get();
    final String label;
    if (count == 0) {
      label = "";
    }
    else {
      final Int8[] buffer = Int8.newArray(count);
      string.bytes.set(buffer[0]);
      if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_ALTERNATE_AT, arg)) {
        Library.getError(engine);
      }
      try {
        label = new String(Int8.toByteArray(buffer), "UTF-8");
      } 
      catch(UnsupportedEncodingException e) {
        throw new AssertionError("unreachable code");
      }
    }
    // The probability is read after the last call, so it holds the second pass's value when the
    // label is non-empty and the first pass's value when it is empty.
    return new Glyph.Alternate(label, probability.get());
  }

  /**
   * Each parameter list declares engine and target first, then the function-specific arguments,
   * each field constructed with this list; the trailing comments name the native type a Pointer
   * field refers to.
   */
  static private final class GetLabelParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);

    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer string = new Pointer(this); // voString*
  }

  static private final class GetParallelogramParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);

    final Pointer parallelogram = new Pointer(this); // voParallelogram*
  }

  static private final class HasLinesParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  static private final class GetLinesParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);

    final Pointer lines = new Pointer(this); // voGlyphLines*
  }

  static private final class GetAlternateCountParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  /**
   * The Pointer fields carry the addresses of the Float32 and voString created in getAlternateAt,
   * so the native function writes the probability and label bytes into those objects.
   */
  static private final class GetAlternateAtParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);

    final Int32 index = new Int32(this);

    final Pointer probability = new Pointer(this); // float*

    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer string = new Pointer(this); // voString*
  }
}
