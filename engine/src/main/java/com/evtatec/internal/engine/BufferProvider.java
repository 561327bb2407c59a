package com.evtatec.internal.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Owns one direct, native-order, zero-filled buffer. Array elements and nested members share the
 * buffer of their provider. The buffer is allocated on first use, so a size that grows before then
 * costs nothing; a size that grows afterwards reallocates and keeps the bytes already written.
 */
public class BufferProvider
{
  private ByteBuffer buffer;

  private int size;

  BufferProvider()
  {
    this( 0 );
  }

  BufferProvider( int size )
  {
    this.size = size;
  }

  ByteBuffer getByteBuffer()
  {
    if( buffer == null || buffer.capacity() < size )
    {
      // allocateDirect zero-fills, so slots that are never set read 0.
      ByteBuffer grown = ByteBuffer.allocateDirect( Math.max( size, 1 ) ).order( ByteOrder.nativeOrder() );

      if( buffer != null )
      {
        buffer.clear();
        grown.put( buffer );
        grown.clear();
      }

      buffer = grown;
    }

    return buffer;
  }

  public int getSize()
  {
    return size;
  }

  void setSize( int size )
  {
    this.size = size;
  }

  /**
   * Replaces the buffer with a view of native memory at address, as large as this provider. The
   * old contents are not copied.
   */
  void map( long address )
  {
    buffer = Library.voNewDirectByteBuffer( address, Math.max( size, 1 ) ).order( ByteOrder.nativeOrder() );
  }
}
