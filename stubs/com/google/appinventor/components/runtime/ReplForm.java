// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime;

/** The screen of the companion, which reads the app's files from external storage. */
public class ReplForm extends Form {
}
