/*
 * Shows one classroom entry as a titled, tappable row. A tap opens the entry's HTML page in the
 * shared web view screen and counts an analytics event. The row inflates its layout into itself,
 * and setData then stores the item and fills the title, so taps before setData do nothing.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.ClassroomItem;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import app.analytics.keys.UmengReporter;

public class ClassroomItemView extends RelativeLayout {
    private ClassroomItem item;
    private TextView titleView;
    public ClassroomItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.itemview_classroom, this, true);
        titleView = (TextView) findViewById(R.id.title);
        // Height and side padding come from dimension resources, so the row keeps a minimum height
        // even with a short title.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.com_list_h_medium));
        int gap = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
        setPadding(gap, 0, gap, 0);

        setBackgroundResource(R.drawable.white_gray);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item != null){
                    CommonWebviewActivity.start(getContext(),item.getHtmlFileUri(),item.name,null,false,false);
                    UmengReporter.onEventNumAdd("ActivityClassDetail");
                }
            }
        });
    }

    public void setData(ClassroomItem data){
        this.item = data;
        titleView.setText(data.name);
    }
}
