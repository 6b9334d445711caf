/*
 * A FrameLayout overlay, built in code, stacks three children: a full-size preview image, a
 * centered spinner and a centered vertical hint column with icon, text and button. Each public
 * method switches the visibility of these children. showLoading, showHint and setPreviewUrl also
 * make the whole view visible, while hide() makes it GONE. The preview image is loaded through
 * ImageLoadUtil.
 */
package com.pelbevik.evrorel.tools.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

/**
 * 大图的加载状态：预览图、加载中、失败或暂停时的提示（图标、文字和一个按钮）
 */
public class ImageStatusView extends FrameLayout {

    private ImageView previewView;
    private ProgressBar progressBar;
    private LinearLayout hintLayout;
    private ImageView hintIcon;
    private TextView hintText;
    private Button hintButton;

    public ImageStatusView(Context context) {
        super(context);
        init();
    }

    public ImageStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        previewView = new ImageView(getContext());
        previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Children are added in this order, so the preview draws beneath the spinner and the hint
        // column.
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintLayout = new LinearLayout(getContext());
        hintLayout.setOrientation(LinearLayout.VERTICAL);
        hintLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        hintIcon = new ImageView(getContext());
        hintText = new TextView(getContext());
        hintText.setTextColor(0xFFFFFFFF);
        hintButton = new Button(getContext());
        hintLayout.addView(hintIcon);
        hintLayout.addView(hintText);
        hintLayout.addView(hintButton);
        addView(hintLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Ends hidden, so a new view stays GONE until setPreviewUrl or a show method runs.
        hide();
    }

    /** 加载完成前显示的预览图 */
    public void setPreviewUrl(String url) {
        ImageLoadUtil.loadImageIntoView(getContext(), previewView, url, 0, 0, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
        previewView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** 显示加载中，message 可为空 */
    public void showLoading(String message) {
        setVisibility(VISIBLE);
        hintIcon.setVisibility(GONE);
        hintButton.setVisibility(GONE);
        hintText.setText(message);
        // Icon and button are hidden, so the column shows only the text, and only when message is
        // non-empty.
        hintLayout.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // Only the spinner is hidden; the overlay and any hint stay as they were until hide() is
        // called.
        progressBar.setVisibility(GONE);
    }

    /** 显示提示：图标、文字和按钮（点击执行 listener） */
    public void showHint(int iconResId, String text, String buttonText, View.OnClickListener listener) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        hintIcon.setImageResource(iconResId);
        hintIcon.setVisibility(VISIBLE);
        hintText.setText(text);
        hintButton.setText(buttonText);
        hintButton.setVisibility(VISIBLE);
        // Replaces any earlier listener, so the button runs only the latest one passed.
        hintButton.setOnClickListener(listener);
        hintLayout.setVisibility(VISIBLE);
    }

    /** 图片已显示，隐藏全部状态 */
    public void hide() {
        progressBar.setVisibility(GONE);
        hintLayout.setVisibility(GONE);
        previewView.setVisibility(GONE);
        // The preview is hidden too, and showLoading and showHint do not show it again, so that
        // needs another setPreviewUrl.
        setVisibility(GONE);
    }
}
