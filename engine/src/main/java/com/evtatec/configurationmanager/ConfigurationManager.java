/*
 * Wraps a native configuration-manager object created under an Engine, and checks arguments in
 * Java before forwarding each request to one shared invoker. A caller gets an instance from
 * create, sets the directories to search with clearSearchPath and addSearchDir, and can then list
 * bundles and their configurations or read a configuration's type and script. configure applies
 * one named configuration to another engine object in a single call. createConfigurer returns a
 * Configurer for applying several configurations or scripts to the same object. setEnv and getEnv
 * store and read name/value pairs through the same invoker.
 */
package com.evtatec.configurationmanager;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.configurationmanager.IConfigurationManagerInvoker;
import com.evtatec.internal.configurationmanager.VO_CONFIGURATIONMANAGER_T;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ServiceInitializer;

public final class ConfigurationManager extends EngineObject {

    /**
     * The parent is checked first because parent.getNativeReference() would otherwise dereference
     * null. That call also throws IllegalStateException for a disposed engine, so no native object
     * is requested under a dead parent.
     */
    public static final ConfigurationManager create(final Engine parent) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException {
        if (parent == null) {
            throw new NullPointerException("invalid parent engine: null is not allowed");
        }
        return new ConfigurationManager(
                parent,
                Library.createObject(
                    parent.getNativeReference(),
                    VO_CONFIGURATIONMANAGER_T.VO_ConfigurationManager.getValue()
                )
        );
    }

    /**
     * No argument is checked here, so the declared IllegalStateException can only come from the
     * invoker.
     */
    public final void clearSearchPath() throws IllegalStateException {
        iConfigurationManagerInvoker.clearSearchPath(this);
    }

    /**
     * Null is rejected with NullPointerException and "" with IllegalArgumentException. Any other
     * string, whether or not such a directory exists, reaches the invoker unchanged.
     */
    public final void addSearchDir(final String searchDir) throws NullPointerException, IllegalArgumentException, IllegalStateException {
        if (searchDir == null) {
            throw new NullPointerException("invalid directory name: null is not allowed");
        }
        if (searchDir.length() == 0) {
            throw new IllegalArgumentException("invalid directory name: empty string is not allowed");
        }
        iConfigurationManagerInvoker.addSearchDir(this, searchDir);
    }

    /**
     * Checks run in parameter order, so when both names are null the bundle-name exception is the
     * one thrown. The target may be any EngineObject; only null is rejected here.
     */
    public final void configure(final String bundleName, final String configurationName, final EngineObject configurable) throws NullPointerException, IllegalArgumentException, IllegalStateException {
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
        if (configurable == null) {
            throw new NullPointerException("invalid configurable: null is not allowed");
        }
        iConfigurationManagerInvoker.configure(this, bundleName, configurationName, configurable);
    }

    /**
     * Only the target is null-checked. LimitExceededException is declared but never thrown here,
     * so it can only come from the invoker.
     */
    public final Configurer createConfigurer(final EngineObject configurable) throws NullPointerException, IllegalArgumentException, IllegalStateException, LimitExceededException {
        if (configurable == null) {
            throw new NullPointerException("invalid configurable: null is not allowed");
        }
        return iConfigurationManagerInvoker.createConfigurer(this, configurable);
    }

    /**
     * The names returned are the values to pass as bundleName to listConfigurations,
     * getConfigurationType, getConfigurationScript and configure.
     */
    public final String[] listBundles() throws IllegalStateException {
        return iConfigurationManagerInvoker.listBundles(this);
    }

    public final String[] listConfigurations(final String bundleName) throws NullPointerException, IllegalArgumentException, IllegalStateException {
        if (bundleName == null) {
            throw new NullPointerException("invalid bundle name: null is not allowed");
        }
        if (bundleName.length() == 0) {
            throw new IllegalArgumentException("invalid bundle name: empty string is not allowed");
        }
        return iConfigurationManagerInvoker.listConfigurations(this, bundleName);
    }

    public final ConfigurationType getConfigurationType(final String bundleName, final String configurationName) throws NullPointerException, IllegalArgumentException, IllegalStateException {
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
        return iConfigurationManagerInvoker.getConfigurationType(this, bundleName, configurationName);
    }

    /**
     * Validation matches getConfigurationType. The returned String can be given to
     * Configurer.exec, whose parameter is a configuration script.
     */
    public final String getConfigurationScript(final String bundleName, final String configurationName) throws NullPointerException, IllegalArgumentException, IllegalStateException {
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
        return iConfigurationManagerInvoker.getConfigurationScript(this, bundleName, configurationName);
    }

    /**
     * Only the name is checked, so a null or empty value reaches the invoker as given.
     */
    public final void setEnv(final String name, final String value) throws NullPointerException, IllegalArgumentException, IllegalStateException {
        if (name == null) {
            throw new NullPointerException("invalid name: null is not allowed");
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException("invalid name: empty string is not allowed");
        }
        iConfigurationManagerInvoker.setEnv(this, name, value);
    }

    public final String getEnv(final String name) throws NullPointerException, IllegalArgumentException, IllegalStateException {
        if (name == null) {
            throw new NullPointerException("invalid name: null is not allowed");
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException("invalid name: empty string is not allowed");
        }
        return iConfigurationManagerInvoker.getEnv(this, name);
    }

    /**
     * Package-private, so code outside this package obtains instances through create. The
     * reference is the handle returned by Library.createObject.
     */
    ConfigurationManager(final Engine parent, final long reference) throws NullPointerException, IllegalArgumentException {
        super(parent, reference);
    }

    static {
        // Static initializers run in textual order, so services are initialized before the invoker
        // field below is constructed. Moving the field above this block would reverse that order.
        ServiceInitializer.initialize();
    }
    /**
     * One invoker serves every instance, so each call passes this to name the native object to act
     * on.
     */
    private static final IConfigurationManagerInvoker iConfigurationManagerInvoker = new IConfigurationManagerInvoker();
}
