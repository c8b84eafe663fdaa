// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** What holds components: the screen and its Activity context. */
public interface ComponentContainer {
    Activity $context();
    Form $form();
}
