/*
 * Mirrors a Transform's six values a through f as Float32 fields. They are filled by the element
 * constructor or copyFrom and read back either as a new Transform from toTransform or onto an
 * existing one through copyTo.
 */
package com.evtatec.internal.geometry;

public final class voTransform extends com.evtatec.internal.engine.Structure {

  public final Float32 a = new Float32(this);
  public final Float32 b = new Float32(this);
  public final Float32 c = new Float32(this);
  public final Float32 d = new Float32(this);
  public final Float32 e = new Float32(this);
  public final Float32 f = new Float32(this);

  public voTransform() { }

  public voTransform(com.evtatec.geometry.Transform element) {
    copyFrom(element);
  }

  /**
   * Argument order a, b, c, d, e, f must match the Transform constructor, because swapping two
   * would silently produce a different transform.
   */
  public final com.evtatec.geometry.Transform toTransform() {
    return new com.evtatec.geometry.Transform(this.a.get(), this.b.get(), this.c.get(), this.d.get(), this.e.get(), this.f.get());
  }

  /**
   * Writes into an existing element, so the caller's Transform object is reused rather than
   * replaced.
   */
  public void copyTo(com.evtatec.geometry.Transform element) {
    element.a = a.get();
    element.b = b.get();
    element.c = c.get();
    element.d = d.get();
    element.e = e.get();
    element.f = f.get();
  }

  public void copyFrom(com.evtatec.geometry.Transform element) {
    a.set(element.a);
    b.set(element.b);
    c.set(element.c);
    d.set(element.d);
    e.set(element.e);
    f.set(element.f);
  }
}
