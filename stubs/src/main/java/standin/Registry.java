package standin;

/**
 * Stand-in for the native engine library: declares every type and interface the stand-in serves,
 * part by part, once, before the first entry point runs.
 */
final class Registry
{
  private static boolean loaded;

  static synchronized void load()
  {
    if( loaded )
      return;
    loaded = true;
    Core.register();
    standin.input.Inputs.register();
    standin.json.JsonPart.register();
    standin.keyboard.Keyboard.register();
    standin.prediction.Prediction.register();
    standin.ink.InkPart.register();
  }

  private Registry()
  {
  }
}
