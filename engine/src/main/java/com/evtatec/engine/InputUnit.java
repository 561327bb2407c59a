package com.evtatec.engine;

import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.engine.VO_INPUT_UNIT_TYPE;

/**
 * The <i>InputUnit</i> class... This class provides the definition of the kind of input units, managed by
 * <i>StructuredInput</i> classes, allowing to separate and control input, typically a Word.
 *
 * @see com.evtatec.engine.Input
 * @see com.evtatec.engine.StructuredInput
 * @see com.evtatec.engine.IStructuredInput
 */
public final class InputUnit extends TypeSafeEnum
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * The <b>CHAR</b> constant... represents an input unit that contains a single character.
     */
    public static final InputUnit CHAR = new InputUnit(VO_INPUT_UNIT_TYPE.VO_CHAR);

    /**
     * The <b>WORD</b> constant... represents an input unit that contains a single word.
     */
    public static final InputUnit WORD = new InputUnit(VO_INPUT_UNIT_TYPE.VO_WORD);

    /**
     * The <b>SINGLE_LINE_TEXT</b> constant... represents an input unit that contains a single line of text.
     */
    public static final InputUnit SINGLE_LINE_TEXT = new InputUnit(VO_INPUT_UNIT_TYPE.VO_SINGLE_LINE_TEXT);

    /**
     * The <b>MULTI_LINE_TEXT</b> constant... represents an input unit that contains a single paragraph of multiple
     * lines of text.
     */
    public static final InputUnit MULTI_LINE_TEXT = new InputUnit(VO_INPUT_UNIT_TYPE.VO_MULTI_LINE_TEXT);

    /**
     * Instantiates a new input unit type.
     *
     * @param type an existing type of input unit.
     */
    private InputUnit(final TypeSafeEnum type)
    {
        // The constructor is private, so these four constants are the only units this class hands
        // out. endInputUnit must receive the same constant the matching startInputUnit received,
        // or UnmatchedInputUnitException is thrown.
        super(type);
    }
}
