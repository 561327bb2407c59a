/*
 * Calls the native primitive interface for EngineObject wrappers. Each public method reads the
 * engine and primitive native references, looks up the interface table for IFACE, fills a
 * parameter list and invokes one function by index. The data and angle calls get their results
 * through an out-parameter that the engine fills, either the caller's Structure or a new Float32.
 * The decoration calls return the int result directly. A false or -1 result leads to
 * Library.getError on the same engine, and the method then returns whatever the call left.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.Structure;

public final class IPrimitiveInvoker
{
   /**
    * Interface id passed to Library.getInterface to find the function table that every method here
    * invokes into.
    */
   private final static int IFACE = VO_INK_I.VO_IPrimitive.getValue();
   /**
    * Function indices within that interface table; each public method passes exactly one of them
    * to an invoke call to choose the function.
    */
   private final static int GET_DATA                 = 0;
   private final static int GET_FIRST_DECORATION     = 1;
   private final static int GET_FIRST_TANGENT_ANGLE  = 2;
   private final static int GET_LAST_DECORATION      = 3;
   private final static int GET_LAST_TANGENT_ANGLE   = 4;

   /**
    * Fills the caller's structure in place and returns nothing, so the caller reads the result
    * from data after the call; data.getSize() is passed along with the pointer.
    */
   public final void getData(final EngineObject primitive, final Structure data)
   {
      final long engine = primitive.getEngine().getNativeReference();
      final long _primitive = primitive.getNativeReference();
      final long _iface = Library.getInterface(engine, _primitive, IFACE);
      final GetDataParameters parameters = new GetDataParameters();
      parameters.engine.set(engine);
      parameters.target.set(_primitive);
      parameters.data.set(data);
      parameters.sizeOfData.set(data.getSize());
      // False signals failure, and Library.getError is then called for this engine; unless that
      // call throws, the method returns normally.
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, GET_DATA, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * Returns the engine's int result for the first decoration, and -1 marks failure.
    */
   public final int getFirstDecoration(final EngineObject primitive)
   {
      final long engine = primitive.getEngine().getNativeReference();
      final long _primitive = primitive.getNativeReference();
      final long _iface = Library.getInterface(engine, _primitive, IFACE);
      final GetDecorationParameters parameters = new GetDecorationParameters();
      parameters.engine.set(engine);
      parameters.target.set(_primitive);
      final int ret = Library.invokeIntInterfaceFunction(engine, _iface, GET_FIRST_DECORATION, parameters);
      // After the engine error is fetched, ret is still returned, so a caller may receive -1.
      if (ret == -1)
      {
         Library.getError(engine);
      }
      return ret;
   }

   /**
    * The angle is not the invoke result: a fresh Float32 is handed to the engine by pointer and
    * read back afterwards, while the boolean only reports success.
    */
   public final float getFirstTangentAngle(final EngineObject primitive)
   {
      final long engine = primitive.getEngine().getNativeReference();
      final long _primitive = primitive.getNativeReference();
      final long _iface = Library.getInterface(engine, _primitive, IFACE);
      final Float32 angle = new Float32();
      final GetTangentAngleParameters parameters = new GetTangentAngleParameters();
      parameters.engine.set(engine);
      parameters.target.set(_primitive);
      parameters.angle.set(angle);
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, GET_FIRST_TANGENT_ANGLE, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
      // If the call failed and getError returned, this yields whatever the new Float32 holds.
      return angle.get();
   }

   /**
    * Same steps as getFirstDecoration, except for the function index GET_LAST_DECORATION.
    */
   public final int getLastDecoration(final EngineObject primitive)
   {
      final long engine = primitive.getEngine().getNativeReference();
      final long _primitive = primitive.getNativeReference();
      final long _iface = Library.getInterface(engine, _primitive, IFACE);
      final GetDecorationParameters parameters = new GetDecorationParameters();
      parameters.engine.set(engine);
      parameters.target.set(_primitive);
      final int ret = Library.invokeIntInterfaceFunction(engine, _iface, GET_LAST_DECORATION, parameters);
      if (ret == -1)
      {
         Library.getError(engine);
      }
      return ret;
   }

   /**
    * Mirror of getFirstTangentAngle that uses GET_LAST_TANGENT_ANGLE.
    */
   public final float getLastTangentAngle(final EngineObject primitive)
   {
      final long engine = primitive.getEngine().getNativeReference();
      final long _primitive = primitive.getNativeReference();
      final long _iface = Library.getInterface(engine, _primitive, IFACE);
      final Float32 angle = new Float32();
      final GetTangentAngleParameters parameters = new GetTangentAngleParameters();
      parameters.engine.set(engine);
      parameters.target.set(_primitive);
      parameters.angle.set(angle);
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, GET_LAST_TANGENT_ANGLE, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
      return angle.get();
   }

   /**
    * Parameter block for GET_DATA. Each field registers itself with this list when it is
    * constructed, and Java runs field initializers in declaration order, so reordering the fields
    * changes the order in which they are added.
    */
   private final static class GetDataParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
      final Pointer data = new Pointer(this);
      final OpaquePointer sizeOfData = new OpaquePointer(this);
   }

   /**
    * Holds only engine and target, because the decoration comes back as the int result.
    */
   private final static class GetDecorationParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
   }

   /**
    * Adds an angle pointer after engine and target for the Float32 that the engine writes into.
    */
   private final static class GetTangentAngleParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
      final Pointer angle = new Pointer(this);
   }
}
