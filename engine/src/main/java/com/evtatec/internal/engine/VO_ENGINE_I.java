package com.evtatec.internal.engine;

/**
 * Interface identifiers for the engine core; the invokers pass them to Library.getInterface.
 */
public final class VO_ENGINE_I extends TypeSafeEnum
{
   /**
    * Only this constant has an explicit value; the rest follow in declaration order, so new ones
    * belong at the end.
    */
   public final static VO_ENGINE_I VO_IUserObject           = new VO_ENGINE_I(100);
   public final static VO_ENGINE_I VO_ICharset              = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IIterator             = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IInput                = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IStructuredInput      = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IFloatStructuredInput = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IInputCharacter       = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IHistoryManager       = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IVersionable          = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_IAttachTarget         = new VO_ENGINE_I();
   public final static VO_ENGINE_I VO_ICompilable           = new VO_ENGINE_I();

   private final static long serialVersionUID = 1L;

   private VO_ENGINE_I()
   {
      // do nothing
   }

   private VO_ENGINE_I(final int value)
   {
      super(value);
   }
}
