/*
 * Names the kinds of configuration that ConfigurationManager.getConfigurationType returns, as six
 * constants of a type-safe enumeration.
 */
package com.evtatec.configurationmanager;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class ConfigurationType extends TypeSafeEnum {

    /**
     * Each constant is its own instance created once at class initialization, so == tells them
     * apart.
     */
    public static final ConfigurationType UNTYPED  = new ConfigurationType();
    public static final ConfigurationType TEXT     = new ConfigurationType();
    public static final ConfigurationType SHAPE    = new ConfigurationType();
    public static final ConfigurationType MATH     = new ConfigurationType();
    public static final ConfigurationType MUSIC    = new ConfigurationType();
    public static final ConfigurationType ANALYZER = new ConfigurationType();

    private static final long serialVersionUID = 1L;
}
