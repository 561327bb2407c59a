/*
 * Defines the engine error codes as TypeSafeEnum constants, one static field per code. Static
 * initialization runs the fields in declaration order, so each no-argument constructor call takes
 * the value after the constant created just before it, and only VO_NO_ERROR sets its value
 * explicitly. Because a value comes from position, inserting, removing or reordering a field
 * shifts every code below it. Lookup by number goes through TypeSafeEnum.valueOf, and two
 * constants are equal only when both class and value match.
 */
package com.evtatec.internal.engine;

/**
 * Native error codes; ServiceInitializer maps each one to the exception class thrown for it.
 */
public final class VO_ENGINE_ERR extends TypeSafeEnum
{
   /**
    * 0 means no error: Library.getError(engine, false) returns quietly on it. The codes after it
    * follow in declaration order, 1 to 33, and must stay below 0x10000 because other services OR
    * their own bits above them.
    */
   public final static VO_ENGINE_ERR VO_NO_ERROR                   = new VO_ENGINE_ERR(0);
   /**
    * First constant built without a value; the list for this class already holds VO_NO_ERROR, so
    * this one takes 0 + 1 = 1.
    */
   public final static VO_ENGINE_ERR VO_INVALID_ARGUMENT           = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_OPERATION          = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_STATE              = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_RUNTIME_ERROR              = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_REFERENCE          = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_ENGINE             = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_OBJECT             = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_VERSION            = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_CERTIFICATE        = new VO_ENGINE_ERR();
   /**
    * Tenth after VO_NO_ERROR, so its value is 10.
    */
   public final static VO_ENGINE_ERR VO_INDEX_OUT_OF_BOUNDS        = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_OBJECT             = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_OPTION             = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_SIZE               = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_ELEMENT            = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_USER_BUFFER        = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INVALID_CALLBACK           = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_TYPE               = new VO_ENGINE_ERR();
   /**
    * Counting on from VO_INVALID_ARGUMENT at 1, this is the eighteenth code, so its value is 18.
    */
   public final static VO_ENGINE_ERR VO_TYPE_NOT_CONCRETE          = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_CONSTRUCTOR        = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_INTERFACE          = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NO_SUCH_PROPERTY           = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_READ_ONLY_PROPERTY         = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_UNSUPPORTED_SERIALIZATION  = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_LIMIT_EXCEEDED             = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_NOT_COMPILED               = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_MODIFICATION_ACCESS_DENIED = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_UNMATCHED_INPUT_UNIT       = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_OUT_OF_MEMORY              = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_IO_FAILURE                 = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_PREMATURE_END_OF_DATA      = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_INTERNAL_ERROR             = new VO_ENGINE_ERR();
   public final static VO_ENGINE_ERR VO_CANCELED                   = new VO_ENGINE_ERR();
   /**
    * Last constant, value 33; a code appended after it would get 34.
    */
   public final static VO_ENGINE_ERR VO_NO_SUCH_FILE               = new VO_ENGINE_ERR();

   private final static long serialVersionUID = 1L;

   /**
    * Gets no value here: TypeSafeEnum reads the last constant registered for this class and adds
    * one, under a lock on its shared map.
    */
   private VO_ENGINE_ERR()
   {
      // do nothing
   }

   /**
    * Used only for VO_NO_ERROR; any constant built with it afterwards would restart the count from
    * its own value.
    */
   private VO_ENGINE_ERR(final int value)
   {
      super(value);
   }
}
