/*
 * Stand-in for the host app that loads the plug-in: its activity, whose content is one container.
 */
package com.lt.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseActivity extends Activity {
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentContainer = new FrameLayout(this);
        setContentView(contentContainer);
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }
}
