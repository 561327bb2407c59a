/*
 * Wraps a native ink-selection object and lets callers select by rectangle, polygon, circle,
 * interval, tag, stroke, parsed text or another selection, with every operation delegated to one
 * of two shared invoker instances. Public geometry and interval values are checked in Java, then
 * copied field by field into native value objects before the invoker call. Every method that takes
 * a modifier turns null into SelectionModifier.SET. Instances come from create, which builds the
 * native object from an Ink's reference, and getInk wraps the native ink back into an Ink on the
 * same engine.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.geometry.Circle;
import com.evtatec.geometry.Point;
import com.evtatec.geometry.Rectangle;
import com.evtatec.internal.engine.Int64;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.geometry.voCircle;
import com.evtatec.internal.geometry.voPoint;
import com.evtatec.internal.geometry.voRectangle;
import com.evtatec.internal.ink.IInkSelectionInvoker;
import com.evtatec.internal.ink.ISelectionInvoker;
import com.evtatec.internal.ink.VO_INK_T;
import com.evtatec.internal.ink.voInkInterval;
import com.evtatec.internal.ink.voInkSelectionInitializer;

public final class InkSelection extends InkIntervals implements ISelection, IInkSelection
{
  /**
   * Static invokers are shared by all InkSelection instances, so each call passes the target
   * selection explicitly.
   */
  private static final ISelectionInvoker iSelectionInvoker = new ISelectionInvoker();
  private static final IInkSelectionInvoker iInkSelectionInvoker = new IInkSelectionInvoker();

  /**
   * Each call builds a new Ink wrapper around the reference the invoker reports, bound to this
   * selection's engine, so two calls return distinct Java objects.
   */
  @Override
  public final Ink getInk()
  {
    return new Ink(getEngine(), iInkSelectionInvoker.getInk(this));
  }

  @Override
  public final void addChangeListener(SelectionChangeListener l)
  {
    iSelectionInvoker.addChangeListener(this, l);
  }

  @Override
  public final void removeChangeListener(SelectionChangeListener l)
  {
    iSelectionInvoker.removeChangeListener(this, l);
  }

  /**
   * A null rectangle fails before any native work; otherwise x, y, width and height are copied
   * into a voRectangle. With a null modifier, selectRectangle(r, null) makes the same invoker call
   * as selectRectangle(r, SelectionModifier.SET).
   */
  @Override
  public final void selectRectangle(Rectangle rect, SelectionModifier modifier)
  {
    if (rect == null)
      throw new NullPointerException("invalid rectangle: null is not allowed");

    voRectangle element = new voRectangle();
    element.x.set(rect.x);
    element.y.set(rect.y);
    element.width.set(rect.width);
    element.height.set(rect.height);

    iSelectionInvoker.selectRectangle(this, element, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  /**
   * All validation finishes before the native array is allocated: a null array, fewer than three
   * vertices (two points give IllegalArgumentException) and any null element, reported with its
   * index, fail before voPoint.newArray runs. Each vertex's x and y then go into the voPoint at
   * the same index.
   */
  @Override
  public final void selectPolygon(Point[] vertices, SelectionModifier modifier) {
    if (vertices == null)
      throw new NullPointerException("invalid vertices: null is not allowed");
    if (vertices.length < 3)
      throw new IllegalArgumentException("invalid vertices: a polygon must have at least 3 vertices");

    for (int i = 0; i < vertices.length; i++) {
      if (vertices[i] == null)
        throw new NullPointerException("invalid vertices["+i+"]: null is not allowed");
    }
    
    voPoint[] element = voPoint.newArray(vertices.length);
  
    for (int i = 0; i < vertices.length; i++)
    {
      element[i].x.set(vertices[i].x);
      element[i].y.set(vertices[i].y);
    }
    
    iSelectionInvoker.selectPolygon(this, element, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  /**
   * The circle is converted through the voCircle constructor rather than field by field, after
   * null is rejected.
   */
  @Override
  public final void selectCircle(Circle circle, SelectionModifier modifier)
  {
    if (circle == null)
      throw new NullPointerException("invalid circle: null is not allowed");

    iSelectionInvoker.selectCircle(this,
                                   new voCircle(circle),
                                   (modifier == null) ? SelectionModifier.SET : modifier);
  }

  /**
   * selectAll and selectNone take no modifier, unlike the shape and interval selections.
   */
  @Override
  public final void selectAll()
  {
    iSelectionInvoker.selectAll(this);
  }

  @Override
  public final void selectNone()
  {
    iSelectionInvoker.selectNone(this);
  }

  /**
   * The exact-class check means only another InkSelection passes, because this class is final, and
   * that guarantees the later cast succeeds; any other ISelection gets IllegalArgumentException. A
   * null other fails with NullPointerException at other.getClass().
   */
  @Override
  public final void combine(ISelection other, SelectionModifier modifier)
  {
    if (this.getClass() != other.getClass())
      throw new IllegalArgumentException("invalid other: don't have the same class");

    iSelectionInvoker.combine(this, (InkSelection)other, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  @Override
  public final boolean isEmpty()
  {
    return iSelectionInvoker.isEmpty(this);

  }

  /**
   * Only null is rejected here; the string's contents reach the invoker unchanged, along with the
   * defaulted modifier.
   */
  @Override
  public final void parse(String str, SelectionModifier modifier)
  {
    if (str == null)
      throw new NullPointerException("invalid string: null is not allowed");

    iInkSelectionInvoker.parse(this, str, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  /**
   * Both endpoints' stroke and point indices are copied into a voInkInterval, and each included
   * flag is stored as the integer 1 for true or 0 for false.
   */
  @Override
  public final void selectInterval(InkInterval interval, SelectionModifier modifier)
  {
    if (interval == null)
      throw new NullPointerException("invalid interval: null is not allowed");

    voInkInterval element = new voInkInterval();

    element.from.stroke.set(interval.from.stroke);
    element.from.point.set(interval.from.point);
    element.from.included.set(interval.from.included ? 1 : 0); // boolean

    element.to.stroke.set(interval.to.stroke);
    element.to.point.set(interval.to.point);
    element.to.included.set(interval.to.included ? 1 : 0); // boolean

    iInkSelectionInvoker.selectInterval(this, element, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  /**
   * The tag is a plain long with no Java-side check; only the modifier is defaulted.
   */
  @Override
  public final void selectTag(long tag, SelectionModifier modifier)
  {
    iInkSelectionInvoker.selectTag(this, tag, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  @Override
  public final void selectStroke(InkStroke stroke, SelectionModifier modifier)
  {
    if (stroke == null)
      throw new NullPointerException("invalid stroke: null is not allowed");

    iInkSelectionInvoker.selectStroke(this, stroke, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  @Override
  public final void selectIntervals(InkIntervals intervals, SelectionModifier modifier)
  {
    if (intervals == null)
      throw new NullPointerException("invalid stroke: null is not allowed");

    iInkSelectionInvoker.selectIntervals(this, intervals, (modifier == null) ? SelectionModifier.SET : modifier);
  }

  /**
   * Takes no modifier, and hysteresis goes to the invoker unchanged with no range check.
   */
  @Override
  public final void adjustToStrokeBoundaries(float hysteresis)
  {
    iInkSelectionInvoker.adjustToStrokeBoundaries(this, hysteresis);
  }

  @Override
  public final void adjustToTagBoundaries(String tagName, float hysteresis)
  {
    iInkSelectionInvoker.adjustToTagBoundaries(this, tagName, hysteresis);
  }

  @Override
  public final void hitStroke(Circle circle, SelectionModifier modifier)
  {
    if (circle == null)
      throw new NullPointerException("invalid circle: null is not allowed");

    iInkSelectionInvoker.hitStroke(this, new voCircle(circle), (modifier == null) ? SelectionModifier.SET : modifier);
  }

  /**
   * The tag comes back through an out-parameter: a fresh Int64 goes to the invoker with the
   * converted circle, and its value is read once the call returns.
   */
  @Override
  public final long hitTag(String tagName, Circle circle, SelectionModifier modifier)
  {
    if (circle == null)
      throw new NullPointerException("invalid circle: null is not allowed");

    Int64 tag = new Int64();

    iInkSelectionInvoker.hitTag(this, tagName, new voCircle(circle), tag, (modifier == null) ? SelectionModifier.SET : modifier);

    return tag.get();
  }

  /**
   * Builds a voInkSelectionInitializer holding the ink's native reference and asks
   * Library.createObject for a VO_InkSelection on the ink's own engine, so the new selection
   * shares that engine. The returned handle is wrapped with no further check.
   */
  public static final InkSelection create(Ink ink) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
    if (ink == null)
      throw new NullPointerException("invalid format: ink is not allowed");

    Engine engine = ink.getEngine();

    voInkSelectionInitializer init = new voInkSelectionInitializer();

    init.ink.set(ink.getNativeReference());

    long handle = Library.createObject(engine.getNativeReference(),
                                          VO_INK_T.VO_InkSelection.getValue(),
                                          new Pointer(init));

    return new InkSelection(engine, handle);
  }

  /**
   * Package-private, so outside code obtains selections through create.
   */
  InkSelection(Engine engine, long handle) throws NullPointerException, IllegalArgumentException
  {
    super(engine, handle);
  }
}
