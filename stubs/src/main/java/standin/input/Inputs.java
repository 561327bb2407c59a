package standin.input;

import standin.Core;
import standin.Type;

/**
 * Stand-in for the native engine library: the input types beside the core's VO_Input (the
 * binding's VO_ENGINE_T and VO_ENGINE_I): structured inputs, float structured inputs and input
 * characters. The five deprecated input kinds are declared, so the binding can name them, but
 * nothing creates them.
 */
public final class Inputs
{
  public static final int VO_StructuredInput = 7;
  public static final int VO_FloatStructuredInput = 11;
  public static final int VO_InputCharacter = 14;

  public static final int VO_IStructuredInput = 104;
  public static final int VO_IFloatStructuredInput = 105;
  public static final int VO_IInputCharacter = 106;

  /**
   * VO_Input + 2 to + 4, and VO_FloatStructuredInput + 1 and + 2.
   */
  private static final int[] DEPRECATED_INPUTS = { 8, 9, 10 };
  private static final int[] DEPRECATED_FLOAT_INPUTS = { 12, 13 };

  public static void register()
  {
    Type.define( VO_StructuredInput, Core.VO_Input, "Engine", VO_IStructuredInput );
    Type.define( VO_FloatStructuredInput, VO_StructuredInput, "Engine", VO_IFloatStructuredInput ).creator( FloatStructuredInputObject::new ).reader( FloatStructuredInputObject::read ).printable();
    for( int id : DEPRECATED_INPUTS )
      Type.define( id, Core.VO_Input, "Engine" );
    for( int id : DEPRECATED_FLOAT_INPUTS )
      Type.define( id, VO_FloatStructuredInput, "Engine" );
    Type.define( VO_InputCharacter, Core.VO_EngineObject, "Engine", VO_IInputCharacter ).creator( InputCharacterObject::new ).reader( InputCharacterObject::read ).printable();

    StructuredInputObject.register();
    FloatStructuredInputObject.register();
    InputCharacterObject.register();
  }

  private Inputs()
  {
  }
}
