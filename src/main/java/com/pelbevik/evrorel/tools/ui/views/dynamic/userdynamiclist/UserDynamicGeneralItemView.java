/*
 * Dynamic list row whose content is a UserDynamicImageText, added in code to the base content
 * container and given every item passed to bindItem.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UserDynamicGeneralItemView extends UserDynamicBaseItemView {

    private UserDynamicImageText imageTextView = null;

    public UserDynamicGeneralItemView(Context context) {
        this(context, null);
    }

    public UserDynamicGeneralItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageTextView = new UserDynamicImageText(context);
        contentContainer.addView(imageTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindItem(Object item, boolean isFirstInMonth, boolean isLastInMonth) {
        super.bindItem(item, isFirstInMonth, isLastInMonth);
        imageTextView.setData(item);
    }

    @Override
    protected void refreshStatus() {
    }
}
