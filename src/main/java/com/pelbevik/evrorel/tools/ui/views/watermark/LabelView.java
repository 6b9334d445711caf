/*
 * Shows a tag marker, an icon with text on its left or right, positioned with RelativeLayout rules
 * at pixel coordinates, and records that placement in its TagItem. bindTag copies the name, time
 * and color into the view. attachToGroup or attachWithAnimation then fixes the container width,
 * picks which text shows, and adds the view to the group. showAt later moves the marker and starts
 * a pulsing icon animation. applyPosition, shared by all of these, clamps the point and turns it
 * into margins or centering rules.
 */
package com.pelbevik.evrorel.tools.ui.views.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.views.watermark.util.PositionConverter;
import com.pelbevik.evrorel.tools.ui.views.watermark.model.TagItem;

public class LabelView extends LinearLayout {

    private final static int MAX_LABEL_WIDTH = 600;

    private ImageView iconView;
    private TextView leftText;
    private TextView rightText;
    /**
     * This is the view's own instance, filled by bindTag and applyPosition. bindTag copies fields
     * into it and does not keep the item it is given.
     */
    private TagItem tagInfo = new TagItem();

    /**
     * 上层容器的宽度<br/>
     * 用于换算横坐标
     */
    private float containerWidth = 0;

    /**
     * 用于换算纵坐标的宽度
     */
    private float lastContainerWidth = 0;

    public LabelView(Context context) {
        super(context);
        // Inflates the label layout as children of this view. The lookups below need view_label to
        // define these ids.
        LayoutInflater.from(context).inflate(R.layout.view_label, this);
        iconView = (ImageView) findViewById(R.id.label_icon);
        leftText = (TextView) findViewById(R.id.label_text_left);
        rightText = (TextView) findViewById(R.id.label_text_right);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_label, this);
        iconView = (ImageView) findViewById(R.id.label_icon);
        leftText = (TextView) findViewById(R.id.label_text_left);
        rightText = (TextView) findViewById(R.id.label_text_right);
    }


    /**
     * These stay -1 until the first applyPosition. A negative value there selects centering
     * instead of a margin.
     */
    private int posX = -1;
    private int posY = -1;

    /**
     * 上层容器图片大小<br/>
     * 用于限制标签位置
     */
    private int imageWidth = 0;

    /**
     * Uses the screen width while no positive width has been set.
     */
    private int getImageWidth() {
        return imageWidth <= 0 ? App.app.getScreenWidth() : imageWidth;
    }

    private void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public TagItem getTagInfo() {
        return tagInfo;
    }

    private void applyPosition(int x, int y) {
        posX = x;
        posY = y;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Keeps the label's right edge inside the image width. getWidth is 0 before the first
        // layout, so on a first placement only an x beyond the width is pulled back. Example:
        // width 1080, label width 200 and x 1000 give x 880.
        if ((getImageWidth() - posX - getWidth()) < 0) {
            posX = getImageWidth() - getWidth();
        }
        // The bottom edge is clamped against the same image width, so the area is treated as
        // square.
        if ((getImageWidth() - posY - getHeight()) < 0) {
            posY = getImageWidth() - getHeight();
        }

        // A coordinate that is still negative, including the initial -1, is replaced by centering
        // on that axis. Clamping can also produce a negative value when the label is larger than
        // the image.
        if (posX < 0 && posY < 0) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (posX < 0) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, posY, 0, 0);
        } else if (posY < 0) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(posX, 0, 0, 0);
        } else {
            params.setMargins(posX, posY, 0, 0);
        }

        // The clamped values are stored, converted by PositionConverter.toRatio: x into latitude
        // and y into longitude. Both attach methods set containerWidth and lastContainerWidth to
        // the same value.
        tagInfo.setLatitude(PositionConverter.toRatio(posX, containerWidth));
        tagInfo.setLongitude(PositionConverter.toRatio(posY, lastContainerWidth));

        setLayoutParams(params);
    }

    public void bindTag(TagItem item) {
        tagInfo.setName(item.getName());
        tagInfo.setTime(item.getTime());
        tagInfo.setColor(item.getColor());
        leftText.setText(item.getName());
        rightText.setText(item.getName());
        // Only color 1 changes the icon; any other value keeps the icon from the layout.
        if (item.getColor() == 1)
            iconView.setImageResource(R.drawable.point_poi);
    }

    public void attachToGroup(ViewGroup group, int x, int y, boolean scaleAnim) {
        // A width of 0 means the group has not been laid out yet, so the screen width is used
        // instead.
        containerWidth = group.getWidth();
        if (containerWidth <= 0) containerWidth = App.app.getScreenWidth();
        setImageWidth((int) containerWidth);
        lastContainerWidth = containerWidth;
        // scaleAnim only chooses the text side: true shows the right text and false the left. No
        // animation starts here.
        if (scaleAnim) {
            rightText.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            applyPosition(x, y);
            group.addView(this);
        } else {
            rightText.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            applyPosition(x, y);
            group.addView(this);
        }
    }
    private boolean labelHidden = false;

    /**
     * Only the icon pulses. It grows to 1.5× around its center while fading to 0.1 alpha over 1800
     * ms, and both child animations repeat 10 times.
     */
    public void playPulseAnimation() {
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f
                , Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1800);
        scale.setRepeatCount(10);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setRepeatCount(10);
        set.setDuration(1800);
        set.addAnimation(scale);
        set.addAnimation(alphaAnimation);
        iconView.startAnimation(set);

    }

    public void attachWithAnimation(ViewGroup group, final int x, final int y) {
        // A point in the right half of the container marks the tag not visible, which below puts
        // the text on the left of the point. Example: with width 1080, x 700 is beyond 540.
        if (x > (group.getWidth() > 0 ? group.getWidth() : App.app.getScreenWidth()) / 2)
            tagInfo.setVisible(false);

        containerWidth = group.getWidth();
        if (containerWidth <= 0) containerWidth = App.app.getScreenWidth();
        setImageWidth((int) containerWidth);
        lastContainerWidth = containerWidth;
        // Once hideText has been called, labels attach here with no text at all.
        if (labelHidden) {
            rightText.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
            applyPosition(x, y);
            group.addView(this);
        } else if (tagInfo.isVisible()) {
            rightText.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            applyPosition(x, y);
            group.addView(this);
        } else {
            rightText.setVisibility(View.GONE);
            leftText.setVisibility(View.INVISIBLE);
            // The label is first placed at a temporary spot with its text invisible, because its
            // real width is unknown until it has been laid out.
            applyPosition(20, 20);
            group.addView(this);
            // 布局完成后按实际宽度把标签移到点的左侧
            post(new Runnable() {
                @Override
                public void run() {
                    // Moves the label left by its width, then back by the icon width, so the icon
                    // sits at x and the text extends to its left. Example: x 700, label 240 and
                    // icon 40 give 500.
                    int leftPos = x - getWidth() + iconView.getWidth();
                    applyPosition(leftPos, y);
                    leftText.setVisibility(View.VISIBLE);
                }

            });

        }

    }

    /**
     * Sets a flag that only attachWithAnimation reads; attachToGroup still shows text.
     */
    public void hideText() {
        labelHidden = true;
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    public void showAt(int x, int y) {
        // Negative coordinates are raised to 0, so they become edge margins instead of a request
        // to center.
        x = x < 0 ? 0 : x;
        y = y < 0 ? 0 : y;
        applyPosition(x, y);
        playPulseAnimation();
    }
}
