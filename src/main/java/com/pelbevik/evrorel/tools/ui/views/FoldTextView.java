/*
 * Shows a text either clipped or in full, with a toggle button that appears only when clipping
 * actually hides something. The same string goes into two stacked TextViews: one is limited by
 * setDescMaxLines and the other has no line limit. After layout, a pre-draw hook compares their
 * heights once per setText call and hides whichever view is not needed. Clicks on the button or on
 * the full text then swap the two views and relabel the button, and collapsed records which view
 * is showing.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.MainHandler;

import com.pelbevik.evrorel.tools.R;

public class FoldTextView extends LinearLayout implements View.OnClickListener {
    private TextView shortDescView;
    private TextView longDescView;
    private Button moreButton;
    private FrameLayout descFrame;
    /**
     * False until the delayed height check has run for the current text; setText clears it so the
     * next pre-draw measures again.
     */
    private boolean textMeasured = false;
    /**
     * True while the clipped view is shown, so the next click expands the text; onClick flips it
     * after each swap.
     */
    private boolean collapsed = true;

    public FoldTextView(Context context) {
        super(context);
        initView(context);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 设置内容的文字颜色
     * @param colorId 颜色的资源id
     */
    public void setColor(int colorId) {
        shortDescView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        longDescView.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * 设置内容的最大行数
     * @param maxLine 最大行数
     */
    public void setDescMaxLines(int maxLine) {
        // Only the clipped view is capped; the full view keeps unlimited lines, which is what
        // makes it taller when the text overflows.
        shortDescView.setMaxLines(maxLine);
    }

    /**
     * 设置内容
     * @param content 内容
     */
    public void setText(String content) {
        // Both views are made visible so both get laid out with real heights for the next
        // comparison, even if an earlier check hid one of them.
        this.shortDescView.setVisibility(VISIBLE);
        this.longDescView.setVisibility(VISIBLE);
        this.shortDescView.setText(content);
        this.longDescView.setText(content);
        //重置
        textMeasured = false;
    }

    /**
     * 设置内容的字号
     * @param resId resource id
     */
    public void setTextSizes(int resId){
       // getDimensionPixelSize already returns pixels, so the size is set in PX units to avoid
       // scaling it a second time.
       this. shortDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources()
                .getDimensionPixelSize(resId));
       this. longDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources()
                .getDimensionPixelSize(resId));
    }
    /**
     * 初始化View
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_fold, this);
        descFrame = (FrameLayout) findViewById(R.id.flDesc);
        shortDescView = (TextView) findViewById(R.id.tvDescShort);
        longDescView = (TextView) findViewById(R.id.tvDescLong);
        moreButton = (Button) findViewById(R.id.btMore);
        moreButton.setOnClickListener(this);
        longDescView.setOnClickListener(this);

        descFrame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Every pre-draw pass before the flag is set posts its own delayed check, and each
                // one reruns the same height comparison.
                if (!textMeasured) {
                    // The check waits 500 ms on the main handler so both views have been laid out
                    // with the new text before their heights are read.
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (applyFoldState(shortDescView, longDescView)) {
                                moreButton.setVisibility(View.VISIBLE);
                                moreButton.setText("全文");
                                collapsed = true;
                            } else {
                                moreButton.setVisibility(View.GONE);
                            }
                            textMeasured = true;
                        }
                    }, 500);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    /**
     * 判断long长度和short长度对比，决定显示方式
     */
    private boolean applyFoldState(TextView shortDesc, TextView longDesc) {
        // Example: with a 3-line cap, a 5-line text makes the full view taller, so the clipped
        // view is kept and true is returned. A 2-line text gives equal heights, so the full view
        // is shown instead.
        int shortH = shortDesc.getHeight();
        int longH = longDesc.getHeight();
        if (longH > shortH) {
            shortDesc.setVisibility(View.VISIBLE);
            longDesc.setVisibility(View.GONE);
            return true;
        } else {
            shortDesc.setVisibility(GONE);
            longDesc.setVisibility(VISIBLE);
            return false;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btMore:
            case R.id.tvDescLong:
                // collapsed holds the state before this click: true swaps to the full text and
                // false swaps back to the clipped one. The button label is chosen from the same
                // old value before the flag is flipped.
                if (collapsed) {
                    shortDescView.setVisibility(GONE);
                    longDescView.setVisibility(VISIBLE);
                } else {
                    shortDescView.setVisibility(VISIBLE);
                    longDescView.setVisibility(GONE);
                }
                updateButtonText(collapsed);
                collapsed = !collapsed;
                break;

            default:
                break;
        }
    }

    /**
     * 更新全文按钮显示文字
     */
    private void updateButtonText(boolean collapsed) {
        if (collapsed) {
            moreButton.setText("收起");
        } else {
            moreButton.setText("全文");
        }
    }
}
