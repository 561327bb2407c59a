/*
 * Forwards selection operations from Java engine objects to a native selection interface. Each
 * public method reads the native references of the selection and its engine, resolves the
 * interface on the selection with Library.getInterface, and fills a ParameterList subclass whose
 * fields carry the arguments. It then invokes one numbered slot of that interface. A false boolean
 * result, or -1 from isEmpty, leads to Library.getError on the same engine. The class keeps no
 * mutable state, so its methods can be called in any order; only the static slot indices are
 * shared.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.ink.SelectionModifier;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.geometry.voCircle;
import com.evtatec.internal.geometry.voPoint;
import com.evtatec.internal.geometry.voRectangle;

/**
 * Thin bridge from Java to the native selection interface; every method resolves the interface on
 * the target and invokes one slot of it.
 */
public final class ISelectionInvoker
{
   /**
    * IFACE names the interface resolved on every call, and each constant below is the slot index
    * handed to the invoke call as the function selector, so changing a value redirects that method
    * to a different native function.
    */
   private final static int IFACE = VO_INK_I.VO_ISelection.getValue();
   private final static int ADD_CHANGE_LISTENER    = 0;
   private final static int REMOVE_CHANGE_LISTENER = 1;
   private final static int SELECT_RECTANGLE       = 2;
   private final static int SELECT_POLYGON         = 3;
   private final static int SELECT_CIRCLE          = 4;
   private final static int SELECT_ALL             = 5;
   private final static int SELECT_NONE            = 6;
   private final static int COMBINE                = 7;
   private final static int IS_EMPTY               = 8;

   /**
    * The listener is passed as a native reference only, so it must be an engine object of the same
    * engine as the selection.
    */
   public final void addChangeListener(final EngineObject selection, final EngineObject listener)
   {
      // The engine reference comes from the selection, so every native call in this method runs
      // against the selection's engine, not the listener's.
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _listener = listener.getNativeReference();
      // The interface is resolved afresh on each call; nothing is cached between calls.
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      parameters.object.set(_listener);
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, ADD_CHANGE_LISTENER, parameters);
      // On a false result the engine's error is fetched and the value of getError is discarded;
      // the method then simply ends.
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * Mirrors addChangeListener with the same engine, target and object layout, differing only in
    * the slot index, 1 instead of 0.
    */
   public final void removeChangeListener(final EngineObject selection, final EngineObject listener)
   {
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _listener = listener.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final DefaultWithObjectParameters parameters = new DefaultWithObjectParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      parameters.object.set(_listener);
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, REMOVE_CHANGE_LISTENER, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * The rectangle is handed over through a Pointer field, and the native function applies it to
    * the selection as the modifier value directs.
    */
   public final void selectRectangle(final EngineObject selection, final voRectangle rectangle, final SelectionModifier modifier)
   {
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final SelectRectangleParameters parameters = new SelectRectangleParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      parameters.rectangle.set(rectangle);
      // The modifier crosses as its integer value, so a null modifier fails with a
      // NullPointerException before any native call.
      parameters.modifier.set(modifier.getValue());
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, SELECT_RECTANGLE, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * Only the first vertex and the array length are passed. An empty array throws
    * ArrayIndexOutOfBoundsException before the native call; for example, four points pass
    * polygon[0] and a count of 4.
    */
   public final void selectPolygon(final EngineObject selection, final voPoint[] polygon, final SelectionModifier modifier)
   {
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final SelectPolygonParameters parameters = new SelectPolygonParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      parameters.vertices.set(polygon[0]);
      // The count always equals the full array length, so a caller cannot select with only a
      // prefix of the array.
      parameters.vertexCount.set(polygon.length);
      parameters.modifier.set(modifier.getValue());
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, SELECT_POLYGON, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * Follows the same steps as selectRectangle, with the circle passed through a Pointer field in
    * place of the rectangle.
    */
   public final void selectCircle(final EngineObject selection, final voCircle circle, final SelectionModifier modifier)
   {
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final SelectCircleParameters parameters = new SelectCircleParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      parameters.circle.set(circle);
      parameters.modifier.set(modifier.getValue());
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, SELECT_CIRCLE, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * Needs only the engine and target, so it uses DefaultParameters and passes no geometry or
    * modifier.
    */
   public final void selectAll(final EngineObject selection)
   {
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final DefaultParameters parameters = new DefaultParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, SELECT_ALL, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * Same layout as selectAll and differs only in the slot index, 6 instead of 5.
    */
   public final void selectNone(final EngineObject selection)
   {
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final DefaultParameters parameters = new DefaultParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, SELECT_NONE, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * Merges another selection-like object into this one; how the two combine is set by the
    * modifier value.
    */
   public final void combine(final EngineObject selection, final EngineObject other, final SelectionModifier modifier)
   {
      // Only the native reference of the other object is read; its engine is never consulted, so
      // the call runs on the selection's engine.
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _object = other.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final SelectObjectParameters parameters = new SelectObjectParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      parameters.object.set(_object);
      parameters.modifier.set(modifier.getValue());
      final boolean ret = Library.invokeBooleanInterfaceFunction(engine, _iface, COMBINE, parameters);
      if (ret == false)
      {
         Library.getError(engine);
      }
   }

   /**
    * The native call returns -1 on error, 1 when empty and any other value as not empty, so 0 maps
    * to false.
    */
   public final boolean isEmpty(final EngineObject selection) throws IllegalStateException
   {
      // An explicit null check gives a message here; the other methods fail on null only when they
      // dereference the argument.
      if (selection == null)
      {
         throw new NullPointerException("invalid target: null is not allowed");
      }
      final long engine = selection.getEngine().getNativeReference();
      final long _selection = selection.getNativeReference();
      final long _iface = Library.getInterface(engine, _selection, IFACE);
      final DefaultParameters parameters = new DefaultParameters();
      parameters.engine.set(engine);
      parameters.target.set(_selection);
      // This slot returns an int rather than a boolean, so the int variant of the invoke call is
      // used.
      final int ret = Library.invokeIntInterfaceFunction(engine, _iface, IS_EMPTY, parameters);
      // After -1 the error is fetched but execution continues to the return; since -1 is not 1,
      // the method then returns false. For example, a result of 1 returns true and a result of 0
      // returns false.
      if (ret == -1)
      {
         Library.getError(engine);
      }
      return ret == 1;
   }

   /**
    * Declaration order sets the argument order: engine, target, then the rectangle pointer, then
    * the modifier as a 32-bit int.
    */
   private final static class SelectRectangleParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
      final Pointer rectangle = new Pointer(this);
      final Int32 modifier = new Int32(this);
   }

   /**
    * vertexCount comes right after the vertices pointer so the native side receives pointer and
    * length as a pair.
    */
   private final static class SelectPolygonParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
      final Pointer vertices = new Pointer(this);
      final Int32 vertexCount = new Int32(this);
      final Int32 modifier = new Int32(this);
   }

   /**
    * Same shape as SelectRectangleParameters, with the third field pointing at a circle.
    */
   private final static class SelectCircleParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
      final Pointer circle = new Pointer(this);
      final Int32 modifier = new Int32(this);
   }

   /**
    * Used by combine; the other selection is carried as an opaque pointer ahead of the modifier.
    */
   private final static class SelectObjectParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
      final OpaquePointer object = new OpaquePointer(this);
      final Int32 modifier = new Int32(this);
   }

   /**
    * Shared by selectAll, selectNone and isEmpty, which pass nothing beyond the engine and target.
    */
   private final static class DefaultParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
   }

   /**
    * Shared by addChangeListener and removeChangeListener; the object field carries the listener's
    * native reference.
    */
   private final static class DefaultWithObjectParameters extends ParameterList
   {
      final OpaquePointer engine = new OpaquePointer(this);
      final OpaquePointer target = new OpaquePointer(this);
      final OpaquePointer object = new OpaquePointer(this);
   }
}
