/*
 * Applies configurations to one engine object on behalf of a ConfigurationManager, delegating
 * every call to a shared invoker after Java-side argument checks. apply loads a named
 * configuration from a bundle, while exec runs script text directly. getMessages and clearMessages
 * read and reset the message text kept on the native object.
 */
package com.evtatec.configurationmanager;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.configurationmanager.IConfigurerInvoker;
import com.evtatec.internal.engine.ServiceInitializer;

public final class Configurer extends EngineObject {

    public final ConfigurationManager getConfigurationManager() throws IllegalStateException {
        return iConfigurerInvoker.getConfigurationManager(this);
    }

    public final EngineObject getConfigurable() throws IllegalStateException {
        return iConfigurerInvoker.getConfigurable(this);
    }

    /**
     * Names are checked bundle first, then configuration. Null gives NullPointerException and ""
     * gives IllegalArgumentException, so neither reaches the invoker.
     */
    public final void apply(final String bundleName, final String configurationName) throws NullPointerException, IllegalArgumentException, IllegalStateException {
        if (bundleName == null) {
            throw new NullPointerException("invalid bundle name: null is not allowed");
        }
        if (bundleName.length() == 0) {
            throw new IllegalArgumentException("invalid bundle name: empty string is not allowed");
        }
        if (configurationName == null) {
            throw new NullPointerException("invalid configuration name: null is not allowed");
        }
        if (configurationName.length() == 0) {
            throw new IllegalArgumentException("invalid configuration name: empty string is not allowed");
        }
        iConfigurerInvoker.apply(this, bundleName, configurationName);
    }

    /**
     * An empty script is rejected here rather than being sent to the invoker; all other text
     * passes through unchanged.
     */
    public final void exec(final String configurationScript) throws NullPointerException, IllegalArgumentException, IllegalStateException {
        if (configurationScript == null) {
            throw new NullPointerException("invalid configuration script: null is not allowed");
        }
        if (configurationScript.length() == 0) {
            throw new IllegalArgumentException("invalid configuration script: empty string is not allowed");
        }
        iConfigurerInvoker.exec(this, configurationScript);
    }

    public final String getMessages() throws IllegalStateException {
        return iConfigurerInvoker.getMessages(this);
    }

    public final void clearMessages() throws IllegalStateException {
        iConfigurerInvoker.clearMessages(this);
    }

    Configurer(final Engine parent, final long reference) throws NullPointerException, IllegalArgumentException {
        super(parent, reference);
    }

    static {
        // This block precedes the invoker field, so services are initialized before that field is
        // constructed.
        ServiceInitializer.initialize();
    }
    private static final IConfigurerInvoker iConfigurerInvoker = new IConfigurerInvoker();
}
