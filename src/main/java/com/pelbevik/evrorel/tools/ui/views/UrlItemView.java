/*
 * Shows one shared link as a card with a picture, title, link type and a two-line description, or
 * an error row when the link is missing or its post is gone. The owner calls setData, which stores
 * the link and state and chooses between the content row and the error row. onClick reads the same
 * two fields to open the link in a web page or show a toast. setClickable(false) turns off clicks
 * on the inner part layout.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * The view inflates its layout into itself, so it holds the item row directly.
 */
public class UrlItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private AutoLoadImageView picView;
    private TextView titleView;
    private TextView typeView;
    private TextView descView;
    private TextView errorView;
    private LinearLayout trackContainer;
    private LinearLayout partLayout;
    private ShareUrlInfo shareInfo;
    //状态：0 正常，1 帖子已删除
    private byte state;
    /**
     * Passed as both the width and the height to loadScaledImage, so pictures are requested as a
     * 140 by 140 square.
     */
    private int picSize = 140;

    public UrlItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public UrlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root and no attach flag, inflate attaches the layout to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_item_type, this);
        partLayout = findViewById(R.id.ll_item_type_part);
        partLayout.setOnClickListener(this);

        picView = findViewById(R.id.civTrackPic);
        titleView = findViewById(R.id.tvTrackName);
        typeView = findViewById(R.id.tvItemType);
        descView = findViewById(R.id.tvTrackInfo);

        /**itemtype 是和轨迹公用布局，这里少了个元素隐藏下*/
        findViewById(R.id.llType).setVisibility(View.GONE);


        /*--------------设置显示两行------------------------*/
        descView.setLines(2);

        errorView = findViewById(R.id.tvError);
        trackContainer = findViewById(R.id.llTrackContainer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_item_type_part) {
            if (shareInfo == null) {
                return;
            }
            // Example: after setData(info, 0) with a non-empty url, a tap opens the url in
            // CommonWebviewActivity with an empty second argument. After setData(null, 0),
            // shareInfo is null and the tap does nothing.
            if (state == 0) {
                if (!TextUtils.isEmpty(shareInfo.url)) {
                    CommonWebviewActivity.start(context, shareInfo.url, "");
                }
            } else if (state == 1) {
                //帖子已删除
                ToastManager.showText("该帖子已被删除", false);
            } else {
                ToastManager.showText("数据异常", false);
            }
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only false is acted on; calling it with true leaves the part layout as it was.
        if (!clickable) {
            if (partLayout != null) {
                partLayout.setClickable(false);
            }
        }
    }

    public boolean setData(ShareUrlInfo info, byte state) {
        // Made visible first because an earlier call with an abnormal state may have hidden it,
        // and the same view can be bound again.
        partLayout.setVisibility(View.VISIBLE);
        // A null info or any nonzero state shows the error row instead of the content. State 1
        // keeps the item visible with the deleted text, while any other state hides the whole
        // item. The shareInfo and state fields are updated in this path as well.
        if (info == null || state != 0) {
            this.shareInfo = info;
            this.state = state;
            trackContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            if (state == 1) {//帖子已删除
                errorView.setText("该帖子已被删除");
            } else {//数据異常
                partLayout.setVisibility(View.GONE);
            }
            return false;
        }

        this.shareInfo = info;
        this.state = state;
        trackContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Runs after shareInfo is assigned, because loadPic reads the field rather than the info
        // argument.
        loadPic();
        // A null title or description is shown as empty text.
        titleView.setText(info.title != null ? info.title + "" : "");
        typeView.setText(info.urlType());
        descView.setText(info.description != null ? info.description + "" : "");
        return true;
    }

    private void loadPic() {
        if (shareInfo == null) {
            return;
        }
        // Sets the placeholder first, then loads picUrl. An empty url sets that same drawable
        // directly, so an old picture is not left showing.
        picView.setDefaultResId(R.drawable.bg_speediness_issue_outing);
        if (!TextUtils.isEmpty(shareInfo.picUrl)) {
            picView.loadScaledImage(shareInfo.picUrl, picSize, picSize);
        } else {
            picView.setImageResource(R.drawable.bg_speediness_issue_outing);
        }
    }
}
