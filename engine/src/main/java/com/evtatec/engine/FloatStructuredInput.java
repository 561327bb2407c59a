/*
 * A final StructuredInput that takes float coordinates. create asks Library for a new native
 * object of the FloatStructuredInput type and wraps it, and each other public method passes this
 * and its arguments unchanged to one shared IFloatStructuredInputInvoker. This class checks no
 * arguments itself, so any rejection of an argument or of a disposed object comes from the invoker
 * or from calls beyond it.
 */
package com.evtatec.engine;

import com.evtatec.internal.engine.IFloatStructuredInputInvoker;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.VO_ENGINE_T;

public final class FloatStructuredInput extends StructuredInput implements IFloatStructuredInput
{
    /**
     * Static and final, so a single invoker serves every instance; each call names its target
     * object explicitly, and the invoker does not hold it.
     */
    private final static IFloatStructuredInputInvoker iFloatStructuredInputInvoker = new IFloatStructuredInputInvoker();

    /**
     * The public way to make a new instance, because the constructor is package-private. A null
     * engine throws before getNativeReference is called; the new reference goes straight to the
     * constructor, and EngineObject rejects a zero value with IllegalArgumentException.
     */
    public static final FloatStructuredInput create(Engine engine) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException 
    {
            if( engine == null){ throw new NullPointerException("invalid parent engine: null is not allowed");}
            return new FloatStructuredInput( engine, Library.createObject( engine.getNativeReference() , 
                                                                             VO_ENGINE_T.VO_FloatStructuredInput.getValue() ) );

    }


    public final void setCoordinateResolution(float resolution) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setCoordinateResolution( this, resolution);
    }


    /**
     * The guide setters differ by argument count: one or two floats for the baseline forms and
     * four for a box, while setMultipleGuideLines puts a count first and, in its four- and
     * six-float forms, adds a step at the end; all values pass through as given.
     */
    public final void setGuideBox(float minX, float minY, float maxX, float maxY) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setGuideBox( this, minX, minY, maxX, maxY);
    }


    public final void setGuideLines(float baseline) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setGuideLines( this, baseline);
    }


    public final void setGuideLines(float baseline, float height) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setGuideLines( this, baseline, height);
    }


    public final void setGuideLines(float minX, float minY, float maxX, float maxY) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setGuideLines( this, minX, minY, maxX, maxY);
    }


    public final void setMultipleGuideLines(int count, float firstBaseline, float firstHeight) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setMultipleGuideLines( this, count, firstBaseline, firstHeight);
    }


    public final void setMultipleGuideLines(int count, float firstBaseline, float firstHeight, float step) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setMultipleGuideLines( this, count, firstBaseline, firstHeight, step);
    }


    public final void setMultipleGuideLines(int count, float firstMinX, float firstMinY, float firstMaxX, float firstMaxY, float step) throws IllegalStateException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.setMultipleGuideLines( this, count, firstMinX, firstMinY, firstMaxX, firstMaxY, step);
    }


    /**
     * The stroke overloads come in two families: those without a strokePartUid (this one and the
     * three array forms below) and those with one (from the IFloatStroke form onward); each calls
     * the matching invoker overload.
     */
    public final void addStroke(IFloatStroke stroke) throws IllegalStateException, NullPointerException 
    {
            iFloatStructuredInputInvoker.addStroke( this, stroke ) ;
    }


    public final void addStroke(float[] xCoordinates32, float[] yCoordinates32) throws IllegalStateException, NullPointerException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.addStroke( this, xCoordinates32, yCoordinates32 ) ;
    }


    /**
     * Offsets, steps and length are forwarded here without range checks; x and y have separate
     * offsets, so each array can start at its own position.
     */
    public final void addStroke(float[] xCoordinates32, int xOffset, float[] yCoordinates32, int yOffset, int length) throws IllegalStateException, NullPointerException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.addStroke( this, xCoordinates32, xOffset, yCoordinates32, yOffset, length ) ;
    }


    public final void addStroke(float[] xCoordinates32, int xOffset, int xStep, float[] yCoordinates32, int yOffset, int yStep, int length) throws IllegalStateException, NullPointerException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.addStroke( this, xCoordinates32, xOffset, xStep, yCoordinates32, yOffset, yStep, length ) ;
    }


    public final void addStroke(IFloatStroke stroke, int strokePartUid) throws IllegalStateException, NullPointerException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.addStroke( this, stroke, strokePartUid ) ;
    }


    public final void addStroke(float[] xCoordinates, float[] yCoordinates, int strokePartUid) throws IllegalStateException, NullPointerException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.addStroke( this, xCoordinates, yCoordinates, strokePartUid ) ;
    }


    public final void addStroke(float[] xCoordinates, int xOffset, float[] yCoordinates, int yOffset, int length, int strokePartUid) throws IllegalStateException, NullPointerException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.addStroke( this, xCoordinates, xOffset, yCoordinates, yOffset, length, strokePartUid ) ;
    }


    public final void addStroke(float[] xCoordinates, int xOffset, int xStep, float[] yCoordinates, int yOffset, int yStep, int length, int strokePartUid) throws IllegalStateException, NullPointerException, IllegalArgumentException 
    {
            iFloatStructuredInputInvoker.addStroke( this, xCoordinates, xOffset, xStep, yCoordinates, yOffset, yStep, length, strokePartUid ) ;
    }


    public final void addCharacter(InputCharacter character) throws NullPointerException, InvalidObjectException, IllegalStateException 
    {
            // Passes 0 for all four bounds, which makes it the same call as
            // addCharacter(character, 0, 0, 0, 0).
            iFloatStructuredInputInvoker.addCharacter( this, character, 0, 0, 0, 0) ;
    }


    public final void addCharacter(InputCharacter character, float minX, float minY, float maxX, float maxY) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException 
    {
            iFloatStructuredInputInvoker.addCharacter( this, character, minX, minY, maxX, maxY) ;
    }


    /**
     * Reached through create; EngineObject's constructor rejects a null engine or a zero
     * reference.
     */
    FloatStructuredInput(Engine engine, long reference) throws NullPointerException, IllegalArgumentException 
    {
            super(engine, reference);

    }


}
