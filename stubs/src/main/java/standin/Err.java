package standin;

/**
 * Stand-in for the native engine library: the engine's error codes (the binding's VO_ENGINE_ERR).
 * 0 means no error.
 */
public final class Err
{
  public static final int INVALID_ARGUMENT = 1;
  public static final int INVALID_OPERATION = 2;
  public static final int INVALID_STATE = 3;
  public static final int RUNTIME_ERROR = 4;
  public static final int NO_SUCH_REFERENCE = 5;
  public static final int NO_SUCH_ENGINE = 6;
  public static final int NO_SUCH_OBJECT = 7;
  public static final int INVALID_VERSION = 8;
  public static final int INVALID_CERTIFICATE = 9;
  public static final int INDEX_OUT_OF_BOUNDS = 10;
  public static final int INVALID_OBJECT = 11;
  public static final int INVALID_OPTION = 12;
  public static final int INVALID_SIZE = 13;
  public static final int NO_SUCH_ELEMENT = 14;
  public static final int INVALID_USER_BUFFER = 15;
  public static final int INVALID_CALLBACK = 16;
  public static final int NO_SUCH_TYPE = 17;
  public static final int TYPE_NOT_CONCRETE = 18;
  public static final int NO_SUCH_CONSTRUCTOR = 19;
  public static final int NO_SUCH_INTERFACE = 20;
  public static final int NO_SUCH_PROPERTY = 21;
  public static final int READ_ONLY_PROPERTY = 22;
  public static final int UNSUPPORTED_SERIALIZATION = 23;
  public static final int LIMIT_EXCEEDED = 24;
  public static final int NOT_COMPILED = 25;
  public static final int MODIFICATION_ACCESS_DENIED = 26;
  public static final int UNMATCHED_INPUT_UNIT = 27;
  public static final int OUT_OF_MEMORY = 28;
  public static final int IO_FAILURE = 29;
  public static final int PREMATURE_END_OF_DATA = 30;
  public static final int INTERNAL_ERROR = 31;
  public static final int CANCELED = 32;
  public static final int NO_SUCH_FILE = 33;

  private Err()
  {
  }
}
