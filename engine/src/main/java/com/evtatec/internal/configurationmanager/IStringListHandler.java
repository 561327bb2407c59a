package com.evtatec.internal.configurationmanager;

/**
 * Receives the strings of a native list, one call per string, in the order they are reported.
 */
public interface IStringListHandler
{
	public abstract void onCompletion(String string);
}
