/*
 * Fills two registries while the class is initialized. EngineObjectFactory gets a Java class for
 * each native object type id, and ExceptionFactory gets an exception class for each native error
 * code. Each class is found by name through loadClass and cached in a matching static field before
 * it is registered. The work runs only when the class is first initialized, for example by calling
 * initialize. A name that cannot be found stops the rest of the block with a NoClassDefFoundError,
 * and the JVM then refuses to initialize this class again in that class loader.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.configurationmanager.VO_CONFIGURATIONMANAGER_T;
import com.evtatec.internal.json.VO_JSON_T;

public final class ServiceInitializer
{
  /**
   * Each field caches the Class handed to one registration and is visible across the package.
   * Every field starts null and is set by the first registration that needs it, so a class shared
   * by several ids is looked up once.
   */
  static Class charsetClass;
  static Class inputClass;
  static Class structuredInputClass;
  static Class floatStructuredInputClass;
  static Class deprecatedInputClass;
  static Class inputCharacterClass;
  static Class historyManagerClass;
  static Class jsonClass;
  static Class jsonObjectIteratorClass;
  static Class configurationManagerClass;
  static Class configurerClass;
  static Class illegalArgumentExceptionClass;
  static Class invalidOperationExceptionClass;
  static Class illegalStateExceptionClass;
  static Class runtimeErrorExceptionClass;
  static Class noSuchReferenceExceptionClass;
  static Class noSuchEngineExceptionClass;
  static Class noSuchObjectExceptionClass;
  static Class invalidVersionExceptionClass;
  static Class invalidCertificateExceptionClass;
  static Class indexOutOfBoundsExceptionClass;
  static Class invalidObjectExceptionClass;
  static Class invalidOptionExceptionClass;
  static Class invalidSizeExceptionClass;
  static Class noSuchElementExceptionClass;
  static Class invalidUserBufferExceptionClass;
  static Class invalidCallbackExceptionClass;
  static Class noSuchTypeExceptionClass;
  static Class typeNotConcreteExceptionClass;
  static Class noSuchConstructorExceptionClass;
  static Class noSuchInterfaceExceptionClass;
  static Class noSuchPropertyExceptionClass;
  static Class readOnlyPropertyExceptionClass;
  static Class unsupportedSerializationExceptionClass;
  static Class limitExceededExceptionClass;
  static Class notCompiledExceptionClass;
  static Class modificationAccessDeniedExceptionClass;
  static Class unmatchedInputUnitExceptionClass;
  static Class outOfMemoryExceptionClass;
  static Class ioFailureExceptionClass;
  static Class prematureEndOfDataExceptionClass;
  static Class internalErrorExceptionClass;
  static Class canceledExceptionClass;
  static Class noSuchFileExceptionClass;

  // Maps native type ids to their Java classes and native error codes to their exception classes.
  static
  {
    // Every argument below uses the same idiom. If the field is still null, loadClass finds the
    // name, and the assignment both stores the class and yields it; otherwise the cached class is
    // passed unchanged. Class.forName also initializes the class it finds, so the static
    // initializers of the registered classes run here, inside this block.
    EngineObjectFactory.register(VO_ENGINE_T.VO_Charset.getValue(),
      charsetClass == null ? (charsetClass = loadClass("com.evtatec.engine.Charset")) : charsetClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_Input.getValue(),
      inputClass == null ? (inputClass = loadClass("com.evtatec.engine.Input")) : inputClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_StructuredInput.getValue(),
      structuredInputClass == null ? (structuredInputClass = loadClass("com.evtatec.engine.StructuredInput")) : structuredInputClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_FloatStructuredInput.getValue(),
      floatStructuredInputClass == null ? (floatStructuredInputClass = loadClass("com.evtatec.engine.FloatStructuredInput")) : floatStructuredInputClass);
    // Five ids share DeprecatedInput: one and two past VO_FloatStructuredInput, and two, three and
    // four past VO_Input. If VO_Input had the value n, ids n+2, n+3 and n+4 would all map to this
    // same class. Only this first use loads it; the four after it find deprecatedInputClass
    // already set.
    EngineObjectFactory.register(VO_ENGINE_T.VO_FloatStructuredInput.getValue() + 1,
            deprecatedInputClass == null ? (deprecatedInputClass = loadClass("com.evtatec.internal.engine.DeprecatedInput")) : deprecatedInputClass);
    // The cache is set just above, so this line and the three after it pass the stored class
    // without a second lookup.
    EngineObjectFactory.register(VO_ENGINE_T.VO_FloatStructuredInput.getValue() + 2,
      deprecatedInputClass == null ? (deprecatedInputClass = loadClass("com.evtatec.internal.engine.DeprecatedInput")) : deprecatedInputClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_Input.getValue() + 2,
      deprecatedInputClass == null ? (deprecatedInputClass = loadClass("com.evtatec.internal.engine.DeprecatedInput")) : deprecatedInputClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_Input.getValue() + 3,
      deprecatedInputClass == null ? (deprecatedInputClass = loadClass("com.evtatec.internal.engine.DeprecatedInput")) : deprecatedInputClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_Input.getValue() + 4,
      deprecatedInputClass == null ? (deprecatedInputClass = loadClass("com.evtatec.internal.engine.DeprecatedInput")) : deprecatedInputClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_InputCharacter.getValue(),
      inputCharacterClass == null ? (inputCharacterClass = loadClass("com.evtatec.engine.InputCharacter")) : inputCharacterClass);
    EngineObjectFactory.register(VO_ENGINE_T.VO_HistoryManager.getValue(),
      historyManagerClass == null ? (historyManagerClass = loadClass("com.evtatec.engine.HistoryManager")) : historyManagerClass);

    // These ids come from VO_JSON_T, and the two after them come from VO_CONFIGURATIONMANAGER_T,
    // yet they go into the same EngineObjectFactory registry as the engine ids above.
    EngineObjectFactory.register(VO_JSON_T.VO_Json.getValue(),
      jsonClass == null ? (jsonClass = loadClass("com.evtatec.json.Json")) : jsonClass);
    EngineObjectFactory.register(VO_JSON_T.VO_JsonObjectIterator.getValue(),
      jsonObjectIteratorClass == null ? (jsonObjectIteratorClass = loadClass("com.evtatec.json.JsonObjectIterator")) : jsonObjectIteratorClass);

    EngineObjectFactory.register(VO_CONFIGURATIONMANAGER_T.VO_ConfigurationManager.getValue(),
      configurationManagerClass == null ? (configurationManagerClass = loadClass("com.evtatec.configurationmanager.ConfigurationManager")) : configurationManagerClass);
    EngineObjectFactory.register(VO_CONFIGURATIONMANAGER_T.VO_Configurer.getValue(),
      configurerClass == null ? (configurerClass = loadClass("com.evtatec.configurationmanager.Configurer")) : configurerClass);
    
    // The error code mappings come after every type mapping, so a class that fails to load above
    // leaves no error code registered. Four codes map to standard exceptions:
    // IllegalArgumentException, IllegalStateException, IndexOutOfBoundsException and
    // NoSuchElementException. The rest map to classes in com.evtatec.engine or
    // com.evtatec.internal.engine.
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_ARGUMENT.getValue(),
      illegalArgumentExceptionClass == null ? (illegalArgumentExceptionClass = loadClass("java.lang.IllegalArgumentException")) : illegalArgumentExceptionClass);
    // Unlike the type ids, no exception class here serves more than one code; each has its own
    // cache field and is loaded once. The java.lang and java.util names belong to the Java
    // runtime, so only the com.evtatec names can fail to load.
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_OPERATION.getValue(),
      invalidOperationExceptionClass == null ? (invalidOperationExceptionClass = loadClass("com.evtatec.engine.InvalidOperationException")) : invalidOperationExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_STATE.getValue(),
      illegalStateExceptionClass == null ? (illegalStateExceptionClass = loadClass("java.lang.IllegalStateException")) : illegalStateExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_RUNTIME_ERROR.getValue(),
      runtimeErrorExceptionClass == null ? (runtimeErrorExceptionClass = loadClass("com.evtatec.engine.RuntimeErrorException")) : runtimeErrorExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_REFERENCE.getValue(),
      noSuchReferenceExceptionClass == null ? (noSuchReferenceExceptionClass = loadClass("com.evtatec.internal.engine.NoSuchReferenceException")) : noSuchReferenceExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_ENGINE.getValue(),
      noSuchEngineExceptionClass == null ? (noSuchEngineExceptionClass = loadClass("com.evtatec.internal.engine.NoSuchEngineException")) : noSuchEngineExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_OBJECT.getValue(),
      noSuchObjectExceptionClass == null ? (noSuchObjectExceptionClass = loadClass("com.evtatec.internal.engine.NoSuchObjectException")) : noSuchObjectExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_VERSION.getValue(),
      invalidVersionExceptionClass == null ? (invalidVersionExceptionClass = loadClass("com.evtatec.engine.InvalidVersionException")) : invalidVersionExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_CERTIFICATE.getValue(),
      invalidCertificateExceptionClass == null ? (invalidCertificateExceptionClass = loadClass("com.evtatec.engine.InvalidCertificateException")) : invalidCertificateExceptionClass);
    // This is java.lang.IndexOutOfBoundsException, so callers catch the standard type and not a
    // type of this package.
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INDEX_OUT_OF_BOUNDS.getValue(),
      indexOutOfBoundsExceptionClass == null ? (indexOutOfBoundsExceptionClass = loadClass("java.lang.IndexOutOfBoundsException")) : indexOutOfBoundsExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_OBJECT.getValue(),
      invalidObjectExceptionClass == null ? (invalidObjectExceptionClass = loadClass("com.evtatec.engine.InvalidObjectException")) : invalidObjectExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_OPTION.getValue(),
      invalidOptionExceptionClass == null ? (invalidOptionExceptionClass = loadClass("com.evtatec.internal.engine.InvalidOptionException")) : invalidOptionExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_SIZE.getValue(),
      invalidSizeExceptionClass == null ? (invalidSizeExceptionClass = loadClass("com.evtatec.internal.engine.InvalidSizeException")) : invalidSizeExceptionClass);
    // This is java.util.NoSuchElementException, the same type that standard iterators throw.
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_ELEMENT.getValue(),
      noSuchElementExceptionClass == null ? (noSuchElementExceptionClass = loadClass("java.util.NoSuchElementException")) : noSuchElementExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_USER_BUFFER.getValue(),
      invalidUserBufferExceptionClass == null ? (invalidUserBufferExceptionClass = loadClass("com.evtatec.internal.engine.InvalidUserBufferException")) : invalidUserBufferExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INVALID_CALLBACK.getValue(),
      invalidCallbackExceptionClass == null ? (invalidCallbackExceptionClass = loadClass("com.evtatec.internal.engine.InvalidCallbackException")) : invalidCallbackExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_TYPE.getValue(),
      noSuchTypeExceptionClass == null ? (noSuchTypeExceptionClass = loadClass("com.evtatec.engine.NoSuchTypeException")) : noSuchTypeExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_TYPE_NOT_CONCRETE.getValue(),
      typeNotConcreteExceptionClass == null ? (typeNotConcreteExceptionClass = loadClass("com.evtatec.internal.engine.TypeNotConcreteException")) : typeNotConcreteExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_CONSTRUCTOR.getValue(),
      noSuchConstructorExceptionClass == null ? (noSuchConstructorExceptionClass = loadClass("com.evtatec.internal.engine.NoSuchConstructorException")) : noSuchConstructorExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_INTERFACE.getValue(),
      noSuchInterfaceExceptionClass == null ? (noSuchInterfaceExceptionClass = loadClass("com.evtatec.internal.engine.NoSuchInterfaceException")) : noSuchInterfaceExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_PROPERTY.getValue(),
      noSuchPropertyExceptionClass == null ? (noSuchPropertyExceptionClass = loadClass("com.evtatec.internal.engine.NoSuchPropertyException")) : noSuchPropertyExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_READ_ONLY_PROPERTY.getValue(),
      readOnlyPropertyExceptionClass == null ? (readOnlyPropertyExceptionClass = loadClass("com.evtatec.engine.ReadOnlyPropertyException")) : readOnlyPropertyExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_UNSUPPORTED_SERIALIZATION.getValue(),
      unsupportedSerializationExceptionClass == null ? (unsupportedSerializationExceptionClass = loadClass("com.evtatec.engine.UnsupportedSerializationException")) : unsupportedSerializationExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_LIMIT_EXCEEDED.getValue(),
      limitExceededExceptionClass == null ? (limitExceededExceptionClass = loadClass("com.evtatec.engine.LimitExceededException")) : limitExceededExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NOT_COMPILED.getValue(),
      notCompiledExceptionClass == null ? (notCompiledExceptionClass = loadClass("com.evtatec.engine.NotCompiledException")) : notCompiledExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_MODIFICATION_ACCESS_DENIED.getValue(),
      modificationAccessDeniedExceptionClass == null ? (modificationAccessDeniedExceptionClass = loadClass("com.evtatec.engine.ModificationAccessDeniedException")) : modificationAccessDeniedExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_UNMATCHED_INPUT_UNIT.getValue(),
      unmatchedInputUnitExceptionClass == null ? (unmatchedInputUnitExceptionClass = loadClass("com.evtatec.engine.UnmatchedInputUnitException")) : unmatchedInputUnitExceptionClass);
    // This maps to com.evtatec.engine.OutOfMemoryException, not to java.lang.OutOfMemoryError, so
    // a handler for the Error type does not catch it.
    ExceptionFactory.register(VO_ENGINE_ERR.VO_OUT_OF_MEMORY.getValue(),
      outOfMemoryExceptionClass == null ? (outOfMemoryExceptionClass = loadClass("com.evtatec.engine.OutOfMemoryException")) : outOfMemoryExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_IO_FAILURE.getValue(),
      ioFailureExceptionClass == null ? (ioFailureExceptionClass = loadClass("com.evtatec.engine.IOFailureException")) : ioFailureExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_PREMATURE_END_OF_DATA.getValue(),
      prematureEndOfDataExceptionClass == null ? (prematureEndOfDataExceptionClass = loadClass("com.evtatec.engine.PrematureEndOfDataException")) : prematureEndOfDataExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_INTERNAL_ERROR.getValue(),
      internalErrorExceptionClass == null ? (internalErrorExceptionClass = loadClass("com.evtatec.engine.InternalErrorException")) : internalErrorExceptionClass);
    ExceptionFactory.register(VO_ENGINE_ERR.VO_CANCELED.getValue(),
      canceledExceptionClass == null ? (canceledExceptionClass = loadClass("com.evtatec.engine.CanceledException")) : canceledExceptionClass);
    // This is com.evtatec.engine.NoSuchFileException and not java.nio.file.NoSuchFileException, so
    // an import of the nio type would not match it.
    ExceptionFactory.register(VO_ENGINE_ERR.VO_NO_SUCH_FILE.getValue(),
      noSuchFileExceptionClass == null ? (noSuchFileExceptionClass = loadClass("com.evtatec.engine.NoSuchFileException")) : noSuchFileExceptionClass);
  }

  /**
   * Does nothing by itself; calling it makes sure the class is loaded and
   * its static registrations have run.
   */
  public final static void initialize()
  {
  }

  /**
   * Being private, it keeps other classes from creating instances; the class is used only through
   * its static members.
   */
  private ServiceInitializer()
  {
  }

  /**
   * Finds a class with Class.forName, which uses the loader that defined ServiceInitializer and
   * initializes the class before returning it. A missing name becomes a NoClassDefFoundError.
   * Because that is an Error, it leaves the static initializer as is instead of being wrapped in
   * ExceptionInInitializerError.
   */
  static Class loadClass(String className)
  {
    Class result;
    try
    {
      // Only ClassNotFoundException is caught. If the named class's own static initializer fails,
      // forName throws ExceptionInInitializerError, and that passes straight out of this method
      // and the static block.
      result = Class.forName(className);
    }
    catch (ClassNotFoundException exception)
    {
      // initCause returns Throwable, so the cast gives back the NoClassDefFoundError type for the
      // throw. The error carries no message of its own, so the missing name shows only through the
      // attached ClassNotFoundException.
      throw ((NoClassDefFoundError) new NoClassDefFoundError().initCause(exception));
    }

    return result;
  }
}
