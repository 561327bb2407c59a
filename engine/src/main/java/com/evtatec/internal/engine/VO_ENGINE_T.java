package com.evtatec.internal.engine;

/**
 * Type identifiers for the engine core objects; ServiceInitializer registers most of them with
 * their Java class.
 */
public final class VO_ENGINE_T extends TypeSafeEnum
{
   /**
    * VO_Engine anchors the block. 0 is left unused, so no type id is ever 0.
    */
   public final static VO_ENGINE_T VO_Engine               = new VO_ENGINE_T(1);
   public final static VO_ENGINE_T VO_EngineObject         = new VO_ENGINE_T();
   public final static VO_ENGINE_T VO_UserObject           = new VO_ENGINE_T();
   public final static VO_ENGINE_T VO_Charset              = new VO_ENGINE_T();
   public final static VO_ENGINE_T VO_Iterator             = new VO_ENGINE_T();
   public final static VO_ENGINE_T VO_Input                = new VO_ENGINE_T();
   public final static VO_ENGINE_T VO_StructuredInput      = new VO_ENGINE_T();
   /**
    * 8, 9 and 10 (VO_Input + 2 to + 4) belong to the deprecated input kinds, which
    * ServiceInitializer registers by offset, so this value is explicit.
    */
   public final static VO_ENGINE_T VO_FloatStructuredInput = new VO_ENGINE_T(11);
   /**
    * 12 and 13 (VO_FloatStructuredInput + 1 and + 2) are deprecated input kinds as well.
    */
   public final static VO_ENGINE_T VO_InputCharacter       = new VO_ENGINE_T(14);
   public final static VO_ENGINE_T VO_HistoryManager       = new VO_ENGINE_T();

   private final static long serialVersionUID = 1L;

   private VO_ENGINE_T()
   {
      // do nothing
   }

   private VO_ENGINE_T(final int value)
   {
      super(value);
   }
}
