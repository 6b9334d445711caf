/*
 * Builds a title bar from the view_titlebar layout: a left and a right LinearLayout for buttons, a
 * middle RelativeLayout for custom views, a title and a center text, and a divider line.
 * Construction inflates the layout and derives every button size from the titlebar_height
 * dimension, so the add methods rely on the constructor having run first. The add methods create
 * icon or text buttons in code, forward their clicks to the caller's listener and append them to a
 * container in call order. The last right text button and the current mid view are remembered, so
 * a search view in the middle can shrink that button's text and setRightText can relabel it.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

/**
 * 统一标题栏
 */
public class TitleBar extends RelativeLayout {

    private TextView titleText;
    private TextView centerText;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    /**
     * Holds the custom middle views. Views are only added here, never replaced, except through
     * clearMidViews.
     */
    private RelativeLayout midContainer;
    /**
     * The most recently added middle view, read by updateLastTextSize.
     */
    private View midView;

    /**
     * The direct parent of midContainer. Every setTitleBackground method draws on it, because
     * setView clears the TitleBar's own background.
     */
    private RelativeLayout barLayout;
    public View vTitleLine;
    /**
     * These pixel sizes are read once in setView. buttonSize and dimenBtnLayoutMargin are derived
     * from barHeight.
     */
    private int barHeight;
    private int buttonTextSize;
    private int buttonSize;
    private int dimenBtnLayoutMargin;
    private int buttonTextSizeLong;


    /**
     * Delegates to the two-argument constructor, so setView runs exactly once.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * Makes a square icon button, buttonSize px on each side, with the given horizontal margin and
     * centred vertically. Clicks are forwarded only when listener is non-null. An iconColor of 0
     * tints with the default title bar icon colour; any other value is used as a colour resource
     * id.
     */
    private ImageView createIconButtonWithMargin(@DrawableRes int resId, final @ColorRes int iconColor, int dimenBtnLayoutMargin, final View.OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.setMargins(dimenBtnLayoutMargin, 0, dimenBtnLayoutMargin, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(resId);
        imageView.setClickable(true);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (iconColor != 0) {
            TintDrawableUtil.tintImageView(imageView, iconColor);
        } else {
            TintDrawableUtil.tintImageView(imageView, R.color.titlebar_button_icon_color);
        }
        // Inner padding is 10% of the side, truncated. A 30px button gets 3px on each edge, which
        // leaves a 24px image area.
        int padding = (int) (buttonSize * 0.1);
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }

    /**
     * Uses the bar's default margin.
     */
    private ImageView createIconButton(@DrawableRes int resId, final @ColorRes int iconColor, final View.OnClickListener listener) {
        return createIconButtonWithMargin(resId, iconColor, dimenBtnLayoutMargin, listener);
    }

    /**
     * The latest text button added on the right by addRightText, addRightTextWithMargin or
     * addRightText2. It is the target of setLastTextButtonText and of the size change in
     * updateLastTextSize. Icon buttons do not replace it.
     */
    private TextView lastTextButton;

    /**
     * Called after either lastTextButton or midView changes, so the smaller size is applied
     * whichever of the two is added second. It only ever shrinks the text: a later non-search mid
     * view leaves the smaller size in place.
     */
    private void updateLastTextSize() {
        if (midView != null
                && (midView instanceof SearchEditView)
                && lastTextButton != null) {
            lastTextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small));
        }
    }

    private void setView(Context context) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below resolve on it.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        // The bar colour is drawn by barLayout instead, so the outer view has no background of its
        // own.
        setBackground(null);
        titleText = (TextView) findViewById(R.id.txtTitle);
        centerText = (TextView) findViewById(R.id.txtCenter);
        leftContainer = (LinearLayout) findViewById(R.id.lyLeftContainer);
        rightContainer = (LinearLayout) findViewById(R.id.lyRightContainer);
        midContainer = (RelativeLayout) findViewById(R.id.lyMidContainer);
        vTitleLine = findViewById(R.id.vTitleLine);
        // The background target is found as the parent of the middle container, not by its own id.
        barLayout = (RelativeLayout) midContainer.getParent();
        barHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        buttonTextSize = getResources().getDimensionPixelSize(R.dimen.titlebar_btn_textsize);
        buttonTextSizeLong = getResources().getDimensionPixelSize(R.dimen.titlebar_btn_textsize_long);

        // The margin is 20% of the bar height and the button fills the rest. A 50px bar gives a
        // 10px margin and a 30px button; a 48px bar gives 9.6, truncated to 9, and a 30px button.
        dimenBtnLayoutMargin = (int) (barHeight * 0.2f);
        buttonSize = barHeight - (dimenBtnLayoutMargin * 2);
        // Applies the default bar colour to barLayout.
        setTitleBackgroundResource(R.color.titlebar_background_color);
    }

    /**
     * setView must run here, before any add method, because it fills in the containers and size
     * fields those methods read.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView(context);
    }

    public ImageView addLeftIcon(@DrawableRes int resId, final View.OnClickListener listener) {
        return addLeftIcon(resId, 0, listener);
    }

    /**
     * Builds a borderless text button whose height is buttonSize and whose width wraps the text,
     * with dimenBtnLayoutMargin as inner padding on both sides. Here iconColor is a colour int,
     * unlike in the icon methods, and 0 selects the default colour resource. The click is logged
     * to BehaviorLogManager only after a non-null listener has run.
     */
    private TextView createTextView(String txt, @ColorInt int iconColor, final View.OnClickListener listener) {
        TextView textView = new DefaultTextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);
        textView.setText(txt);
        // A StringUtils.getChineseCharLength result above 2 selects the long size. A length of 3
        // uses titlebar_btn_textsize_long; a length of 2 uses titlebar_btn_textsize.
        if (StringUtils.getChineseCharLength(txt) > 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSizeLong);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }
        textView.setTextColor(iconColor == 0 ? getResources().getColor(R.color.titlebar_button_icon_color) : iconColor);
        textView.setPadding(dimenBtnLayoutMargin, 0, dimenBtnLayoutMargin, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                    BehaviorLogManager.getInstance().trackViewClick(TitleBar.this, v);
                }
            }
        });
        textView.setBackgroundColor(Color.TRANSPARENT);

        return textView;
    }

    /**
     * Public variant of createTextView that adds a dp_10 right margin and a background. It does
     * not place the view in any container. A buttonBackgroundResId of 0 selects the default
     * rounded-rectangle drawable.
     */
    public TextView createTextButton(String txt, @ColorInt int iconColor, int buttonBackgroundResId, final View.OnClickListener listener) {
        TextView textView = new DefaultTextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(txt);
        if (StringUtils.getChineseCharLength(txt) > 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSizeLong);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }
        textView.setTextColor(iconColor == 0 ? getResources().getColor(R.color.titlebar_button_icon_color) : iconColor);
        textView.setPadding(dimenBtnLayoutMargin, 0, dimenBtnLayoutMargin, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                    BehaviorLogManager.getInstance().trackViewClick(TitleBar.this, v);
                }
            }
        });
        textView.setBackgroundResource(buttonBackgroundResId == 0 ? R.drawable.bg_green_rounded_rectangle : buttonBackgroundResId);

        return textView;
    }

    /**
     * iconColor is a colour resource id here, and 0 uses the default tint.
     */
    public ImageView addLeftIcon(@DrawableRes int resId, final @ColorRes int iconColor, final View.OnClickListener listener) {
        ImageView imageView = createIconButton(resId, iconColor, listener);
        leftContainer.addView(imageView);
        return imageView;
    }

    public TextView addLeftText(String txt, final View.OnClickListener listener) {
        return addLeftText(txt, 0, listener);
    }

    /**
     * Unlike addRightText, this does not update lastTextButton.
     */
    public TextView addLeftText(String txt, @ColorInt int iconColor, final View.OnClickListener listener) {
        TextView textView = createTextView(txt, iconColor, listener);
        leftContainer.addView(textView);
        return textView;
    }

    /**
     * @param tintColor 染色的
     */
    private void setLeftDrawable(TextView tv,int iconRes,int tintColor){
        // Puts iconRes to the left of the text with a 3dp gap, tinted by tintColor.
        TextViewUtil.addLeftDrawableToTextView(tv, iconRes, tintColor, DensityUtils.dpToPxInt(3.0f));
    }

    /**
     * iconColor is a colour resource here. It is resolved to a colour int for the text but passed
     * unresolved to setLeftDrawable as the tint. The params passed to addView replace those set by
     * createTextView and add dimenBtnLayoutMargin as outer margins on top of the inner padding.
     */
    public TextView addLeftTextWithIcon(String txt, @DrawableRes int iconRes, final @ColorRes int iconColor, final View.OnClickListener listener) {
        TextView textView = createTextView(txt, getResources().getColor(iconColor == 0 ? R.color.titlebar_button_icon_color : iconColor), listener);
        setLeftDrawable(textView,iconRes,iconColor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonSize);
        layoutParams.setMargins(dimenBtnLayoutMargin, 0, dimenBtnLayoutMargin, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        leftContainer.addView(textView, layoutParams);
        return textView;
    }

    public ImageView addRightIcon(@DrawableRes int resId, final View.OnClickListener listener) {
        return addRightIcon(resId, 0, listener);
    }

    public ImageView addRightIcon(@DrawableRes int resId, final @ColorRes int iconColor, final View.OnClickListener listener) {
        ImageView imageView = createIconButton(resId, iconColor, listener);
        rightContainer.addView(imageView);
        return imageView;
    }

    public TextView addRightText(String txt, final View.OnClickListener listener) {
        return addRightText(txt, 0, listener);
    }

    /**
     * Records the button as lastTextButton and shrinks its text if a search view already occupies
     * the middle.
     */
    public TextView addRightText(String txt, @ColorInt int iconColor, final View.OnClickListener listener) {
        TextView textView = createTextView(txt, iconColor, listener);
        rightContainer.addView(textView);
        lastTextButton = textView;
        updateLastTextSize();
        return textView;
    }

    /**
     * Same as above, but the button has the background and right margin from createTextButton.
     */
    public TextView addRightText(String txt, @ColorInt int iconColor, int buttonBackgroundResId, final View.OnClickListener listener) {
        TextView textView = createTextButton(txt, iconColor, buttonBackgroundResId, listener);
        rightContainer.addView(textView);
        lastTextButton = textView;
        updateLastTextSize();
        return textView;
    }

    /**
     * The margin parameter shadows the field, so this icon uses the caller's margin instead of the
     * bar's default.
     */
    public ImageView addRightIconWithMargin(@DrawableRes int resId, final @ColorRes int iconColor, int dimenBtnLayoutMargin, final View.OnClickListener listener) {
        ImageView imageView = createIconButtonWithMargin(resId, iconColor, dimenBtnLayoutMargin, listener);
        rightContainer.addView(imageView);
        return imageView;
    }

    /**
     * Like addLeftTextWithIcon, but placed on the right with caller-chosen left and right margins.
     * The button also becomes lastTextButton.
     */
    public TextView addRightTextWithMargin(String txt, @DrawableRes int drawableRes, @ColorRes int drawableTint, final View.OnClickListener listener, int margin_left, int margin_right) {
        TextView textView = createTextView(txt, getResources().getColor(drawableTint == 0 ? R.color.titlebar_button_icon_color : drawableTint), listener);
        setLeftDrawable(textView,drawableRes,drawableTint);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonSize);
        layoutParams.setMargins(margin_left, 0, margin_right, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        rightContainer.addView(textView, layoutParams);
        lastTextButton = textView;
        updateLastTextSize();
        return textView;
    }

    public ImageView addBackButton(View.OnClickListener listener) {
        return addLeftIcon(R.mipmap.title_back, listener);
    }

    /**
     * With a null activity the button does nothing when clicked, rather than failing at click
     * time.
     */
    public ImageView addBackButton(final Activity activity) {
        return addLeftIcon(R.mipmap.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public ImageView addBackButton(final Dialog dialog) {
        return addLeftIcon(R.mipmap.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public ImageView addCancelButton(View.OnClickListener listener) {
        return addLeftIcon(R.mipmap.title_cancel, listener);
    }

    public ImageView addMoreButton(View.OnClickListener listener) {
        return addRightIcon(R.mipmap.title_more, listener);
    }

    /**
     * Adds v to fill the middle container minus the given margins. Earlier mid views stay in
     * place, and midView points to the newest one.
     */
    public void addMidView(View v, int marginLeft, int marginRight, int marginTop, int marginBottow) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        layoutParams.leftMargin = marginLeft;
        layoutParams.rightMargin = marginRight;
        layoutParams.topMargin = marginTop;
        layoutParams.bottomMargin = marginBottow;
        midContainer.addView(v, layoutParams);
        midView = v;
        updateLastTextSize();
    }

    public void setMidContainView(View v) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        midContainer.addView(v, layoutParams);
        midView = v;
        updateLastTextSize();
    }


    /**
     * Uses dimenBtnLayoutMargin on both sides.
     */
    public SearchEditView addSearchView(SearchEditView.SearchCallback searchCallback, String inputHintText) {
        return addSearchView(searchCallback, inputHintText, dimenBtnLayoutMargin, dimenBtnLayoutMargin);
    }

    public SearchEditView addSearchView(SearchEditView.SearchCallback searchCallback, String inputHintText, int margin_Left, int margin_Right) {

        SearchEditView searchEditView = new SearchEditView(getContext());
        searchEditView.setInputHintText(inputHintText);
        searchEditView.setOnlySearchByButtonClick(true);
        searchEditView.setSearchCallback(searchCallback);
        // 7dp above and below, for example 21px at density 3, which keeps the field inside the bar
        // height.
        int v_margin = DensityUtils.dpToPxInt(7.0f);
        addMidView(searchEditView, margin_Left, margin_Right, v_margin, v_margin);
        midView = searchEditView;
        updateLastTextSize();

        return searchEditView;
    }

    /**
     * All three background setters target barLayout, not the TitleBar itself.
     */
    public void setTitleBackgroundColor(@ColorInt int color) {
        barLayout.setBackgroundColor(color);
    }

    public void setTitleBackgroundResource(@ColorRes @DrawableRes int resId) {
        barLayout.setBackgroundResource(resId);
    }

    public void setTitleBackgroundDrawable(Drawable drawable) {
        barLayout.setBackground(drawable);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTextCenter(CharSequence title) {
        centerText.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleText.setText(getContext().getResources().getString(title));
    }

    /**
     * Applies to both the title and the center text.
     */
    public void setTitleTextColor(@ColorInt int color) {
        titleText.setTextColor(color);
        centerText.setTextColor(color);
    }


    /**
     * Also removes the divider, so whatever is behind the bar shows through.
     */
    public void setTransparentStyle() {
        setTitleBackgroundResource(R.color.transparent);
        hideLine();
    }

    /**
     * Counterpart of setTransparentStyle: the default bar colour, with the divider line shown.
     */
    public void useDefaultStyle() {
        setTitleBackgroundResource(R.color.titlebar_background_color);
        setLineVisible(true);
    }

    /**
     * Whether the mid container's width is to follow the side buttons. Screens that put their own
     * view in the middle turn it off. Nothing in this bar adjusts the width yet, so the flag is
     * only kept.
     */
    private boolean updateViewWidth = true;

    public void setUpdateViewWidth(boolean updateViewWidth) {
        this.updateViewWidth = updateViewWidth;
    }

    public void setTitleTextClickListener(OnClickListener listener) {
        titleText.setOnClickListener(listener);
    }

    public void setTitleTextColorResId(@ColorRes int colorId) {
        setTitleTextColor(getResources().getColor(colorId));
    }

    public void removeLeftView(View v) {
        leftContainer.removeView(v);
    }

    public void removeRightView(View v) {
        rightContainer.removeView(v);
    }

    public void clearLeftViews() {
        leftContainer.removeAllViews();
    }

    public void clearRightViews() {
        rightContainer.removeAllViews();
    }

    public void clearMidViews() {
        midContainer.removeAllViews();
    }

    public void hideLine() {
        vTitleLine.setVisibility(GONE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden line takes up no space.
     */
    public void setLineVisible(boolean visible) {
        if (visible) {
            vTitleLine.setVisibility(VISIBLE);
        } else {
            vTitleLine.setVisibility(GONE);
        }
    }

    /**
     * Same as addRightTextWithMargin with dimenBtnLayoutMargin on both sides.
     */
    public TextView addRightText2(String btnText, @DrawableRes int drawableRes, @ColorRes int drawableTint, OnClickListener clickListener) {
        return addRightTextWithMargin(btnText, drawableRes, drawableTint, clickListener, dimenBtnLayoutMargin, dimenBtnLayoutMargin);
    }

    /**
     * Lets callers match the bar's spacing when they pass explicit margins to the WithMargin
     * methods.
     */
    public int getDimenBtnLayoutMargin() {
        return dimenBtnLayoutMargin;
    }

    /**
     * Does nothing when no right text button has been recorded.
     */
    public void setLastTextButtonText(String btnText) {
        if (lastTextButton != null) {
            lastTextButton.setText(btnText);
        }
    }

    /**
     * Hides the whole right-hand button area; setRightText shows it again.
     */
    public void hideRight() {
        rightContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the right-hand button area with btnText on the last added right text button.
     */
    public void setRightText(String btnText) {
        rightContainer.setVisibility(View.VISIBLE);
        setLastTextButtonText(btnText);
    }

    public View getvTitleLine() {
        return vTitleLine;
    }

    /**
     * Exposes the container itself, so callers can add or remove views without going through
     * lastTextButton tracking.
     */
    public LinearLayout getRightContainer() {
        return rightContainer;
    }


}
