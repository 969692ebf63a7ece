/*
 * Stand-in for the host app that loads the plug-in: its plug-in base class. Each event is kept and
 * printed, so that a caller can read what the plug-in sent.
 */
package com.lt.plugin;

import java.util.ArrayList;
import java.util.List;

public class BasePlugin {
    /**
     * The events sent, oldest first, each as "category event detail".
     */
    public final List<String> events = new ArrayList<>();

    public void sendEvent(String category, String event, String detail) {
        String line = category + " " + event + " " + detail;
        events.add(line);
        System.out.println("event " + line);
    }
}
