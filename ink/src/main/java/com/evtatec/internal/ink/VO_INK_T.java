/*
 * Type-safe enumeration of ink object type codes; ServiceInitializer registers each constant's
 * value with EngineObjectFactory against a Java class.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_INK_T extends TypeSafeEnum
{
   /**
    * The value 3100 is set only here. Later constants use the no-arg constructor, which leaves
    * their values to TypeSafeEnum, and they are built in the order written.
    */
   public final static VO_INK_T VO_InkStrokeFormat        = new VO_INK_T(3100); // VO_InkStrokeFormat
   public final static VO_INK_T VO_InkStrokeFormatBuilder = new VO_INK_T(); // VO_InkStrokeFormatBuilder
   public final static VO_INK_T VO_InkStroke              = new VO_INK_T(); // VO_InkStroke
   public final static VO_INK_T VO_InkStrokeBuilder       = new VO_INK_T(); // VO_InkStrokeBuilder
   public final static VO_INK_T VO_Ink                    = new VO_INK_T(); // VO_Ink
   public final static VO_INK_T VO_InkIntervals           = new VO_INK_T(); // VO_InkIntervals
   public final static VO_INK_T VO_InkSegment             = new VO_INK_T(); // VO_InkSegment
   public final static VO_INK_T VO_InkSelection           = new VO_INK_T(); // VO_InkSelection
   public final static VO_INK_T VO_InkTagIterator         = new VO_INK_T(); // VO_InkTagIterator
   public final static VO_INK_T VO_Glyph                  = new VO_INK_T(); // VO_Glyph
   public final static VO_INK_T VO_ArcPrimitive           = new VO_INK_T(); // VO_ArcPrimitive
   public final static VO_INK_T VO_LinePrimitive          = new VO_INK_T(); // VO_LinePrimitive

   private final static long serialVersionUID = 1L;

   private VO_INK_T()
   {
      // do nothing
   }

   /**
    * Takes an explicit value and is used only for the first constant.
    */
   private VO_INK_T(final int value)
   {
      super(value);
   }
}
