package com.evtatec.internal.engine;

final
public
class VO_ENGINE_TPROP extends com.evtatec.internal.engine.TypeSafeEnum {

    /**
     * Type properties of VO_Engine. The first constant's value is VO_Engine's value shifted left
     * 16 bits, 65536; the other constants use the no-argument constructor.
     */
    public static final com.evtatec.internal.engine.VO_ENGINE_TPROP VO_ENGINE_LIMIT = new com.evtatec.internal.engine.VO_ENGINE_TPROP(VO_ENGINE_T.VO_Engine.getValue() << 16);
    public static final com.evtatec.internal.engine.VO_ENGINE_TPROP VO_ENGINE_COUNT = new com.evtatec.internal.engine.VO_ENGINE_TPROP();
    public static final com.evtatec.internal.engine.VO_ENGINE_TPROP VO_MEM_STATS = new com.evtatec.internal.engine.VO_ENGINE_TPROP();

    private static final long serialVersionUID = 1L;

    private VO_ENGINE_TPROP() {
    }

    private VO_ENGINE_TPROP(
        final int i
    ) {
        super(i);
    }
}
