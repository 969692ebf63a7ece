/*
 * Stand-in for the host app that loads the plug-in: the answer channel of one action call. Each
 * answer's code and message are kept and printed.
 */
package com.lt.plugin;

import java.util.ArrayList;
import java.util.List;

public class CallbackContext {
    public final List<Integer> codes = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
}
