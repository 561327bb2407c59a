/*
 * Defines two engine object property keys as type-safe enum constants. The first key is given the
 * value 0, and the second takes whatever value TypeSafeEnum's no-argument constructor assigns.
 */
package com.evtatec.internal.engine;

final
public
class VO_ENGINEOBJECT_TPROP extends com.evtatec.internal.engine.TypeSafeEnum {

    public static final com.evtatec.internal.engine.VO_ENGINEOBJECT_TPROP VO_USER_OBJ_LIMIT = new com.evtatec.internal.engine.VO_ENGINEOBJECT_TPROP(0);
    public static final com.evtatec.internal.engine.VO_ENGINEOBJECT_TPROP VO_USER_OBJ_COUNT = new com.evtatec.internal.engine.VO_ENGINEOBJECT_TPROP();

    private static final long serialVersionUID = 1L;

    private VO_ENGINEOBJECT_TPROP() {
    }

    private VO_ENGINEOBJECT_TPROP(
        final int i
    ) {
        super(i);
    }
}
