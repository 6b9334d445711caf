/*
 * Entry point for choosing a text template when creating an outing. It inflates
 * view_outing_text_template and forwards taps on the template image to an OnTemplateClickListener,
 * ignoring them when none is set.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;

/**
 *
 * 创建组队的文字模板
 */
public class OutingTextTemplateView extends LinearLayout{
    
    private Context context;

    private ImageView templateImage;
    
    private OnTemplateClickListener clickListener;

    public OutingTextTemplateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OutingTextTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    /**
     * This overloads View.setOnClickListener with a different parameter type rather than
     * overriding it. The listener fires only for taps on the template image, not the whole view.
     */
    public void setOnClickListener(OnTemplateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_outing_text_template, this,true);
        templateImage = findViewById(R.id.ivOutingTemplate);
        templateImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTemplateClick();
                }
            }
        });
    }
    
    public interface OnTemplateClickListener{
        void onTemplateClick();
    }

}
