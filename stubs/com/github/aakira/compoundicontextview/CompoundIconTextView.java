// Stand-in for CompoundIconTextView (com.github.aakira.compoundicontextview): a TextView that can
// show icons beside its text; here the platform's compound drawables do that.
package com.github.aakira.compoundicontextview;

import android.content.Context;
import android.util.AttributeSet;

public class CompoundIconTextView extends androidx.appcompat.widget.AppCompatTextView {
    public CompoundIconTextView(Context context) {
        super(context);
    }

    public CompoundIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
