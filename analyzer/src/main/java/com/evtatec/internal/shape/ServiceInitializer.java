package com.evtatec.internal.shape;

import com.evtatec.internal.engine.EngineObjectFactory;

/**
 * Registers the shape types the analyzer hands out. EngineObjectFactory runs it for a type whose
 * service is "Shape".
 */
public final class ServiceInitializer {
    static Class shapeSegmentClass;

    private ServiceInitializer() {
    }

    public static final void initialize() {
        // nothing to do here: only call for initialization
    }

    static {
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeSegment.getValue(), shapeSegmentClass == null ? (shapeSegmentClass = loadClass("com.evtatec.shape.ShapeSegment")) : shapeSegmentClass);
    }

    static Class loadClass(final String name) {try { return Class.forName(name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }}
}
