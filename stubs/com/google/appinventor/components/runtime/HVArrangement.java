// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.FrameLayout;

/** An arrangement whose view is a FrameLayout, so views are placed by margins. */
public class HVArrangement {

    private final FrameLayout view;

    public HVArrangement(ComponentContainer container) {
        view = new FrameLayout(container.$context());
    }

    public View getView() {
        return view;
    }
}
