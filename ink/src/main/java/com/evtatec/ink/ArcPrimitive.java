/*
 * Creates arc primitives inside an engine and reads them back. Each create method fills one of two
 * initializer structs (center or endpoint form) with the arc, its two decorations and an optional
 * UTF-8 label, then passes it to Library.createObject; the returned handle is wrapped in a new
 * ArcPrimitive. All getters go through one static invoker, which fills a temporary value object
 * that is then copied into the caller's object. Decoration codes come back as ints and are mapped
 * to DecorationType through a lazily loaded class.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.geometry.CenterEllipticArc;
import com.evtatec.geometry.EndpointEllipticArc;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.geometry.voCenterEllipticArc;
import com.evtatec.internal.geometry.voEndpointEllipticArc;
import com.evtatec.internal.ink.IPrimitiveInvoker;
import com.evtatec.internal.ink.ServiceInitializer;
import com.evtatec.internal.ink.VO_INK_T;
import com.evtatec.internal.ink.voArcPrimitiveInitializer;
import com.evtatec.internal.ink.voArcPrimitiveInitializer2;

import java.io.UnsupportedEncodingException;

/**
 * Features of an arc primitive.
 * 
 * <p>
 * An arc primitive holds an elliptical arc with optional decorations
 * at its extremities.
 * </p>
 * 
 * <p>
 * Arc primitives are created using one of the <code>create</code> methods,
 * then queried with <code>getData</code>, <code>getFirstDecoration</code>,
 * <code>getFirstTangentAngle</code>, <code>getLastDecoration</code> and
 * <code>getLastTangentAngle</code>.
 * </p>
 */
public final class ArcPrimitive extends InkStroke {

  static {
    // Runs once when the class is first initialized, so the service setup always comes before any
    // create or getter below.
    ServiceInitializer.initialize();
  }
  
  /** package private constructor for Java/Native interface. */
  ArcPrimitive(Engine engine,
      long handle) throws NullPointerException,
                          IllegalArgumentException {
    // The handle is the native reference returned by Library.createObject in the create methods.
    super(engine, handle);
  }


  /**
   * Shared by all instances; every getter passes this so the invoker knows which native object to
   * query.
   */
  private static final IPrimitiveInvoker iPrimitiveInvoker = new IPrimitiveInvoker();

  /**
   * Creates an arc primitive from a centered elliptic arc, without label.
   */
  public static final ArcPrimitive create(Engine parent,
      CenterEllipticArc data,
			DecorationType firstDecoration,
			DecorationType lastDecoration) throws NullPointerException,
                                            IllegalStateException,
                                            LimitExceededException,
                                            OutOfMemoryException {
    // A null label takes the byteCount 0 branch in the full overload.
    return create(parent, data, firstDecoration, lastDecoration, null);
  }

	/**
	 * Creates an arc primitive from a centered elliptic arc.
	 * Null decorations are replaced by {@link DecorationType#NONE}.
	 * 
	 * @throws NullPointerException if <code>parent</code> or <code>data</code> is null
	 */
  public static final ArcPrimitive create(Engine parent,
      CenterEllipticArc data,
			DecorationType firstDecoration,
			DecorationType lastDecoration,
      String label) throws NullPointerException,
                           IllegalStateException,
                           LimitExceededException,
                           OutOfMemoryException {
    // Parent is checked before data, so when both are null the message names the parent.
    if (parent == null) {
  		throw new NullPointerException("invalid parent engine: null is not allowed");
    } else if (data == null) {
      throw new NullPointerException("invalid data: null is not allowed");
    } else {
  		// Null decorations become NONE, so getValue below is never called on null.
  		DecorationType fd = firstDecoration != null ? firstDecoration : DecorationType.NONE;
  		DecorationType ld = lastDecoration != null ? lastDecoration : DecorationType.NONE;
  		voArcPrimitiveInitializer vo = new voArcPrimitiveInitializer();
  	  vo.data.copyFrom(data);
  	  vo.firstDecoration.set(fd.getValue());
      vo.lastDecoration.set(ld.getValue());
  	  vo.charset.set(0L);
      if (label == null) {
  	    // With no label only byteCount is set; the bytes field is left untouched.
  	    vo.label.byteCount.set(0L);
      } else {
  		  try {
    	    // byteCount is the encoded length, not the char count: "é" gives 2 bytes for a String
    	    // of length 1.
    	    byte[] bytes = label.getBytes("UTF-8");
    	    // Stores the first element of the Int8 array built from the bytes; byteCount tells the
    	    // native side how many bytes to read from it.
    	    vo.label.bytes.set(Int8.newArray(bytes)[0]);
    	    vo.label.byteCount.set(bytes.length);
  		  } catch (UnsupportedEncodingException e) {
  		    // Every Java platform must support UTF-8, so this catch is not reached on a conforming
  		    // JVM.
  		    throw new AssertionError("Non conforming JVM");
  		  }
  	  }
      // The struct is passed by pointer together with its size; any failure from createObject
      // happens before an ArcPrimitive is built.
      return new ArcPrimitive(parent, Library.createObject(parent.getNativeReference(), VO_INK_T.VO_ArcPrimitive.getValue(), new Pointer(vo), vo.getSize()));
    }
	}
	
	/**
	 * Creates an arc primitive from an endpoint elliptic arc, without label.
	 */
	public static final ArcPrimitive create(
			Engine parent,
			EndpointEllipticArc data,
			DecorationType firstDecoration,
			DecorationType lastDecoration) throws NullPointerException,
                                            IllegalStateException,
                                            LimitExceededException,
                                            OutOfMemoryException {
    return create(parent, data, firstDecoration, lastDecoration, null);
	}
	
	/**
	 * Creates an arc primitive from an endpoint elliptic arc.
	 * Null decorations are replaced by {@link DecorationType#NONE}.
	 * 
	 * @throws NullPointerException if <code>parent</code> or <code>data</code> is null
	 */
	public static final ArcPrimitive create(
			Engine parent,
			EndpointEllipticArc data,
			DecorationType firstDecoration,
			DecorationType lastDecoration,
			String label) throws NullPointerException,
                           IllegalStateException,
                           LimitExceededException,
                           OutOfMemoryException {
    if (parent == null) {
  		throw new NullPointerException("invalid parent engine: null is not allowed");
    } else if (data == null) {
      throw new NullPointerException("invalid data: null is not allowed");
    } else {
  		DecorationType fd = firstDecoration != null ? firstDecoration : DecorationType.NONE;
  		DecorationType ld = lastDecoration != null ? lastDecoration : DecorationType.NONE;
  		// Same steps as the center form; only the initializer struct and its size differ, and both
  		// pass the VO_ArcPrimitive type code.
  		voArcPrimitiveInitializer2 vo = new voArcPrimitiveInitializer2();
  	  vo.data.copyFrom(data);
  	  vo.firstDecoration.set(fd.getValue());
      vo.lastDecoration.set(ld.getValue());
  	  vo.charset.set(0L);
      if (label == null) {
  	    vo.label.byteCount.set(0L);
      } else {
  		  try {
    	    byte[] bytes = label.getBytes("UTF-8");
    	    vo.label.bytes.set(Int8.newArray(bytes)[0]);
    	    vo.label.byteCount.set(bytes.length);
  		  } catch (UnsupportedEncodingException e) {
  		    throw new AssertionError("Non conforming JVM");
  		  }
  	  }
      return new ArcPrimitive(parent, Library.createObject(parent.getNativeReference(), VO_INK_T.VO_ArcPrimitive.getValue(), new Pointer(vo), vo.getSize()));
    }
	}


  /**
   * Overwrites the fields of the caller-owned pOut; the overload is picked by the static type of
   * pOut, so one primitive can be read in either arc form.
   */
  public final void getData(CenterEllipticArc pOut) {
    final voCenterEllipticArc pVO = new voCenterEllipticArc();
    iPrimitiveInvoker.getData(this, pVO);
    pVO.copyTo(pOut);
  }
  public final void getData(EndpointEllipticArc pOut) {
    final voEndpointEllipticArc pVO = new voEndpointEllipticArc();
    iPrimitiveInvoker.getData(this, pVO);
    pVO.copyTo(pOut);
  }
  public DecorationType getFirstDecoration() {
    int decoration = iPrimitiveInvoker.getFirstDecoration(this);
    // On the first call the class is loaded and cached in the static field; concurrent first calls
    // each store the same Class object. valueOf returns an array and its first element is taken.
    return (DecorationType) DecorationType.valueOf(decorationTypeClass == null ? (decorationTypeClass = loadClass("com.evtatec.ink.DecorationType")) : decorationTypeClass, decoration)[0];
  }
  public float getFirstTangentAngle() {
    return iPrimitiveInvoker.getFirstTangentAngle(this);
  }
  public DecorationType getLastDecoration() {
    int decoration = iPrimitiveInvoker.getLastDecoration(this);
    return (DecorationType) DecorationType.valueOf(decorationTypeClass == null ? (decorationTypeClass = loadClass("com.evtatec.ink.DecorationType")) : decorationTypeClass, decoration)[0];
  }
  public float getLastTangentAngle() {
    return iPrimitiveInvoker.getLastTangentAngle(this);
  }

  /** Lazily resolved class of {@link DecorationType}. */
  static Class decorationTypeClass;

  /**
   * A missing class becomes a NoClassDefFoundError with the ClassNotFoundException as its cause;
   * the outer catch then throws it on through rethrow.
   */
  static Class loadClass(String className) {
    try {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError().initCause(e);
      }
    } catch (Throwable thrown) {
      // rethrow is typed to return RuntimeException only so that this throw statement compiles as
      // the method's exit; it never returns.
      throw rethrow(thrown);
    }
  }

  /** Rethrows the given throwable without wrapping it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable is thrown unchanged, and callers need
    // not declare checked types.
    throw (T) thrown;
  }
}
