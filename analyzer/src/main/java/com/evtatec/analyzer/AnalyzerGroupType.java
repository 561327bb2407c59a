package com.evtatec.analyzer;

import com.evtatec.internal.analyzer.VO_ANALYZER_GROUP_TYPE;
import com.evtatec.internal.engine.TypeSafeEnum;

/**
 * Possible type of group.
 * <p>This class mirrors the <i>VO_ANALYZER_GROUP_TYPE</i> enumeration type of the underlying engine library.</p>
 */
public final class AnalyzerGroupType extends TypeSafeEnum
{
	/**
	 * A paragraph group.
	 */
	public static final AnalyzerGroupType PARAGRAPH = new AnalyzerGroupType( VO_ANALYZER_GROUP_TYPE.VO_ANALYZER_GROUP_TYPE_PARAGRAPH );

	/**
	 * A list group.
	 */
	public static final AnalyzerGroupType LIST = new AnalyzerGroupType( VO_ANALYZER_GROUP_TYPE.VO_ANALYZER_GROUP_TYPE_LIST );

	/**
	 * A text inside graphics group.
	 */
	public static final AnalyzerGroupType TEXT_INSIDE_GRAPHICS = new AnalyzerGroupType( VO_ANALYZER_GROUP_TYPE.VO_ANALYZER_GROUP_TYPE_TEXT_INSIDE_GRAPHICS );

	/**
	 * Serialized instances carry this value. Keep it unchanged while the serialized form stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Private, so PARAGRAPH, LIST and TEXT_INSIDE_GRAPHICS are the only instances this class
	 * creates.
	 */
	private AnalyzerGroupType( TypeSafeEnum type )
	{
		super( type );
	}
}
