/*
 * An App Inventor extension that builds Android widgets at runtime inside an arrangement and
 * reports taps and slider moves back as block events. Each create method takes the arrangement's
 * view as a FrameLayout, builds a widget and tags it with the caller's index as its id. It then
 * adds the widget to the frame and edits the LayoutParams the frame assigned it, so margins place
 * it by absolute offset. Click listeners all funnel into ViewClicked, and the slider maps its
 * 0–100 progress onto a caller range before raising PositionChanged and StopTrackingTouch. Fonts
 * come from external storage when running in the live companion (ReplForm), otherwise from the
 * packaged assets.
 */
package com.BrineRen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.ViewUtil;

import java.io.IOException;

@DesignerComponent(
    version = BrineRen.VERSION,
    description = "Create Buttons, Labels, TextBoxes, Images  and Sliders by code. Rotate view. Remove view. Event when clicked. Vertical Slider. Set new font. " +
            "Jane Doe - creator.example ",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "http://icons.example/crearview.png")
@SimpleObject(external=true)
public class BrineRen extends AndroidNonvisibleComponent implements Component {

    /**
     * Referenced by the DesignerComponent annotation above as the extension's version.
     */
    public static final int VERSION = 2;

    //CONSTRUCTOR
    public BrineRen(ComponentContainer container) {
        // The container is kept because Image needs its form again to resolve picture paths
        // through MediaUtil.
        super(container.$form());
        this.container = container;
        context = container.$context();
        // Decides, for every font lookup below, whether the file is read from external storage or
        // from the app's assets.
        if (form instanceof ReplForm)
            isRepl = true;
    }

    //DECLARACIONES GENERALES
    private ComponentContainer container;
    public Context context;
    /**
     * Written only by TextBox when it keeps an EditText's own framed background.
     */
    private Drawable defaultTextBoxDrawable;
    private Button addButton;
    private boolean isRepl = false;
    /**
     * Overwritten by each Image call, so it holds only the most recent picture name.
     */
    private String picturePath = "";

    @SimpleFunction(description = "Create Button. Margin referred to arrangement. Rotate: set number 0 to 360.")
    public void Button( HVArrangement layout, final String text, final int index, int width, int height, int leftMargin,
                        int topMargin, float rotate, String fontTypeface ) {
        // The cast requires the arrangement's view to be a FrameLayout; any other view type throws
        // ClassCastException.
        FrameLayout disposicion = (FrameLayout)layout.getView();
        final Button addButton = new Button(context);
        addButton.setText(text);
        // The id is just the caller's index and may repeat across views; RemoveViewAt works by
        // child position, not by this id.
        addButton.setId(index);

        addButton.setRotation(rotate);

        // An empty font name keeps the default typeface; the isRepl test makes exactly one of the
        // two branches run.
        if ( !"".equals(fontTypeface) && isRepl ) {
            Typeface typeFace = Typeface.createFromFile(Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + fontTypeface);
            addButton.setTypeface(typeFace);
        }
        if ( !"".equals(fontTypeface) && isRepl==false ) {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontTypeface);
            addButton.setTypeface(typeFace);
        }
        // addView must come first: it gives the child FrameLayout.LayoutParams, and before that
        // getLayoutParams would return null and the cast below would fail.
        disposicion.addView(addButton);

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addButton.getLayoutParams();

        // Margins offset the view from the frame's top-left corner in pixels; width and height
        // also accept -1 (match parent) and -2 (wrap content).
        param.leftMargin = leftMargin;
        param.topMargin = topMargin;
        param.height = height;
        param.width = width;

        //agregar codigo cuando sea clickeado con tres parametros
        addButton.setOnClickListener( getOnClickDoSomething(addButton, text, index) );

        // Reassigning the edited params makes the frame lay the view out again with the new size
        // and position.
        addButton.setLayoutParams(param);
    }

    /**
     * Java picks among the overloads by the argument's static type, so a Button comes here as the
     * most specific match. The text captured at creation is what gets reported.
     */
    View.OnClickListener getOnClickDoSomething(final Button button, final String text, final int index) {
        return  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClicked(text, index);
            }
        };
    }

    @SimpleFunction(description = "Remove view. When you remove one of the views, they all shift back. So element 1 becomes 0 and 2 becomes 1, etc..")
    public void RemoveViewAt(HVArrangement layout, int index) {
        FrameLayout disposicion = (FrameLayout)layout.getView();
        // Index is the child's position in the frame, counted from 0; an index outside the current
        // child count throws.
        disposicion.removeViewAt(index);
    }

    @SimpleFunction(description = "Remove all views. Include this layout.")
    public void RemoveAll(HVArrangement layout) {
        FrameLayout disposicion = (FrameLayout)layout.getView();
        // Only the frame's children are removed; the arrangement itself stays in place and can be
        // filled again.
        disposicion.removeAllViews();
    }

    @SimpleFunction(description = "Create Label. Margin referred to arrangement. TextAlignment: try with number 0 to 6. " +
            "Rotate: set number 0 to 360.")
    public void Label(HVArrangement layout, String text, final int index, int width, int height, int leftMargin,
                      int topMargin, int backgroundColor, int textColor, float fontSize, int textAlignment,
                      float rotate, String fontTypeface) {
        FrameLayout disposicion = (FrameLayout)layout.getView();
        final TextView addLabel = new TextView(context);
        addLabel.setText(text);
        addLabel.setId(index);

        addLabel.setRotation(rotate);

        //all properties
        addLabel.setBackgroundColor(backgroundColor);
        addLabel.setTextColor(textColor);
        // setTextSize(float) interprets the size in scaled pixels (sp).
        addLabel.setTextSize(fontSize);
        // The number is used as raw Gravity bits, so 1 centres horizontally, 3 is left, 5 is right
        // and 17 centres both ways.
        addLabel.setGravity(textAlignment);
        if ( !"".equals(fontTypeface) && isRepl ) {
            Typeface typeFace = Typeface.createFromFile(Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + fontTypeface);
            addLabel.setTypeface(typeFace);
        }
        if ( !"".equals(fontTypeface) && isRepl==false ) {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontTypeface);
            addLabel.setTypeface(typeFace);
        }

        disposicion.addView(addLabel);

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addLabel.getLayoutParams();

        param.leftMargin = leftMargin;
        param.topMargin = topMargin;
        param.height = height;
        param.width = width;

        //agregar codigo cuando sea clickeado
        addLabel.setOnClickListener(getOnClickDoSomething(addLabel, text, index));

        addLabel.setLayoutParams(param);
    }

    /**
     * EditText also extends TextView, but calls with an EditText resolve to its own more specific
     * overload below.
     */
    View.OnClickListener getOnClickDoSomething(final TextView label, final String text, final int index) {
        return  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClicked(text, index);
            }
        };
    }

    @SimpleFunction(description = "Create EditText. Margin referred to arrangement. TextAlignment: try with number 0 to 6. " +
            "TextBox with frame set backgroundColor = 1")
    public void TextBox ( HVArrangement layout, String text, final int index, int width, int height, int leftMargin,
                          int topMargin, int backgroundColor, int textColor, float fontSize, int textAlignment,
                          String fontTypeface) {
        FrameLayout disposicion = (FrameLayout)layout.getView();
        final EditText addEditText = new EditText(context);
        addEditText.setText(text);
        addEditText.setId(index);

        //all properties
        if (backgroundColor == 1) { //TextBox with frame
            // A value of 1 works as a flag: the EditText's themed background is read and set back,
            // keeping its framed look. Every other value, 0 included, is used as a plain color, so
            // the ARGB color 1 itself cannot be chosen.
            defaultTextBoxDrawable = addEditText.getBackground();
            ViewUtil.setBackgroundDrawable( addEditText, defaultTextBoxDrawable );
        }
        else {
            addEditText.setBackgroundColor(backgroundColor);
        }
        addEditText.setTextColor(textColor);
        addEditText.setTextSize(fontSize);
        addEditText.setGravity(textAlignment);
        if ( !"".equals(fontTypeface) && isRepl ) {
            Typeface typeFace = Typeface.createFromFile(Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + fontTypeface);
            addEditText.setTypeface(typeFace);
        }
        if ( !"".equals(fontTypeface) && isRepl==false ) {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontTypeface);
            addEditText.setTypeface(typeFace);
        }

        disposicion.addView(addEditText);

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addEditText.getLayoutParams();

        param.leftMargin = leftMargin;
        param.topMargin = topMargin;
        param.height = height;
        param.width = width;

        //agregar codigo cuando sea clickeado
        addEditText.setOnClickListener(getOnClickDoSomething(addEditText, text, index));
        addEditText.setLayoutParams(param);
    }

    View.OnClickListener getOnClickDoSomething(final EditText textBox, final String text, final int index) {
        return  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so this reports what the user typed, unlike Button
                // and Label, which report their creation text.
                String texto = textBox.getText().toString();
                ViewClicked(texto, index);
            }
        };
    }

    @SimpleFunction(description = "Create Image. Margin referred to arrangement. Picture in asset.")
    public void Image(HVArrangement layout, final String picture, final int index, int width, int height, int leftMargin,
                      int topMargin, float rotate)  {
        FrameLayout disposicion = (FrameLayout)layout.getView();
        final ImageView addImage = new ImageView(context);
        addImage.setId(index);

        addImage.setRotation(rotate);

        // A null picture becomes an empty path before lookup.
        picturePath = picture == null ? "" : picture;
        Drawable drawable = null;
        try {
            // MediaUtil resolves the name against the form's assets; if it throws IOException,
            // drawable stays null and the ImageView is still added.
            drawable = MediaUtil.getBitmapDrawable( container.$form(), picturePath );
        } catch (IOException e) {}

        disposicion.addView(addImage);

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addImage.getLayoutParams();

        param.leftMargin = leftMargin;
        param.topMargin = topMargin;
        param.height = height;
        param.width = width;

        //Picture
        ViewUtil.setImage( addImage, drawable );

        //agregar codigo cuando sea clickeado
        addImage.setOnClickListener(getOnClickDoSomething(addImage, picture, index));
        addImage.setLayoutParams(param);
    }

    /**
     * Reports the picture name given for this view, not the shared picturePath, which later Image
     * calls replace.
     */
    View.OnClickListener getOnClickDoSomething(final ImageView image, final String picture, final int index) {
        return  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClicked(picture, index);
            }
        };
    }

    @SimpleFunction(description = "Get information of views.")
    public String ListViews(HVArrangement layout) {
        FrameLayout disposicion = (FrameLayout)layout.getView();
        // Builds one string from each child's toString in child order, with no separator; an empty
        // frame gives "".
        String todos = "";
        for(int i=0; i<disposicion.getChildCount(); i++) {
            View child = disposicion.getChildAt(i);
            todos = todos + child.toString();
        }
        return todos;
    }

    @SimpleFunction(description = "Create Slider. Margin referred to arrangement. Rotate: set number 0 to 360." )
    public void Slider(HVArrangement layout, final int index, int width, int height, int leftMargin, int topMargin,
                       final int minValue, final int maxValue, int initialPosition, int progressColor,
                       int backgroundColor, float rotate) {
        FrameLayout disposicion = (FrameLayout)layout.getView();
        SeekBar addSeekBar = new SeekBar(context);
        addSeekBar.setId(index);

        addSeekBar.setRotation(rotate);

        // Both tints take a single ARGB color wrapped as a ColorStateList.
        addSeekBar.setProgressTintList(ColorStateList.valueOf(progressColor));
        addSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(backgroundColor));

        disposicion.addView(addSeekBar);

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addSeekBar.getLayoutParams();
        param.leftMargin = leftMargin;
        param.topMargin = topMargin;
        param.height = height;
        param.width = width;
        addSeekBar.setLayoutParams(param);
        //set initial position
        addSeekBar.setProgress((initialPosition-minValue)*100 / (maxValue-minValue));
        //position changed first time
        PositionChanged(initialPosition);

        addSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the scaling above, done in float: progress 25 on 0–200 gives
                // 200*25/100 + 0 = 50.0, and progress 33 on 0–3 gives 0.99. It fires for user and
                // programmatic changes alike, since fromUser is not checked.
                float position = ((float)(maxValue-minValue)*progress/100)+minValue;
                PositionChanged(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same mapping as onProgressChanged, applied to the final progress when the finger
                // lifts.
                float position = ((float)(maxValue-minValue)*seekBar.getProgress()/100)+minValue;
                StopTrackingTouch(position);
            }
        });
    }

    private void setSeekbarPosition() {

    }

    @SimpleEvent(description = "When click over a Button, Label or TextBox fire this event. ")
    public void ViewClicked(String selection, int selectionIndex){
        // Hands the event to the blocks runtime; the argument order here is the parameter order
        // the ViewClicked block receives.
        EventDispatcher.dispatchEvent(this, "ViewClicked", selection, selectionIndex);
    }

    @SimpleEvent(description = "Returns the position of slider thumb." )
    public void PositionChanged(final float thumbPosition){
        // Called from Slider for the start value and from the listener on every progress change,
        // each time with the mapped float position.
        EventDispatcher.dispatchEvent(this, "PositionChanged", thumbPosition);
    }

    @SimpleEvent(description = "Event when stop touch slider.")
    public void StopTrackingTouch(float thumbPosition){
        // Raised only once per touch, on release, so blocks can act on the settled value instead
        // of every intermediate move.
        EventDispatcher.dispatchEvent(this, "StopTrackingTouch", thumbPosition);
    }

}
