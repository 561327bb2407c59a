package com.evtatec.internal.engine;

import java.nio.ByteBuffer;

/**
 * A typed view onto native memory: a provider (itself or a shared one), an offset relative to that
 * provider and a size. Offsets compose along the provider chain at access time, so a provider that
 * grows or is mapped later is seen by every view onto it.
 */
public abstract class NativeType extends BufferProvider
{
  private BufferProvider provider = this;

  private int offset;

  private int end = 0;

  private int alignment = 1;

  protected NativeType()
  {
    super();
  }

  protected NativeType( int size )
  {
    super( size );
  }

  /**
   * Reserves size bytes at the next offset aligned to align, grows this object as a C compiler
   * lays out a structure (the size padded to the largest alignment) and returns that offset.
   * Structure members and parameter-list slots are laid out through it.
   */
  final int reserve( int size, int align )
  {
    final int at = ( end + align - 1 ) / align * align;

    end = at + size;

    if( align > alignment )
    {
      alignment = align;
    }

    setSize( ( end + alignment - 1 ) / alignment * alignment );

    return at;
  }

  final int getAlignment()
  {
    return alignment;
  }

  /**
   * The whole root buffer, never a slice: getOffset() indexes into it.
   */
  ByteBuffer getByteBuffer()
  {
    return ( provider == this ) ? super.getByteBuffer() : provider.getByteBuffer();
  }

  /**
   * Absolute byte index of this object inside the root buffer.
   */
  int getOffset()
  {
    if( provider != this && provider instanceof NativeType )
    {
      return ( (NativeType)provider ).getOffset() + offset;
    }

    return offset;
  }

  void setOffset( int offset )
  {
    this.offset = offset;
  }

  void setBufferProvider( BufferProvider provider )
  {
    this.provider = ( provider == null ) ? this : provider;
  }

  long getAddress()
  {
    return Library.voGetDirectBufferAddress( getByteBuffer() ) + getOffset();
  }

  /**
   * The pointer-sized value at index of buffer. With 4-byte pointers the int is sign-extended, as
   * Union.OpaquePointer reads it.
   */
  static final long getPointer( ByteBuffer buffer, int index )
  {
    if( Library.SIZE_OF_POINTER == 4 )
    {
      return buffer.getInt( index );
    }

    return buffer.getLong( index );
  }

  /**
   * Writes value pointer-sized at index of buffer. With 4-byte pointers its upper 32 bits are
   * dropped.
   */
  static final void putPointer( ByteBuffer buffer, int index, long value )
  {
    if( Library.SIZE_OF_POINTER == 4 )
    {
      buffer.putInt( index, (int)value );
    }
    else
    {
      buffer.putLong( index, value );
    }
  }

  /**
   * Points the root provider at native memory, so that this object lies at address. Mapping
   * element 0 of an array therefore maps every element after it.
   */
  public void mapAddress( long address )
  {
    BufferProvider root = this;

    while( root instanceof NativeType && ( (NativeType)root ).provider != root )
    {
      root = ( (NativeType)root ).provider;
    }

    root.map( address - getOffset() );
  }

  /**
   * Puts already built elements of one size on one shared provider, element i at i * size. For
   * example, 4-byte elements and length 3 give a 12-byte buffer with offsets 0, 4, 8. An empty
   * array allocates nothing.
   */
  static final NativeType[] share( NativeType[] elements )
  {
    if( elements.length > 0 )
    {
      final int size = elements[0].getSize();

      BufferProvider buffer = new BufferProvider( size * elements.length );

      for( int i = 0; i < elements.length; ++i )
      {
        elements[i].setBufferProvider( buffer );
        elements[i].setOffset( i * size );
      }
    }

    return elements;
  }
}
