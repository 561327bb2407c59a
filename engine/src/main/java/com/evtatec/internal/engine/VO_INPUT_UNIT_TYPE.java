package com.evtatec.internal.engine;

/**
 * Input unit kinds sent to the structured input functions; InputUnit copies these values.
 */
public final class VO_INPUT_UNIT_TYPE extends TypeSafeEnum
{
   /**
    * All constants use the no-argument constructor, so their values are 0 to 3 in declaration
    * order.
    */
   public final static VO_INPUT_UNIT_TYPE VO_CHAR             = new VO_INPUT_UNIT_TYPE();
   public final static VO_INPUT_UNIT_TYPE VO_WORD             = new VO_INPUT_UNIT_TYPE();
   public final static VO_INPUT_UNIT_TYPE VO_SINGLE_LINE_TEXT = new VO_INPUT_UNIT_TYPE();
   public final static VO_INPUT_UNIT_TYPE VO_MULTI_LINE_TEXT  = new VO_INPUT_UNIT_TYPE();

   private final static long serialVersionUID = 1L;

   private VO_INPUT_UNIT_TYPE()
   {
      // do nothing
   }
}
