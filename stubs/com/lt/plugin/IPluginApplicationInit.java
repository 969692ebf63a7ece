/*
 * Stand-in for the host app that loads the plug-in: a plug-in it initialises with the application.
 */
package com.lt.plugin;

import android.app.Application;

public interface IPluginApplicationInit {
    void initSdk(Application application);
}
