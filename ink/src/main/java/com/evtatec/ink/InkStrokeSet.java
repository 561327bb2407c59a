/*
 * Package-private view over a native set of strokes, giving the stroke count and single strokes by
 * index through one shared invoker.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.ink.IInkStrokeSetInvoker;

class InkStrokeSet extends EngineObject implements IInkStrokeSet
{
  private static final IInkStrokeSetInvoker iInkStrokeSetInvoker = new IInkStrokeSetInvoker();

  public int getStrokeCount() {
    return iInkStrokeSetInvoker.getStrokeCount(this);
  }

  /**
   * The index is checked in Java against a freshly read stroke count, so -1, or a value equal to
   * the count, throws before any native lookup. The handle is then turned into an engine object by
   * EngineObjectFactory and cast to InkStroke.
   */
  public InkStroke getStrokeAt(int index) throws IndexOutOfBoundsException {
    if (index < 0 || index >= getStrokeCount())
      throw new IndexOutOfBoundsException();

    return (InkStroke)EngineObjectFactory.create(getEngine(), iInkStrokeSetInvoker.getStrokeAt(this, index));
  }

  InkStrokeSet(Engine engine, long handle) throws NullPointerException, IllegalArgumentException {
    super(engine, handle);
  }
}
