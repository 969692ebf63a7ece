/*
 * Stand-in for the host app that loads the plug-in: a plug-in that may show the splash screen.
 */
package com.lt.plugin;

public interface ISplashPlugin {
    /**
     * False when the plug-in declines to show one.
     */
    boolean showSplash(BaseActivity activity);
}
