/*
 * Two justification kinds, left-aligned and centered. Their values are left to the no-argument
 * TypeSafeEnum constructor.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_ANALYZER_JUSTIFICATION_TYPE extends TypeSafeEnum {
    public static final VO_ANALYZER_JUSTIFICATION_TYPE VO_ANALYZER_JUSTIFICATION_TYPE_LEFT_ALIGN = new VO_ANALYZER_JUSTIFICATION_TYPE();
    public static final VO_ANALYZER_JUSTIFICATION_TYPE VO_ANALYZER_JUSTIFICATION_TYPE_CENTER = new VO_ANALYZER_JUSTIFICATION_TYPE();
    private VO_ANALYZER_JUSTIFICATION_TYPE() {
    }
    private static final long serialVersionUID = 0x01L;
}
