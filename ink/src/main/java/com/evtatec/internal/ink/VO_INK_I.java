/*
 * Type-safe enumeration of interface identifiers for the ink module; IPrimitiveInvoker passes
 * VO_IPrimitive's value to Library.getInterface.
 */
package com.evtatec.internal.ink;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_INK_I extends TypeSafeEnum
{
   /**
    * Only this first constant gets an explicit value, 3120. The others use the no-arg constructor,
    * so their values are left to TypeSafeEnum, and static fields are created in declaration order,
    * so moving a line changes when its constant is built.
    */
   public final static VO_INK_I VO_ISelectionChangeListener = new VO_INK_I(3120);
   public final static VO_INK_I VO_ISelection               = new VO_INK_I(); // VO_ISelection
   public final static VO_INK_I VO_IInkStrokeFormat         = new VO_INK_I();
   public final static VO_INK_I VO_IInkStrokeFormatBuilder  = new VO_INK_I();
   public final static VO_INK_I VO_IInkStroke               = new VO_INK_I();
   public final static VO_INK_I VO_IInkStrokeBuilder        = new VO_INK_I();
   public final static VO_INK_I VO_IInk                     = new VO_INK_I();
   public final static VO_INK_I VO_IInkIntervals            = new VO_INK_I();
   public final static VO_INK_I VO_IInkStrokeSet            = new VO_INK_I();
   public final static VO_INK_I VO_IInkSelection            = new VO_INK_I();
   public final static VO_INK_I VO_IGeometry                = new VO_INK_I();
   public final static VO_INK_I VO_IInkTagIterator          = new VO_INK_I();
   public final static VO_INK_I VO_IInkUpdateListener       = new VO_INK_I();
   public final static VO_INK_I VO_IGlyph                   = new VO_INK_I();
   public final static VO_INK_I VO_IPrimitive               = new VO_INK_I();

   private final static long serialVersionUID = 1L;

   private VO_INK_I()
   {
      // do nothing
   }

   /**
    * Used only by the first constant to fix its value.
    */
   private VO_INK_I(final int value)
   {
      super(value);
   }
}
