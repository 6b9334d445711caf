/*
 * Shows one outing as a compact card. bindData either hides the content area and shows a state
 * message, or fills the cover, name, type label, route and time range from a DynamicOutingInfo.
 * bindData also stores the info and state that onClick reads later. A click therefore opens the
 * free or business detail screen only after a bind with non-null info and state 0; any other
 * stored state shows a toast. loadCover tries an existing local cover file first, then a cover
 * URL, then a fixed drawable.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicOutingInfo;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import app.toast.ToastManager;
import app.util.DateUtil;

import java.io.File;

/**
 * 展示一条活动信息
 *
 */
public class OutingItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * 活动封面图
     */
    private AutoLoadImageView coverImage;
    /**
     * 活动名称
     */
    private TextView nameView;
    /**
     * 类型名称
     */
    private TextView typeView;
    /**
     * 地址展示
     */
    private TextView addressView;
    /**
     * 时间展示
     */
    private TextView timeView;
    /**
     * Hidden in initView and not changed anywhere else in this class.
     */
    private TextView extraView;
    /**
     * 消息 展示
     */
    private TextView messageView;
    /**
     * 活动内容布局
     */
    private LinearLayout contentLayout;
    /**
     * 点击这里跳转到详情界面
     */
    private LinearLayout partLayout;

    /**
     * Last value passed to bindData, including null. onClick and loadCover read this field, not a
     * parameter.
     */
    private DynamicOutingInfo outingInfo;
    /**
     * Passed as both width and height when loading the cover.
     */
    private int coverSize = 140;

    /**
     * Assigned on every bindData call; onClick branches on it (0 normal, 1 deleted, 4 closed,
     * anything else shows a data error).
     */
    private byte outingState;

    /**
     * 地址、时间图标
     */
    private Drawable iconDrawable;

    public OutingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }


    public OutingItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    /**
     * Only partLayout gets this view as its click listener, so taps elsewhere on the card do not
     * navigate.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_type, this);
        partLayout = findViewById(R.id.ll_item_type_part);
        partLayout.setOnClickListener(this);
        coverImage = findViewById(R.id.ivItemCover);
        nameView = findViewById(R.id.tvItemName);
        typeView = findViewById(R.id.tvItemType);
        addressView = findViewById(R.id.tvItemAddress);
        timeView = findViewById(R.id.tvItemTime);
        extraView = findViewById(R.id.tvItemExtra);
        extraView.setVisibility(View.GONE);
        messageView = findViewById(R.id.tvItemMessage);
        contentLayout = findViewById(R.id.llTrackContainer);
    }

    /**
     * 绑定数据
     *
     * @param outingBriefInfo 活动信息
     * @param state           0-正常 1-删除 4-关闭
     * @return 是否显示了活动内容
     */
    public boolean bindData(DynamicOutingInfo outingBriefInfo, byte state) {
        // Made visible first because an earlier bind with a state other than 0 or 1 may have
        // hidden it, and this view can be bound again with new data.
        partLayout.setVisibility(View.VISIBLE);
        // Null info or any non-zero state takes the short path and returns false. State 1 shows
        // the deleted text. Every other case, including null info with state 0 and state 4, hides
        // the whole clickable part.
        if (outingBriefInfo == null || state != 0) {
            outingInfo = outingBriefInfo;
            outingState = state;
            contentLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            if (state == 1) {
                messageView.setText("该活动已被删除");
            } else {
                partLayout.setVisibility(View.GONE);
            }
            return false;
        }
        outingInfo = outingBriefInfo;
        outingState = state;
        contentLayout.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        // loadCover reads the outingInfo field, so the assignment above must come first.
        loadCover();
        // The string concatenation makes a null name display as the text null instead of throwing.
        nameView.setText("" + outingBriefInfo.outingName);
        typeView.setText(context.getString(R.string.outing));
        String startAdress = "";
        // The start address shows only one segment. If splitting on "-" gives exactly two parts,
        // the second is used; otherwise the first. "A-B" gives "B", "A-B-C" gives "A", "-A" gives
        // "A", and a null or empty start gives "".
        if (!TextUtils.isEmpty(outingBriefInfo.startAddress)) {
            String[] addressList = null;
            if (outingBriefInfo.startAddress.contains("-")) {
                addressList = outingBriefInfo.startAddress.split("-");
            } else {
                addressList = new String[]{outingBriefInfo.startAddress};
            }
            if (addressList.length == 2) {
                startAdress = addressList[1];
            } else {
                startAdress = addressList[0];
            }
        }
        
        iconDrawable = context.getResources().getDrawable(R.mipmap.ic_outing_place);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // intrinsic size first, or the icon would not appear.
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        addressView.setCompoundDrawables(iconDrawable, null, null, null);
        // Example: start "A-B" and end "C" display as "B--C".
        addressView.setText(startAdress + "--" + outingBriefInfo.endAddress);
        
        iconDrawable = context.getResources().getDrawable(R.mipmap.ic_outing_time);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        timeView.setCompoundDrawables(iconDrawable, null, null, null);
        // Both ends are formatted in the outing's own time zone and joined with "-".
        timeView.setText(DateUtil.formatTime(outingBriefInfo.startTime, outingBriefInfo.outingTimeZone) + "-" + DateUtil.formatTime(outingBriefInfo.endTime, outingBriefInfo.outingTimeZone));
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_type_part://部分Layout
                // Covers a click before any bind or after a bind with null info.
                if (outingInfo == null) {
                    return;
                }
                if (outingState == 0) {///0表示正常
                    // Free outings open OutingDetailActivity with the source type. Others open
                    // BusinessOutingDetailActivity with the id only.
                    byte sourceType = outingInfo.sourceType.getType();
                    if (outingInfo.isFree()) {
                        OutingDetailActivity.startFromView(v, outingInfo.outingId, sourceType);
                    } else {
                        BusinessOutingDetailActivity.start(v, outingInfo.outingId);
                    }
                } else if (outingState == 1) {
                    ToastManager.showText("该活动已被删除", false);
                } else if (outingState == 4) {
                    ToastManager.showText("该活动已被关闭", false);
                } else {
                    ToastManager.showText("数据异常", false);
                }
                break;
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only disables the part layout. true is ignored and super is not called. The null check
        // covers calls made before initView has assigned partLayout.
        if (!clickable && partLayout != null) {
            partLayout.setClickable(false);
        }
    }

    /**
     * 加载封面
     */
    private void loadCover() {
        if (outingInfo == null) {
            return;
        }
        // The local file is used only if the path is non-empty and a file exists there at bind
        // time.
        if (outingInfo.coverPath != null && !outingInfo.coverPath.isEmpty() && new File(outingInfo.coverPath).exists()) {
            ImageLoadUtil.loadImageIntoView(getContext(), coverImage, outingInfo.coverPath, R.mipmap.bg_outing_cover_small,
                    R.mipmap.bg_outing_cover_small, coverSize, coverSize);
        } else if (outingInfo.coverUrl != null && !outingInfo.coverUrl.isEmpty()) {
            // The converted URL is written back into the DynamicOutingInfo itself. A later bind of
            // the same object passes the already converted value through HttpUrlUtil again.
            outingInfo.coverUrl = HttpUrlUtil.getUrlFromIdOrUrl(outingInfo.coverUrl, (byte) 34);
            ImageLoadUtil.loadImageIntoView(getContext(), coverImage, outingInfo.coverUrl, R.mipmap.bg_outing_cover_small,
                    R.mipmap.bg_outing_cover_small, coverSize, coverSize);
        } else {
            // Uses a different drawable from the placeholder and error image passed to the two
            // loading branches.
            coverImage.setImageResource(R.drawable.bg_speediness_issue_outing);
        }
    }
}
