// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {

    private EventDispatcher() {
    }

    /** Hands the event to the screen that holds the component; returns whether it was handled. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        return component.$form().dispatchEvent(component, eventName, args);
    }
}
