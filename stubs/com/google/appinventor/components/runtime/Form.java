// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** A screen of the app. An app's screen overrides dispatchEvent with its event blocks. */
public class Form extends Activity implements ComponentContainer {

    public Activity $context() {
        return this;
    }

    public Form $form() {
        return this;
    }

    /** Returns whether an event block handled the event. */
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        return false;
    }
}
