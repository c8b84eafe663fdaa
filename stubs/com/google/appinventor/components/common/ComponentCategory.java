// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
