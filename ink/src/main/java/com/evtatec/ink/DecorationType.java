package com.evtatec.ink;

import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Types of decoration at a stroke extremity.
 * 
 * @see ArcPrimitive
 */
public final class DecorationType extends TypeSafeEnum {

  /** NONE: no decoration */
  public static final DecorationType NONE = new DecorationType();
  
  /** ARROW_HEAD: arrow head decoration */
  public static final DecorationType ARROW_HEAD = new DecorationType();

  /**
   * A fixed serial version lets serialized constants be read after this class is recompiled.
   */
  private static final long serialVersionUID = 1L;
  
  
  /** private TypeSafeEnum constructor. */
  private DecorationType() {
  }

}
