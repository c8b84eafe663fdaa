// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime;

/** A component with no view of its own, held by a screen. */
public abstract class AndroidNonvisibleComponent implements Component {

    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }

    public Form $form() {
        return form;
    }
}
