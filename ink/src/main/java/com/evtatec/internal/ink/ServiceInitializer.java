/*
 * Maps each ink type code from VO_INK_T to the Java class that EngineObjectFactory should use for
 * it, doing all twelve registrations in a static initializer. Callers start that work by calling
 * initialize(), whose empty body is enough because invoking a static method initializes the class.
 * Each class is loaded by name through classForName, which also initializes it. A missing class
 * surfaces as NoClassDefFoundError.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.EngineObjectFactory;

public final class ServiceInitializer
{
   /**
    * Cached Class for each registration; the ternary in the static block loads by name only while
    * the field is still null.
    */
   static Class<?> inkStrokeFormatClass;
   static Class<?> inkStrokeFormatBuilderClass;
   static Class<?> inkStrokeClass;
   static Class<?> inkStrokeBuilderClass;
   static Class<?> inkClass;
   static Class<?> inkIntervalsClass;
   static Class<?> inkSegmentClass;
   static Class<?> inkSelectionClass;
   static Class<?> inkTagIteratorClass;
   static Class<?> glyphClass;
   static Class<?> arcPrimitiveClass;
   static Class<?> linePrimitiveClass;

   /**
    * Runs once, at class initialization, and each line pairs a VO_INK_T value with its class. If
    * any class fails to load, the error escapes initialization, and later uses of
    * ServiceInitializer fail with NoClassDefFoundError.
    */
   static
   {
      EngineObjectFactory.register(VO_INK_T.VO_InkStrokeFormat.getValue(), inkStrokeFormatClass == null ? (inkStrokeFormatClass = classForName("com.evtatec.ink.InkStrokeFormat")) : inkStrokeFormatClass);
      EngineObjectFactory.register(VO_INK_T.VO_InkStrokeFormatBuilder.getValue(), inkStrokeFormatBuilderClass == null ? (inkStrokeFormatBuilderClass = classForName("com.evtatec.ink.InkStrokeFormatBuilder")) : inkStrokeFormatBuilderClass);
      EngineObjectFactory.register(VO_INK_T.VO_InkStroke.getValue(), inkStrokeClass == null ? (inkStrokeClass = classForName("com.evtatec.ink.InkStroke")) : inkStrokeClass);
      EngineObjectFactory.register(VO_INK_T.VO_InkStrokeBuilder.getValue(), inkStrokeBuilderClass == null ? (inkStrokeBuilderClass = classForName("com.evtatec.ink.InkStrokeBuilder")) : inkStrokeBuilderClass);
      EngineObjectFactory.register(VO_INK_T.VO_Ink.getValue(), inkClass == null ? (inkClass = classForName("com.evtatec.ink.Ink")) : inkClass);
      EngineObjectFactory.register(VO_INK_T.VO_InkIntervals.getValue(), inkIntervalsClass == null ? (inkIntervalsClass = classForName("com.evtatec.ink.InkIntervals")) : inkIntervalsClass);
      EngineObjectFactory.register(VO_INK_T.VO_InkSegment.getValue(), inkSegmentClass == null ? (inkSegmentClass = classForName("com.evtatec.ink.InkSegment")) : inkSegmentClass);
      EngineObjectFactory.register(VO_INK_T.VO_InkSelection.getValue(), inkSelectionClass == null ? (inkSelectionClass = classForName("com.evtatec.ink.InkSelection")) : inkSelectionClass);
      EngineObjectFactory.register(VO_INK_T.VO_InkTagIterator.getValue(), inkTagIteratorClass == null ? (inkTagIteratorClass = classForName("com.evtatec.ink.InkTagIterator")) : inkTagIteratorClass);
      EngineObjectFactory.register(VO_INK_T.VO_Glyph.getValue(), glyphClass == null ? (glyphClass = classForName("com.evtatec.ink.Glyph")) : glyphClass);
      EngineObjectFactory.register(VO_INK_T.VO_ArcPrimitive.getValue(), arcPrimitiveClass == null ? (arcPrimitiveClass = classForName("com.evtatec.ink.ArcPrimitive")) : arcPrimitiveClass);
      EngineObjectFactory.register(VO_INK_T.VO_LinePrimitive.getValue(), linePrimitiveClass == null ? (linePrimitiveClass = classForName("com.evtatec.ink.LinePrimitive")) : linePrimitiveClass);
   }

   private ServiceInitializer()
   {
      // all members are static
   }

   /**
    * A second call does nothing, since a class is initialized only once per class loader.
    */
   public final static void initialize()
   {
      // ensure static initializer is called
   }

   /**
    * Single-argument Class.forName uses the caller's class loader and initializes the loaded
    * class. A ClassNotFoundException becomes an unchecked NoClassDefFoundError that keeps it as
    * the cause, so the static block needs no try/catch.
    */
   static Class<?> classForName(final String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (final ClassNotFoundException exc)
      {
         final NoClassDefFoundError err = new NoClassDefFoundError();
         err.initCause(exc);
         throw err;
      }
   }
}
