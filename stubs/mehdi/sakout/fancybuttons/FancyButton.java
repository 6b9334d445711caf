// Stand-in for the FancyButtons library's FancyButton (mehdi.sakout.fancybuttons): a button
// drawn as a rounded rectangle with a border, one background colour for the normal state,
// one while pressed and one while disabled, and a centred text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {
    private final TextView textView;
    private int backgroundColor = Color.BLACK;
    private int focusBackgroundColor = Color.GRAY;
    private int disableBackgroundColor = Color.LTGRAY;
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;
    private int radius;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // This stub reads only android:text from XML; FancyButton also reads its own fb_
            // attributes for text, colours, border and radius.
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            CharSequence given = res != 0 ? context.getText(res) : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (given != null) setText(given);
        }
        applyBackground();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** The text shown, empty until one is set. */
    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** Text size in the given unit (a TypedValue.COMPLEX_UNIT_* value). */
    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        applyBackground();
    }

    /** Background colour while pressed. */
    public void setFocusBackgroundColor(int color) {
        focusBackgroundColor = color;
        applyBackground();
    }

    /** Background colour while disabled. */
    public void setDisableBackgroundColor(int color) {
        disableBackgroundColor = color;
        applyBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        applyBackground();
    }

    /** Border width in pixels. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        applyBackground();
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        applyBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(color);
        if (borderWidth > 0) d.setStroke(borderWidth, borderColor);
        return d;
    }

    private void applyBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(disableBackgroundColor));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(focusBackgroundColor));
        states.addState(new int[]{android.R.attr.state_focused}, shape(focusBackgroundColor));
        states.addState(new int[]{}, shape(backgroundColor));
        setBackground(states);
    }
}
