/*
 * Shows a section header from a FoundListInfo: the title, plus a "more" link with its text and
 * click handler when the entry has sub-items.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.FoundListInfo;
import com.pelbevik.evrorel.tools.R;

public class FoundTitleView extends RelativeLayout {
    private TextView titleView;
    private TextView moreView;

    public FoundTitleView(Context context) {
        super(context);
        initView(context);
    }

    public FoundTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_found_title, this, true);
        titleView = (TextView) findViewById(R.id.tvFoundTitle);
        moreView = (TextView) findViewById(R.id.tvFoundTitleMore);
    }

    public void setData(FoundListInfo data) {
        // A null entry hides the header. A non-null entry with an empty title changes nothing, so
        // the previous visibility and text remain.
        if (data!= null) {
            if (!TextUtils.isEmpty(data.title)) {
                setVisibility(VISIBLE);
                titleView.setText(data.title);
                // Any sonType above zero counts. The click listener is replaced on each bind, so
                // it always holds the latest data.
                if (data.sonType > 0) {//有子项，显示更多
                    moreView.setVisibility(VISIBLE);
                    moreView.setText(data.contentText);
                    moreView.setOnClickListener(new FoundMoreClickListener(this, data));
                } else {
                    moreView.setVisibility(GONE);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }
}
