// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.feature.uniapp.common;

public class UniModule {
    /** Set by the runtime when it creates the module. */
    public UniSDKInstance mUniSDKInstance;
}
