/*
 * Stand-in for the host app that loads the plug-in: its helpers for answering a call.
 */
package com.lt.plugin;

import android.view.View;

public class PluginUtil {
    public static void callback(int code, String msg, CallbackContext ctx) {
        ctx.codes.add(code);
        ctx.messages.add(msg);
        System.out.println("callback " + code + " " + msg);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
