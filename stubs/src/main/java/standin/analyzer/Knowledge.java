package standin.analyzer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Engine;
import standin.Obj;
import standin.Registry;
import standin.Store;

/**
 * Stand-in for the native engine library: an analyzer knowledge resource (VO_AnalyzerKnowledge),
 * loaded from a stored file and attached to an analyzer, which needs one to process. It holds the
 * name of the rules it stands for; the rules themselves are Analysis's.
 */
public final class Knowledge extends Obj
{
  private final String name;

  private Knowledge( Engine engine, String name )
  {
    super( engine, Analyzer.VO_AnalyzerKnowledge );
    this.name = name;
  }

  static Obj read( Engine engine, DataInputStream in ) throws IOException
  {
    return new Knowledge( engine, in.readUTF() );
  }

  protected void write( DataOutputStream out ) throws IOException
  {
    out.writeUTF( name );
  }

  /**
   * Writes the knowledge resource shipped in stubs/resources (the stubs build runs it):
   * Knowledge &lt;file&gt;.
   */
  public static void main( String[] args ) throws IOException
  {
    Registry.load();
    Files.write( Paths.get( args[0] ), Store.store( new Knowledge( null, "geometry" ), null ) );
  }
}
