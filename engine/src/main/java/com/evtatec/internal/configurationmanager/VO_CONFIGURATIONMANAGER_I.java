/*
 * Type-safe constants for native interface ids of the configuration manager service.
 * VO_IConfigurationManager is fixed at 0x104, and VO_IConfigurer takes its value from
 * TypeSafeEnum's no-argument constructor.
 */
package com.evtatec.internal.configurationmanager;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_CONFIGURATIONMANAGER_I extends TypeSafeEnum
{
	public static final VO_CONFIGURATIONMANAGER_I VO_IConfigurationManager = new VO_CONFIGURATIONMANAGER_I(0x104);
	public static final VO_CONFIGURATIONMANAGER_I VO_IConfigurer          = new VO_CONFIGURATIONMANAGER_I();
	
	private VO_CONFIGURATIONMANAGER_I()
	{
		super();
	}
	
	private VO_CONFIGURATIONMANAGER_I(final int value)
	{
		super(value);
	}
	
	private static final long serialVersionUID = 1L;
}
