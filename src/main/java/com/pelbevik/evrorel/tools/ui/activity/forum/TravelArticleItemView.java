/*
 * A list row that shows a travel article's cover image, title and creation time. Both constructors
 * inflate the row layout into this view and look up the three child views, which setData then
 * fills from a TravelArticleBaseInfo.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import app.util.DateUtil;

public class TravelArticleItemView extends RelativeLayout {

    private AutoLoadImageView coverImage;
    private TextView titleView;
    private TextView timeView;

    public TravelArticleItemView(Context context) {
        super(context);
        initViews(context);
    }

    public TravelArticleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.itemview_travel_article, this);
        coverImage = (AutoLoadImageView)findViewById(R.id.ivArticlePic);
        titleView = (TextView)findViewById(R.id.tvArticleName);
        timeView = (TextView)findViewById(R.id.tvArticleTime);
    }

    public void setData(TravelArticleBaseInfo data){
        // Null data leaves the views as they are, so a recycled row keeps showing the previous
        // item.
        if (data!=null){
            // Status 0 marks a draft: its title gets a draft prefix, and an empty draft title is
            // replaced by a placeholder name. Any other status shows the title unchanged.
            titleView.setText(data.status==0?"【草稿】"+ (TextUtils.isEmpty(data.title)?"未命名草稿":data.title) : data.title);
            timeView.setText(DateUtil.formatTime(data.createTime));
            // A null cover loads an empty URL. The image is requested at 200 by 200.
            coverImage.loadScaledImage(data.cover!=null?data.cover.fileLoadUrl((byte) 91):"", 200, 200);
        }
    }
}
