/*
 * Hosts BrineRen the way an app would, printing events instead of checking them. Screen1 builds
 * one of each view in onCreate. run() launches the screen, prints ListViews, clicks the button,
 * types into the text box and clicks it, then moves and releases the slider; each event prints
 * through Screen1.dispatchEvent. run() finds the views by child index, so the order of the calls
 * in onCreate fixes the index of each view.
 */
package com.BrineRen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * The app that holds the extension, in App Inventor's place: run it with mvn -q test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** The app's screen: it builds the views in onCreate, and its event blocks print each event. */
    public static class Screen1 extends Form {
        /**
         * These fields are kept so that run() can reach the arrangement and BrineRen once setup()
         * returns.
         */
        HVArrangement arrangement;
        BrineRen brineRen;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            arrangement = new HVArrangement(this);
            setContentView(arrangement.getView());
            brineRen = new BrineRen(this);
            // The button reads DejaVuSansMono.ttf from the app's assets.
            brineRen.Button(arrangement, "Press", 1, 300, 120, 20, 20, 0, "DejaVuSansMono.ttf");
            brineRen.Label(arrangement, "Hello", 2, 300, 100, 20, 160, Color.YELLOW, Color.BLACK, 18,
                    Gravity.CENTER, 15, "");
            brineRen.TextBox(arrangement, "", 3, 300, 120, 20, 280, 1, Color.BLACK, 16, Gravity.START, "");
            brineRen.Image(arrangement, "picture.png", 4, 100, 100, 340, 20, 0);
            // The slider runs from 10 to 50 and starts at 20. By the mapping the tests check,
            // run()'s progress of 75 reports 10 + 0.75 × 40 = 40.0.
            brineRen.Slider(arrangement, 5, 400, 60, 20, 420, 10, 50, 20, Color.BLUE, Color.GRAY, 0);
        }

        @Override
        public boolean dispatchEvent(Component component, String eventName, Object... args) {
            // Printing in place of event blocks makes each event visible when the test runs with
            // -q.
            System.out.println(eventName + " " + Arrays.toString(args));
            return true;
        }
    }

    @Test
    public void run() {
        // setup() runs onCreate, so all five views exist once get() returns.
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        FrameLayout views = (FrameLayout) screen.arrangement.getView();
        System.out.println("ListViews: " + screen.brineRen.ListViews(screen.arrangement));
        views.getChildAt(0).performClick();
        // Index 2 is the text box because it is the third view built in onCreate; index 4 is the
        // slider.
        EditText textBox = (EditText) views.getChildAt(2);
        textBox.setText("typed by the user");
        // The text box reports its text at click time, so this prints "typed by the user".
        textBox.performClick();
        SeekBar slider = (SeekBar) views.getChildAt(4);
        slider.setProgress(75);
        Shadows.shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }
}
