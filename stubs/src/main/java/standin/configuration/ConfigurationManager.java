package standin.configuration;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.AttachTarget;
import standin.Call;
import standin.Callback;
import standin.Core;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;
import standin.Store;
import standin.Type;

/**
 * Stand-in for the native engine library: the configuration manager (VO_ConfigurationManager) and
 * its configurers (VO_Configurer). The manager keeps a search path of directories and environment
 * variables; a configurer is bound to the manager and to one configurable object, and collects the
 * problems of the scripts it runs as messages.
 *
 * <pre>
 * A bundle is the UTF-8 text file &lt;bundle&gt;.conf in a directory of the search path (the first
 * one that holds it). Its lines:
 *   # text            a comment (so is a blank line)
 *   [name]            starts the configuration name
 *   type TYPE         its type: UNTYPED (when absent), TEXT, SHAPE, MATH, MUSIC or ANALYZER
 *   any other line    a line of its script
 * A script line, once each ${NAME} in it is replaced by the environment variable NAME (empty when
 * unset), is a comment, blank, or one of:
 *   setenv NAME VALUE sets the environment variable NAME
 *   load FILE         loads the stored object FILE (relative to the bundle's directory, or to the
 *                     working directory for a script run with exec) and attaches it to the
 *                     configurable
 * </pre>
 */
public final class ConfigurationManager extends Obj
{
  static final int VO_ConfigurationManager = 256;
  static final int VO_Configurer = 257;
  static final int VO_IConfigurationManager = 260;
  static final int VO_IConfigurer = 261;

  private static final String[] TYPES = { "UNTYPED", "TEXT", "SHAPE", "MATH", "MUSIC", "ANALYZER" };

  private static final Pattern VARIABLE = Pattern.compile( "\\$\\{([^}]*)\\}" );

  private static final int CLEAR_SEARCH_PATH = 0;
  private static final int ADD_SEARCH_DIR = 1;
  private static final int CONFIGURE = 2;
  private static final int CREATE_CONFIGURER = 3;
  private static final int LIST_BUNDLES = 4;
  private static final int LIST_CONFIGURATIONS = 5;
  private static final int GET_CONFIGURATION_TYPE = 6;
  private static final int GET_CONFIGURATION_SCRIPT = 7;
  private static final int SET_ENV = 8;
  private static final int GET_ENV = 9;

  private static final int GET_CONFIGURATION_MANAGER = 0;
  private static final int GET_CONFIGURABLE = 1;
  private static final int APPLY = 2;
  private static final int EXEC = 3;
  private static final int GET_MESSAGES = 4;
  private static final int CLEAR_MESSAGES = 5;

  private final List<Path> searchPath = new ArrayList<>();

  private final Map<String, String> environment = new LinkedHashMap<>();

  private ConfigurationManager( Engine engine )
  {
    super( engine, VO_ConfigurationManager );
  }

  /**
   * A configuration of a bundle: its type and script lines, and the bundle's directory.
   */
  private static final class Configuration
  {
    int type;

    final List<String> script = new ArrayList<>();

    Path directory;
  }

  /**
   * The configurations of a bundle found on the search path, by name, in file order. An unknown
   * bundle is an invalid argument.
   */
  private Map<String, Configuration> bundle( String name )
  {
    for( Path directory : searchPath )
    {
      Path file = directory.resolve( name + ".conf" );
      if( !Files.isRegularFile( file ) )
        continue;
      Map<String, Configuration> configurations = new LinkedHashMap<>();
      Configuration configuration = null;
      try
      {
        for( String line : Files.readAllLines( file, StandardCharsets.UTF_8 ) )
        {
          String text = line.trim();
          if( text.isEmpty() || text.startsWith( "#" ) )
            continue;
          if( text.startsWith( "[" ) && text.endsWith( "]" ) )
          {
            configuration = new Configuration();
            configuration.directory = directory;
            configurations.put( text.substring( 1, text.length() - 1 ).trim(), configuration );
          }
          else if( configuration != null && text.startsWith( "type " ) )
          {
            configuration.type = Arrays.asList( TYPES ).indexOf( text.substring( 5 ).trim() );
            if( configuration.type < 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
          }
          else if( configuration != null )
            configuration.script.add( text );
        }
      }
      catch( IOException e )
      {
        throw new Fail( Err.IO_FAILURE );
      }
      return configurations;
    }
    throw new Fail( Err.INVALID_ARGUMENT );
  }

  private Configuration configuration( String bundle, String name )
  {
    Configuration configuration = bundle( bundle ).get( name );
    if( configuration == null )
      throw new Fail( Err.INVALID_ARGUMENT );
    return configuration;
  }

  /**
   * Runs script lines on configurable; relative files are taken from directory. Each problem adds
   * a message to problems.
   */
  private void run( List<String> script, Path directory, Obj configurable, List<String> problems )
  {
    for( int i = 0; i < script.size(); ++i )
    {
      Matcher variables = VARIABLE.matcher( script.get( i ) );
      StringBuffer text = new StringBuffer();
      while( variables.find() )
        variables.appendReplacement( text, Matcher.quoteReplacement( environment.getOrDefault( variables.group( 1 ), "" ) ) );
      variables.appendTail( text );
      String[] words = text.toString().trim().split( "\\s+", 2 );
      String argument = words.length > 1 ? words[1] : "";
      String problem = null;
      if( words[0].isEmpty() || words[0].startsWith( "#" ) )
        continue;
      else if( words[0].equals( "setenv" ) && !argument.isEmpty() )
      {
        String[] variable = argument.split( "\\s+", 2 );
        environment.put( variable[0], variable.length > 1 ? variable[1] : "" );
      }
      else if( words[0].equals( "load" ) && !argument.isEmpty() )
        problem = load( directory.resolve( argument ), configurable );
      else
        problem = "unknown command: " + text.toString().trim();
      if( problem != null )
        problems.add( "line " + ( i + 1 ) + ": " + problem );
    }
  }

  /**
   * Loads the stored object in file and attaches it to configurable; the problem, or null.
   */
  private String load( Path file, Obj configurable )
  {
    if( !( configurable instanceof AttachTarget ) )
      return "nothing can be attached to the configurable";
    try
    {
      ( (AttachTarget)configurable ).attachObject( Store.load( engine, Files.readAllBytes( file ), null ) );
      return null;
    }
    catch( IOException | Fail e )
    {
      return "cannot load and attach " + file;
    }
  }

  /**
   * Hands each name to the string-list callback in argument slot, with the user parameter in the
   * next one, as a UTF-8 voString; a callback that does not answer 1 stops the list.
   */
  private static void list( Call call, int slot, Iterable<String> names )
  {
    for( String name : names )
    {
      byte[] bytes = name.getBytes( StandardCharsets.UTF_8 );
      long string = Memory.allocate( 16 + bytes.length );
      Memory.putBytes( string + 16, bytes, bytes.length );
      Memory.putLong( string, string + 16 );
      Memory.putLong( string + 8, bytes.length );
      long answer = Callback.call( call.ptr( slot ), call.engine.handle, 0L, string, call.ptr( slot + 1 ) );
      Memory.free( string );
      if( answer != 1 )
        return;
    }
  }

  /**
   * The bundle names of the search path, each once, directory by directory.
   */
  private List<String> bundles()
  {
    List<String> names = new ArrayList<>();
    for( Path directory : searchPath )
    {
      TreeSet<String> found = new TreeSet<>();
      try( DirectoryStream<Path> files = Files.newDirectoryStream( directory, "*.conf" ) )
      {
        for( Path file : files )
          found.add( file.getFileName().toString().replaceAll( "\\.conf$", "" ) );
      }
      catch( IOException e )
      {
        // a directory that does not exist holds no bundle
      }
      for( String name : found )
        if( !names.contains( name ) )
          names.add( name );
    }
    return names;
  }

  /**
   * A configurer: runs configurations and scripts on its configurable and keeps their problems as
   * messages. It holds the manager and the configurable by attach references.
   */
  private static final class Configurer extends Obj
  {
    private final ConfigurationManager manager;

    private final Obj configurable;

    private final List<String> messages = new ArrayList<>();

    Configurer( ConfigurationManager manager, Obj configurable )
    {
      super( manager.engine, VO_Configurer );
      this.manager = manager;
      this.configurable = configurable;
      manager.attach();
      configurable.attach();
    }

    protected void destroyed()
    {
      manager.detach();
      configurable.detach();
    }
  }

  public static void register()
  {
    Type.define( VO_ConfigurationManager, Core.VO_EngineObject, "ConfigurationManager", VO_IConfigurationManager ).creator( ConfigurationManager::new );
    Type.define( VO_Configurer, Core.VO_EngineObject, "ConfigurationManager", VO_IConfigurer );

    // engine, target, then charset and strings (or the configurable) as each function takes them
    new Iface( VO_IConfigurationManager )
    {
      protected Object call( int index, Call call )
      {
        ConfigurationManager target = call.target( ConfigurationManager.class );
        switch( index )
        {
          case CLEAR_SEARCH_PATH:
            target.searchPath.clear();
            return true;
          case ADD_SEARCH_DIR:
            target.searchPath.add( Paths.get( call.string( 2, 3 ) ) );
            return true;
          case CONFIGURE:
          {
            Configuration configuration = target.configuration( call.string( 2, 3 ), call.string( 2, 4 ) );
            List<String> problems = new ArrayList<>();
            target.run( configuration.script, configuration.directory, call.object( 5 ), problems );
            if( !problems.isEmpty() )
              throw new Fail( Err.INVALID_ARGUMENT );
            return true;
          }
          case CREATE_CONFIGURER:
            return call.engine.give( new Configurer( target, call.object( 2 ) ) );
          case LIST_BUNDLES:
            list( call, 3, target.bundles() );
            return true;
          case LIST_CONFIGURATIONS:
            list( call, 4, target.bundle( call.string( 2, 3 ) ).keySet() );
            return true;
          case GET_CONFIGURATION_TYPE:
            return target.configuration( call.string( 2, 3 ), call.string( 2, 4 ) ).type;
          case GET_CONFIGURATION_SCRIPT:
            call.out( 2, 5, String.join( "\n", target.configuration( call.string( 2, 3 ), call.string( 2, 4 ) ).script ) );
            return true;
          case SET_ENV:
          {
            String value = call.string( 2, 4 );
            if( value.isEmpty() )
              target.environment.remove( call.string( 2, 3 ) );
            else
              target.environment.put( call.string( 2, 3 ), value );
            return true;
          }
          case GET_ENV:
            call.out( 2, 4, target.environment.getOrDefault( call.string( 2, 3 ), "" ) );
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
    new Iface( VO_IConfigurer )
    {
      protected Object call( int index, Call call )
      {
        Configurer target = call.target( Configurer.class );
        switch( index )
        {
          case GET_CONFIGURATION_MANAGER:
            return call.engine.give( target.manager );
          case GET_CONFIGURABLE:
            return call.engine.give( target.configurable );
          case APPLY:
          {
            Configuration configuration = target.manager.configuration( call.string( 2, 3 ), call.string( 2, 4 ) );
            target.manager.run( configuration.script, configuration.directory, target.configurable, target.messages );
            return true;
          }
          case EXEC:
            target.manager.run( Arrays.asList( call.string( 2, 3 ).split( "\n" ) ), Paths.get( "" ), target.configurable, target.messages );
            return true;
          case GET_MESSAGES:
            call.out( 2, 3, String.join( "\n", target.messages ) );
            return true;
          case CLEAR_MESSAGES:
            target.messages.clear();
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
