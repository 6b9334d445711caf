/*
 * A section header row from the tabouting_title layout that shows a module name and a "more" link.
 * setData fills both from a TabOutingTitleInfo and sends taps on the link to that info's callback.
 */
package com.pelbevik.evrorel.tools.list.itemview.tabouting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo;

/**
 * 标题栏
 */
public class TabOutingItemViewTitle extends RelativeLayout{

    private TextView moduleNameView;
    TextView moreView;
    private TabOutingTitleInfo titleInfo;

    public TabOutingItemViewTitle(Context context) {
        this(context, null);
    }

    public TabOutingItemViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.tabouting_title, this, true);

        //设置左右的间距和边线一致
        int padding = getResources().getDimensionPixelSize(R.dimen.root_view_left_right_edge_padding);
        // Uses the edge padding on the left, top and right but only 60% of it at the bottom. A 20
        // px padding gives a 12 px bottom, and the int cast truncates any fraction.
        setPadding(padding, padding, padding, (int) (0.6f*padding));

        moduleNameView = (TextView) findViewById(R.id.tvModuleName);
        moreView = (TextView) findViewById(R.id.tvTypeAll);
    }

    public void setData(final TabOutingTitleInfo info){
        // titleInfo keeps the last data given, while the click handler uses the captured info
        // parameter, which is the same object.
        this.titleInfo = info;
        moduleNameView.setText(titleInfo.getName());
        moreView.setText(info.getMoreName());
        // A new listener is set on each call; info.onMoreClick is read at click time, so a null one
        // means the click does nothing.
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != info.getOnMoreClick()){
                    info.getOnMoreClick().invoke(v);
                }
            }
        });
    }
}
