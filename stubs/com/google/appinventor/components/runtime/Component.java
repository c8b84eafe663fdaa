// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime;

/** A block of an app; its events go to the screen that holds it. */
public interface Component {
    Form $form();
}
