package standin;

/**
 * Stand-in for the native engine library: the core types and interfaces (the binding's
 * VO_ENGINE_T, VO_ENGINE_I and the print formatters of VO_IO_T / VO_IO_I).
 */
public final class Core
{
  public static final int VO_Engine = 1;
  public static final int VO_EngineObject = 2;
  public static final int VO_UserObject = 3;
  public static final int VO_Charset = 4;
  public static final int VO_Iterator = 5;
  public static final int VO_Input = 6;

  public static final int VO_IUserObject = 100;
  public static final int VO_ICharset = 101;
  public static final int VO_IIterator = 102;
  public static final int VO_IInput = 103;
  public static final int VO_IAttachTarget = 109;

  public static final int VO_PrintFormatter = 205;
  public static final int VO_StringPrintFormatter = 206;
  public static final int VO_IPrintFormatter = 215;
  public static final int VO_IStringPrintFormatter = 216;

  /**
   * The interface id the binding asks for to learn whether the print formatter can print a type.
   */
  public static final int PRINTABLE = 224;

  static void register()
  {
    Type.define( VO_Engine, 0, "Engine" );
    Type.define( VO_EngineObject, 0, "Engine" );
    Type.define( VO_UserObject, VO_EngineObject, "Engine", VO_IUserObject ).initializer( UserObject::new );
    Type.define( VO_Charset, VO_EngineObject, "Engine", VO_ICharset ).initializer( CharsetObject::create ).reader( CharsetObject::read ).printable();
    Type.define( VO_Iterator, VO_EngineObject, "Engine", VO_IIterator );
    Type.define( VO_Input, VO_EngineObject, "Engine", VO_IInput );
    Type.define( VO_PrintFormatter, VO_EngineObject, "IO", VO_IPrintFormatter );
    Type.define( VO_StringPrintFormatter, VO_PrintFormatter, "IO", VO_IStringPrintFormatter ).initializer( PrintFormatter::new );

    UserObject.register();
    CharsetObject.register();
    IteratorObject.register();
    InputObject.register();
    AttachTarget.register();
    PrintFormatter.register();
  }

  private Core()
  {
  }
}
