/*
 * Type-safe constants for native object type ids of the configuration manager service.
 * VO_ConfigurationManager is fixed at 0x100, and VO_Configurer takes its value from TypeSafeEnum's
 * no-argument constructor.
 */
package com.evtatec.internal.configurationmanager;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_CONFIGURATIONMANAGER_T extends TypeSafeEnum
{
	public static final VO_CONFIGURATIONMANAGER_T VO_ConfigurationManager = new VO_CONFIGURATIONMANAGER_T(0x100);
	public static final VO_CONFIGURATIONMANAGER_T VO_Configurer          = new VO_CONFIGURATIONMANAGER_T();
	
	private VO_CONFIGURATIONMANAGER_T()
	{
		super();
	}
	
	private VO_CONFIGURATIONMANAGER_T(final int value)
	{
		super(value);
	}
	
	private static final long serialVersionUID = 1L;
}
