/*
 * Declares structured input in float coordinates: a coordinate resolution, guide geometry as a
 * box, as baselines or as a counted set of lines, strokes from an IFloatStroke or from x and y
 * float arrays, and characters with or without a bounding box. Each stroke form comes in a pair,
 * with and without a trailing strokePartUid. FloatStructuredInput implements it by delegating each
 * call.
 */
package com.evtatec.engine;

public interface IFloatStructuredInput extends IStructuredInput
{

    public abstract void setCoordinateResolution(float resolution) throws IllegalStateException, IllegalArgumentException;
    public abstract void setGuideBox(float minX, float minY, float maxX, float maxY) throws IllegalStateException, IllegalArgumentException;
    public abstract void setGuideLines(float baseline) throws IllegalStateException, IllegalArgumentException;
    public abstract void setGuideLines(float baseline, float height) throws IllegalStateException, IllegalArgumentException;
    public abstract void setGuideLines(float minX, float minY, float maxX, float maxY) throws IllegalStateException, IllegalArgumentException;
    public abstract void setMultipleGuideLines(int count, float firstBaseline, float firstHeight) throws IllegalStateException, IllegalArgumentException;
    public abstract void setMultipleGuideLines(int count, float firstBaseline, float firstHeight, float step) throws IllegalStateException, IllegalArgumentException;
    public abstract void setMultipleGuideLines(int count, float firstMinX, float firstMinY, float firstMaxX, float firstMaxY, float step) throws IllegalStateException, IllegalArgumentException;
    /**
     * The array forms take x and y separately; the longer forms add offsets, steps and a length.
     */
    public abstract void addStroke(IFloatStroke stroke) throws IllegalStateException, NullPointerException;
    public abstract void addStroke(float[] xCoordinates32, float[] yCoordinates32) throws NullPointerException, IllegalArgumentException, IllegalStateException;
    public abstract void addStroke(float[] xCoordinates32, int xOffset, float[] yCoordinates32, int yOffset, int length) throws NullPointerException, IllegalArgumentException, IllegalStateException;
    public abstract void addStroke(float[] xCoordinates32, int xOffset, int xStep, float[] yCoordinates32, int yOffset, int yStep, int length) throws NullPointerException, IllegalArgumentException, IllegalStateException;
    public abstract void addStroke(IFloatStroke stroke, int strokePartUid) throws IllegalStateException, NullPointerException, IllegalArgumentException;
    public abstract void addStroke(float[] xCoordinates32, float[] yCoordinates32, int strokePartUid) throws NullPointerException, IllegalArgumentException, IllegalStateException;
    public abstract void addStroke(float[] xCoordinates32, int xOffset, float[] yCoordinates32, int yOffset, int length, int strokePartUid) throws NullPointerException, IllegalArgumentException, IllegalStateException;
    /**
     * Only this overload declares InvalidObjectException; FloatStructuredInput's version of it
     * does not.
     */
    public abstract void addStroke(float[] xCoordinates32, int xOffset, int xStep, float[] yCoordinates32, int yOffset, int yStep, int length, int strokePartUid) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException;
    /**
     * Both character forms declare InvalidObjectException as well as NullPointerException.
     */
    public abstract void addCharacter(InputCharacter character) throws NullPointerException, InvalidObjectException, IllegalStateException;
    public abstract void addCharacter(InputCharacter character, float minX, float minY, float maxX, float maxY) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException;
}
