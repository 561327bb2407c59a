/*
 * Gives analyzer elements their own names for two engine-object properties, the user object limit
 * and the user object count. Each constant passes the matching VO_ENGINEOBJECT_TPROP constant to
 * the TypeSafeEnum constructor that takes another constant.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.engine.VO_ENGINEOBJECT_TPROP;

public final class VO_ANALYZER_ELEMENT_TPROP extends TypeSafeEnum {
    public static final VO_ANALYZER_ELEMENT_TPROP VO_USER_ANALYZER_ELEMENT_LIMIT = new VO_ANALYZER_ELEMENT_TPROP(VO_ENGINEOBJECT_TPROP.VO_USER_OBJ_LIMIT);
    public static final VO_ANALYZER_ELEMENT_TPROP VO_USER_ANALYZER_ELEMENT_COUNT = new VO_ANALYZER_ELEMENT_TPROP(VO_ENGINEOBJECT_TPROP.VO_USER_OBJ_COUNT);
    
    private VO_ANALYZER_ELEMENT_TPROP(final TypeSafeEnum property) {
        super(property);
    }
    
    private static final long serialVersionUID = 0x01L;
}
