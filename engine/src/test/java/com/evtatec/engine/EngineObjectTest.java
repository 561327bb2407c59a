/*
 * Tests how engine objects live and die: reference counts under acquire, clone and dispose, the
 * per-engine user limit, a user object's notice when its engine goes away, and storing and loading
 * through paths, keyed paths and channels. Each test gets a fresh engine from createEngine and
 * loses it in disposeEngine, so a test that disposes the engine itself must put a new one in the
 * field before it returns. The Probe class is the only user object type used, and it both shows
 * when its native object has died and serves as a type that refuses cloning and storing.
 */
package com.evtatec.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Engine objects: lifetime and references, user limits, user objects, store and load.
 */
public class EngineObjectTest
{
  /**
   * JUnit gives each test its own empty directory and deletes it afterwards, so the stored files
   * never clash between tests.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Engine engine;

  @Before
  public void createEngine()
  {
    engine = TestEngines.create();
  }

  @After
  public void disposeEngine()
  {
    engine.dispose();
  }

  /**
   * A user object that shows whether its native object told it of its death.
   */
  private static final class Probe extends UserObject
  {
    Probe( Engine engine )
    {
      super( engine );
      init();
    }

    boolean destroyed()
    {
      // The inherited reference field going to 0 is how the probe shows that its native object has
      // gone; userObjectIsToldOfItsDeath reads it after disposing the engine.
      return reference == 0L;
    }
  }

  @Test
  public void referencesAcquireCloneAndDispose() throws Exception
  {
    Charset charset = Charset.create( engine, "UTF-8" );
    // The acquired handle refers to the same native object, so the user count rises to 2 and
    // isSame holds, while clone below makes a separate object with its own native reference.
    EngineObject second = charset.acquire();
    assertEquals( 2, charset.getUserReferenceCount() );
    assertEquals( 0, charset.getAttachReferenceCount() );
    assertTrue( charset.getMemoryUsage() > 0 );
    assertTrue( charset.isSame( second ) );

    Charset copy = (Charset)charset.clone();
    assertFalse( charset.isSame( copy ) );
    assertNotEquals( charset.getNativeReference(), copy.getNativeReference() );

    // Disposing the acquired handle takes the count from 2 to 1, and disposing the original then
    // leaves the clone's own count at 1.
    second.dispose();
    assertTrue( second.isDisposed() );
    assertEquals( 1, charset.getUserReferenceCount() );
    charset.dispose();
    assertEquals( 1, copy.getUserReferenceCount() );

    Probe probe = new Probe( engine );
    try
    {
      probe.clone();
      fail( "a user object was cloned" );
    }
    catch( CloneNotSupportedException e )
    {
      // the type cannot be cloned
    }
  }

  @Test
  public void userLimitCapsEveryObjectType()
  {
    EngineObject.setUserLimit( engine, 2 );
    assertEquals( 2, EngineObject.getUserLimit( engine ) );
    Charset first = Charset.create( engine, "UTF-8" );
    Charset second = Charset.create( engine, "UTF-8" );
    assertEquals( 2, EngineObject.getUserCount( engine ) );
    try
    {
      first.acquire();
      fail( "the limit was passed" );
    }
    catch( LimitExceededException e )
    {
      // the limit counts user references of every type
    }
    second.dispose();
    first.acquire();
    EngineObject.resetUserLimit( engine );
    assertEquals( EngineObject.DEFAULT_USER_LIMIT, EngineObject.getUserLimit( engine ) );
  }

  @Test
  public void userObjectIsToldOfItsDeath()
  {
    Probe kept = new Probe( engine );
    Probe other = new Probe( engine );
    // Taken while both probes live; disposing one lowers the engine's live allocation count by
    // exactly one.
    long alive = engine.getMemoryStatistics().getCurrentAllocationCount();
    other.dispose();
    assertEquals( alive - 1, engine.getMemoryStatistics().getCurrentAllocationCount() );
    assertFalse( kept.destroyed() );
    // Disposing the engine must reach the remaining probe, and a new engine goes back in the field
    // so that disposeEngine has one to dispose.
    engine.dispose();
    assertTrue( kept.destroyed() );
    engine = TestEngines.create();
  }

  @Test
  public void storeAndLoadThroughFilesAndChannels() throws Exception
  {
    Charset charset = Charset.create( engine, "ISO-8859-1" );
    charset.setDefaultCharacter( '#' );

    String plain = new File( folder.getRoot(), "plain" ).getPath();
    charset.store( plain );
    assertEquals( '#', ( (Charset)EngineObject.load( engine, plain ) ).getDefaultCharacter() );

    String keyed = new File( folder.getRoot(), "keyed" ).getPath();
    // A file stored with a key loads only with that same key; any other key ends in
    // UnsupportedSerializationException.
    charset.store( keyed, "secret" );
    assertEquals( '#', ( (Charset)EngineObject.load( engine, keyed, "secret" ) ).getDefaultCharacter() );
    try
    {
      EngineObject.load( engine, keyed, "wrong" );
      fail( "a wrong key was taken" );
    }
    catch( UnsupportedSerializationException e )
    {
      // the payload does not unscramble
    }

    // Round trip through memory: the bytes written to the output channel are read back from a
    // channel over the same array.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    charset.store( Channels.newChannel( out ) );
    EngineObject loaded = EngineObject.load( engine, Channels.newChannel( new ByteArrayInputStream( out.toByteArray() ) ) );
    assertEquals( '#', ( (Charset)loaded ).getDefaultCharacter() );

    try
    {
      EngineObject.load( engine, new File( folder.getRoot(), "missing" ).getPath() );
      fail( "a missing file was loaded" );
    }
    catch( NoSuchFileException e )
    {
      // nothing to read
    }

    byte[] whole = Files.readAllBytes( new File( plain ).toPath() );
    File cut = new File( folder.getRoot(), "cut" );
    // Dropping the last byte of a valid file must end in PrematureEndOfDataException rather than a
    // partial object.
    Files.write( cut.toPath(), Arrays.copyOf( whole, whole.length - 1 ) );
    try
    {
      EngineObject.load( engine, cut.getPath() );
      fail( "a truncated file was loaded" );
    }
    catch( PrematureEndOfDataException e )
    {
      // the payload ends early
    }

    try
    {
      // The name is 5000 characters long, yet the expected error is the one for a type with no
      // stored form, so the type is refused whatever the path.
      new Probe( engine ).store( new String( new char[5000] ).replace( '\0', 'x' ) );
      fail( "a user object was stored under a name too long to resolve" );
    }
    catch( UnsupportedSerializationException e )
    {
      // a user object has no stored form, whatever its file name
    }
  }
}
