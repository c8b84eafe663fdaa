/*
 * Exercises BrineRen under Robolectric by building its views into an HVArrangement and checking
 * them by child index, along with the events they send back to the screen. setUp gives every test
 * a fresh Screen, arrangement and BrineRen, so the child indices and the event log both start at
 * zero. Clicks and slider moves reach screen.events because EventDispatcher hands each event to
 * the screen's dispatchEvent, which Screen overrides to log it. The font tests depend on a
 * DejaVuSansMono.ttf test asset, and the companion test also depends on a file it copies to
 * external storage.
 */
package com.BrineRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric supplies the Android framework, so the Activity-based Form, its views, resources and
 * assets all work on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BrineRenTest {

    /** A screen whose event blocks record each event with its arguments. */
    public static class Screen extends Form {
        /**
         * Holds events in dispatch order, each written as the name, a space, then Arrays.toString
         * of the arguments. For example, text "Press" with id 7 gives "ViewClicked [Press, 7]".
         */
        final List<String> events = new ArrayList<>();

        @Override
        public boolean dispatchEvent(Component component, String eventName, Object... args) {
            events.add(eventName + " " + Arrays.toString(args));
            // Returning true reports the event as handled, unlike Form's default of false.
            return true;
        }
    }

    private Screen screen;
    private HVArrangement arrangement;
    private FrameLayout views;
    private BrineRen brineRen;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so the screen has resources
        // and assets before any view is built.
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        arrangement = new HVArrangement(screen);
        // The cast holds because this HVArrangement builds a FrameLayout, and BrineRen's views
        // become its children in the order of the calls.
        views = (FrameLayout) arrangement.getView();
        brineRen = new BrineRen(screen);
    }

    /**
     * performClick fires whatever click listener BrineRen attached, which is how ViewClicked
     * entries reach the log; the view is returned so the caller can inspect it.
     */
    private View tap(int position) {
        View view = views.getChildAt(position);
        view.performClick();
        return view;
    }

    /**
     * The arguments follow BrineRen's own order after the text: id, width, height, left, top,
     * rotation. The four layout numbers are compared as one list, so a failure prints all of them
     * together.
     */
    private void assertPlaced(View view, int id, int width, int height, int left, int top, float rotation) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(id, view.getId());
        assertEquals(Arrays.asList(width, height, left, top),
                Arrays.asList(param.width, param.height, param.leftMargin, param.topMargin));
        assertEquals(rotation, view.getRotation(), 0);
    }

    @Test
    public void buttonIsPlacedAndReportsItsText() {
        // Passes id 7, a 300 by 120 size, left 20, top 30 and rotation 45; the empty font keeps
        // the default typeface, as the font test checks.
        brineRen.Button(arrangement, "Press", 7, 300, 120, 20, 30, 45, "");
        Button button = (Button) views.getChildAt(0);
        assertEquals("Press", button.getText().toString());
        assertPlaced(button, 7, 300, 120, 20, 30, 45);
        // The click must still report "Press": a button carries the text it was created with, not
        // its current text.
        button.setText("changed later");
        tap(0);
        assertEquals(Arrays.asList("ViewClicked [Press, 7]"), screen.events);
    }

    @Test
    public void labelTakesColoursSizeAndGravity() {
        // After the placement come a yellow background, red text, size 18, CENTER gravity and
        // rotation 90.
        brineRen.Label(arrangement, "Hello", 2, 200, 80, 5, 6, Color.YELLOW, Color.RED, 18, Gravity.CENTER, 90, "");
        // tap both returns the label and fires its listener, which produces the one ViewClicked
        // entry checked at the end.
        TextView label = (TextView) tap(0);
        assertPlaced(label, 2, 200, 80, 5, 6, 90);
        assertEquals(Color.YELLOW, ((ColorDrawable) label.getBackground()).getColor());
        assertEquals(Color.RED, label.getCurrentTextColor());
        // getTextSize is in pixels, so dividing by scaledDensity gives the size in sp; an 18 back
        // here means the size was applied in sp, to within 0.01.
        assertEquals(18, label.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Gravity.CENTER, label.getGravity());
        assertEquals(Arrays.asList("ViewClicked [Hello, 2]"), screen.events);
    }

    @Test
    public void textBoxKeepsItsFrameOnOneAndReportsWhatIsTyped() {
        // The eighth argument is the background. The test expects the value 1 to keep the
        // EditText's own framed background, while Color.CYAN on the next line gives a plain
        // ColorDrawable.
        brineRen.TextBox(arrangement, "start", 3, 300, 100, 1, 2, 1, Color.BLACK, 16, Gravity.START, "");
        brineRen.TextBox(arrangement, "", 4, 300, 100, 1, 2, Color.CYAN, Color.BLACK, 16, Gravity.START, "");
        EditText framed = (EditText) views.getChildAt(0);
        assertPlaced(framed, 3, 300, 100, 1, 2, 0);
        assertNotNull(framed.getBackground());
        assertTrue(!(framed.getBackground() instanceof ColorDrawable));
        assertEquals(Color.CYAN, ((ColorDrawable) views.getChildAt(1).getBackground()).getColor());
        // Unlike the button, the text box reports its text at click time, so "typed now" is logged
        // rather than "start".
        framed.setText("typed now");
        tap(0);
        assertEquals(Arrays.asList("ViewClicked [typed now, 3]"), screen.events);
    }

    @Test
    public void imageShowsTheAssetOrStaysEmpty() {
        // Image takes an asset name, id, size, position and rotation, and no font. picture.png is
        // a test asset 16 pixels wide; missing.png does not exist.
        brineRen.Image(arrangement, "picture.png", 4, 100, 90, 10, 20, 30);
        brineRen.Image(arrangement, "missing.png", 5, 100, 90, 10, 20, 0);
        ImageView image = (ImageView) tap(0);
        assertPlaced(image, 4, 100, 90, 10, 20, 30);
        assertEquals(16, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // A missing asset leaves the ImageView without a drawable instead of throwing, and the
        // image still reports clicks with its name.
        assertNull(((ImageView) tap(1)).getDrawable());
        assertEquals(Arrays.asList("ViewClicked [picture.png, 4]", "ViewClicked [missing.png, 5]"), screen.events);
    }

    @Test
    public void sliderReportsPositionsInTheUsersRange() {
        // Passes id 6, size 400 by 60, left 3, top 4, minimum 10, maximum 50, starting position
        // 20, two colours and rotation 270.
        brineRen.Slider(arrangement, 6, 400, 60, 3, 4, 10, 50, 20, Color.BLUE, Color.GRAY, 270);
        SeekBar slider = (SeekBar) views.getChildAt(0);
        assertPlaced(slider, 6, 400, 60, 3, 4, 270);
        // Progress is a percentage of the range: (20 - 10) / (50 - 10) × 100 = 25.
        assertEquals(25, slider.getProgress());
        slider.setProgress(50);
        // With no real touch to end, the listener from Robolectric's shadow is called directly to
        // act as the user letting go.
        Shadows.shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // The expected log is: 20.0 already reported at creation, then 10 + 50% × 40 = 30.0 from
        // setProgress(50), then 30.0 again when tracking stops.
        assertEquals(Arrays.asList("PositionChanged [20.0]", "PositionChanged [30.0]", "StopTrackingTouch [30.0]"),
                screen.events);
    }

    @Test
    public void fontComesFromTheAppsAssetsAndEmptyKeepsTheDefault() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so these views size themselves to their
        // content.
        brineRen.Button(arrangement, "a", 1, -2, -2, 0, 0, 0, "");
        // The typeface of a button made with an empty font name is the baseline the other views
        // must differ from.
        Typeface standard = ((Button) views.getChildAt(0)).getTypeface();
        brineRen.Button(arrangement, "b", 2, -2, -2, 0, 0, 0, "DejaVuSansMono.ttf");
        brineRen.Label(arrangement, "c", 3, -2, -2, 0, 0, 0, 0, 12, 0, 0, "DejaVuSansMono.ttf");
        brineRen.TextBox(arrangement, "d", 4, -2, -2, 0, 0, 1, 0, 12, 0, "DejaVuSansMono.ttf");
        // Children 1 to 3 are the button, label and text box given the font file, which covers
        // every view that takes a font.
        for (int i = 1; i < 4; i++) {
            assertNotEquals(standard, ((TextView) views.getChildAt(i)).getTypeface());
        }
        // companion.ttf is not among the app's assets, so a plain Form must fail to load it with a
        // RuntimeException.
        try {
            brineRen.Label(arrangement, "e", 5, -2, -2, 0, 0, 0, 0, 12, 0, 0, "companion.ttf");
            fail("a built app reads fonts from its own assets only");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void companionReadsFontsFromExternalStorage() throws Exception {
        // The companion reads files from <external storage>/AppInventor/assets. The bundled font
        // is copied there under a name the APK's assets lack.
        File assets = new File(Environment.getExternalStorageDirectory(), "AppInventor/assets");
        assets.mkdirs();
        try (InputStream font = screen.getAssets().open("DejaVuSansMono.ttf")) {
            Files.copy(font, new File(assets, "companion.ttf").toPath());
        }
        // The ReplForm is its own Activity; a BrineRen built for it should take the
        // external-storage path.
        ReplForm companion = Robolectric.buildActivity(ReplForm.class).setup().get();
        HVArrangement layout = new HVArrangement(companion);
        FrameLayout companionViews = (FrameLayout) layout.getView();
        BrineRen inCompanion = new BrineRen(companion);
        inCompanion.Label(layout, "d", 4, -2, -2, 0, 0, 0, 0, 12, 0, 0, "");
        // Label d, with the default font, is the baseline. Label e can only differ from it if
        // companion.ttf was found in external storage.
        inCompanion.Label(layout, "e", 5, -2, -2, 0, 0, 0, 0, 12, 0, 0, "companion.ttf");
        assertNotEquals(((TextView) companionViews.getChildAt(0)).getTypeface(),
                ((TextView) companionViews.getChildAt(1)).getTypeface());
    }

    @Test
    public void listViewsJoinsEveryChildInOrder() {
        // An empty arrangement gives an empty string, not null.
        assertEquals("", brineRen.ListViews(arrangement));
        brineRen.Button(arrangement, "a", 1, -2, -2, 0, 0, 0, "");
        brineRen.Label(arrangement, "b", 2, -2, -2, 0, 0, 0, 0, 12, 0, 0, "");
        // The expected result is each child's toString joined in child order with no separator.
        assertEquals(views.getChildAt(0).toString() + views.getChildAt(1), brineRen.ListViews(arrangement));
    }

    @Test
    public void removeViewAtShiftsTheRestBack() {
        // Ids 1 to 3 land at indices 0 to 2.
        for (int id = 1; id <= 3; id++) {
            brineRen.Button(arrangement, "b", id, -2, -2, 0, 0, 0, "");
        }
        // The second argument is a zero-based child index, not an id. Removing index 1 drops id 2,
        // and the FrameLayout moves id 3 down to index 1.
        brineRen.RemoveViewAt(arrangement, 1);
        assertEquals(Arrays.asList(1, 3), Arrays.asList(views.getChildAt(0).getId(), views.getChildAt(1).getId()));
    }

    @Test
    public void removeAllEmptiesTheArrangement() {
        brineRen.Button(arrangement, "a", 1, -2, -2, 0, 0, 0, "");
        // Mixing an image with a button shows RemoveAll clears every kind of view.
        brineRen.Image(arrangement, "picture.png", 2, 10, 10, 0, 0, 0);
        brineRen.RemoveAll(arrangement);
        assertEquals(0, views.getChildCount());
    }
}
