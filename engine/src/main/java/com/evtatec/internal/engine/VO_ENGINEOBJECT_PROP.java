/*
 * Defines property keys for an engine object as type-safe enum constants. The first key's value is
 * the VO_EngineObject value shifted left 16 bits, so a value of 1 would give 65536. The other keys
 * come from the no-argument constructor, whose value TypeSafeEnum assigns.
 */
package com.evtatec.internal.engine;

final
public
class VO_ENGINEOBJECT_PROP extends com.evtatec.internal.engine.TypeSafeEnum {

    public static final com.evtatec.internal.engine.VO_ENGINEOBJECT_PROP VO_USER_REFERENCE_COUNT = new com.evtatec.internal.engine.VO_ENGINEOBJECT_PROP(VO_ENGINE_T.VO_EngineObject.getValue() << 16);
    public static final com.evtatec.internal.engine.VO_ENGINEOBJECT_PROP VO_ATTACH_REFERENCE_COUNT = new com.evtatec.internal.engine.VO_ENGINEOBJECT_PROP();
    public static final com.evtatec.internal.engine.VO_ENGINEOBJECT_PROP VO_MEMORY_USAGE = new com.evtatec.internal.engine.VO_ENGINEOBJECT_PROP();

    private static final long serialVersionUID = 1L;

    private VO_ENGINEOBJECT_PROP() {
    }

    private VO_ENGINEOBJECT_PROP(
        final int i
    ) {
        super(i);
    }
}
