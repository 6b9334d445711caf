/*
 * Inflates a layout holding a foot TextView and a content TextView into this FrameLayout. setInfo
 * sets both texts and adds or removes a right-side arrow on the foot text. setTexts changes only
 * the text. A tap on the foot text is forwarded to a ClickCallback set through the
 * setOnClickListener overload.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

/**
 * 通用的引导类信息显示
 */

public class CommonGuideInfoView extends FrameLayout {

    /** 可在右侧显示箭头，点击时回调clickCallback**/
    private TextView footText;
    /**
     * Holds the data string passed to setTexts and setInfo.
     */
    private TextView contextText;

    private ClickCallback clickCallback;

    public CommonGuideInfoView(Context context) {
        this(context, null);
    }


    /**
     * Overloads View.setOnClickListener with a ClickCallback parameter. Only taps on the foot text
     * reach the callback, not taps elsewhere on the view.
     */
    public void setOnClickListener(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public CommonGuideInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Leaves any arrow set earlier by setInfo in place.
     */
    public void setTexts(String foot, String data){
        footText.setText(foot);
        contextText.setText(data);
    }
    public CommonGuideInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setInfo(String foot, String data, boolean showArrow){
        if (showArrow){
            Drawable drawable= getResources().getDrawable(R.mipmap.commom_arrow_right_grey);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            footText.setCompoundDrawables(null, null, drawable, null);
        } else{
            footText.setCompoundDrawables(null, null, null, null);
        }
        footText.setText(foot);
        contextText.setText(data);
    }

    private void initView(Context context) {
        // Attaching to this view lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.common_guide_info_view,this,true);
        footText = (TextView) findViewById(R.id.tvOutingFoot);
        contextText = (TextView) findViewById(R.id.tvOutingContext);

        footText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a callback is set are ignored.
                if (clickCallback != null){
                    clickCallback.onClick();
                }
            }
        });
    }

    public interface ClickCallback {
        void onClick();
    }
}
