package com.evtatec.internal.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the int bit-mask constants. A constant built without a value is 0 (no flag). Subclass
 * constants may be registered under a base class, which then knows every flag of its family.
 */
public abstract class TypeSafeBitFlags implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Flags registered under each class, in registration order.
   */
  private static final Map registered = new HashMap();

  private final int value;

  protected TypeSafeBitFlags()
  {
    this( 0 );
  }

  protected TypeSafeBitFlags( int value )
  {
    this.value = value;
  }

  protected TypeSafeBitFlags( TypeSafeBitFlags other )
  {
    this( other.getValue() );
  }

  public final int getValue()
  {
    return value;
  }

  public static void register( Class type, TypeSafeBitFlags flag )
  {
    synchronized( registered )
    {
      List list = (List)registered.get( type );

      if( list == null )
      {
        list = new ArrayList();

        registered.put( type, list );
      }

      list.add( flag );
    }
  }
}
