package standin;

/**
 * Stand-in for the native engine library: declares every type and interface the stand-in serves,
 * part by part, once, before the first entry point runs.
 */
public final class Registry
{
  private static boolean loaded;

  public static synchronized void load()
  {
    if( loaded )
      return;
    loaded = true;
    Core.register();
    standin.input.Inputs.register();
    standin.json.JsonPart.register();
    standin.keyboard.Keyboard.register();
    standin.prediction.Prediction.register();
    standin.analyzer.Analyzer.register();
    standin.configuration.ConfigurationManager.register();
    standin.ink.InkPart.register();
  }

  private Registry()
  {
  }
}
