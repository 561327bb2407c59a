package com.evtatec.internal.engine;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the int enumerations. A constant built without a value takes the previous constant of
 * its own class + 1, the first one of a class 0. An explicit value also sets where the count goes
 * on. Constants equal when their class and value are equal.
 */
public abstract class TypeSafeEnum implements java.io.Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Constants of each class in declaration order, keyed by class.
   */
  private static final Map constants = new HashMap();

  private final int value;

  protected TypeSafeEnum()
  {
    synchronized( constants )
    {
      List list = list( getClass() );

      value = list.isEmpty() ? 0 : ( (TypeSafeEnum)list.get( list.size() - 1 ) ).value + 1;

      list.add( this );
    }
  }

  protected TypeSafeEnum( int value )
  {
    this.value = value;

    synchronized( constants )
    {
      list( getClass() ).add( this );
    }
  }

  /**
   * Takes other's value. Only this class's count moves on, never other's.
   */
  protected TypeSafeEnum( TypeSafeEnum other )
  {
    this( other.getValue() );
  }

  public final int getValue()
  {
    return value;
  }

  public boolean equals( Object object )
  {
    return ( object != null ) && ( object.getClass() == getClass() ) && ( ( (TypeSafeEnum)object ).value == value );
  }

  public int hashCode()
  {
    return value;
  }

  /**
   * All constants of type with that value, in declaration order. With none, the array holds one
   * null. The class is initialized first, so a class literal that was never touched still finds
   * its constants.
   */
  public static <T extends TypeSafeEnum> T[] valueOf( Class<T> type, int value )
  {
    try
    {
      Class.forName( type.getName(), true, type.getClassLoader() );
    }
    catch( ClassNotFoundException e )
    {
      throw new AssertionError( "unreachable code" );
    }

    List matches = new ArrayList();

    synchronized( constants )
    {
      List list = list( type );

      for( int i = 0; i < list.size(); ++i )
      {
        if( ( (TypeSafeEnum)list.get( i ) ).value == value )
        {
          matches.add( list.get( i ) );
        }
      }
    }

    T[] result = (T[])Array.newInstance( type, Math.max( matches.size(), 1 ) );

    return (T[])matches.toArray( result );
  }

  private static List list( Class type )
  {
    List list = (List)constants.get( type );

    if( list == null )
    {
      list = new ArrayList();

      constants.put( type, list );
    }

    return list;
  }
}
