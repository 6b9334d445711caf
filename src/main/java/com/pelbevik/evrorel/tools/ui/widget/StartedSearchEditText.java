/*
 * Wraps a text field, a number label and a delete icon from a layout into one search box; tapping
 * the icon empties the text field.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

/**
 * 类描述：开头或者个数较多搜索框
 */
public class StartedSearchEditText extends RelativeLayout {
    /**
     * Package-private, so other classes in this package can read or set the text directly.
     */
    TextView commentText;
    private TextView numberText;
    private ImageView deleteImage;
    private Context context;

    public StartedSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        // Set after initView, which is where deleteImage is found.
        deleteImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentText.setText("");

            }
        });

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_edittext, this, true);
        // Asks for full width and content height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentText = (TextView) findViewById(R.id.etComment);
        numberText = (TextView) findViewById(R.id.tvNumber);
        deleteImage = (ImageView) findViewById(R.id.ivDelete);

    }


}
