/*
 * Lists three kinds of analyzer group: paragraph, list and text inside graphics. Each one uses the
 * no-argument TypeSafeEnum constructor, so its value comes from that class.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_ANALYZER_GROUP_TYPE extends TypeSafeEnum {
    public static final VO_ANALYZER_GROUP_TYPE VO_ANALYZER_GROUP_TYPE_PARAGRAPH = new VO_ANALYZER_GROUP_TYPE();
    public static final VO_ANALYZER_GROUP_TYPE VO_ANALYZER_GROUP_TYPE_LIST = new VO_ANALYZER_GROUP_TYPE();
    public static final VO_ANALYZER_GROUP_TYPE VO_ANALYZER_GROUP_TYPE_TEXT_INSIDE_GRAPHICS = new VO_ANALYZER_GROUP_TYPE();
    private VO_ANALYZER_GROUP_TYPE() {
    }
    private static final long serialVersionUID = 0x01L;
}
