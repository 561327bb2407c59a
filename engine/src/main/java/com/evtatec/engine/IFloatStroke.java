package com.evtatec.engine;

/**
 * A read-only stroke with float coordinates. Point indices run from 0 to getPointCount() - 1.
 */
public interface IFloatStroke
{

    public abstract int getPointCount();
    public abstract float getX(int index);
    public abstract float getY(int index);
}
