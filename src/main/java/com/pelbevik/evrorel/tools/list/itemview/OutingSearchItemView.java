/*
 * Shows one outing as a search-result card and routes taps on it. The constructor inflates the
 * card, styles the initiator name text and makes this view the click listener for itself, the
 * avatar and the name. setData stores the OutingBriefInfo and fills the cover, shadows, insurance
 * badge, title, date line, destination, state, cost and initiator. onClick reads the stored
 * outing, so taps before the first setData are ignored. Avatar and name taps open the initiator's
 * profile, and any other tap opens the outing detail.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.StringFormatUtil;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.OutingState;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.VerticalShadowView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import com.squareup.picasso.Picasso;

public class OutingSearchItemView extends FrameLayout implements View.OnClickListener {
    /**
     * This is the last bound outing. It stays null until setData runs, which is why onClick checks
     * it first.
     */
    private OutingBriefInfo outingInfo;

    private ImageView coverView;
    private ImageView insuranceView;
    private ImageView initiatorAvatarView;
    private ImageView genderView;
    private ImageView mofangView;
    private VerticalShadowView topShadowView;
    private VerticalShadowView bottomShadowView;
    private TextView titleView;
    private TextView costView;
    private TextView dateView;
    private TextView destinationView;
    private TextView stateView;
    private UserNameView initiatorNameView;

    public OutingSearchItemView(Context context) {
        this(context, null);
    }

    public OutingSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.outing_search_item_view, this, true);

        setBackgroundColor(0xFFFFFFFF);

        coverView = this.findViewById(R.id.ivCover);
        insuranceView = this.findViewById(R.id.ivInsurance);
        initiatorAvatarView = this.findViewById(R.id.ivUserAvatar);
        genderView = this.findViewById(R.id.ivSex);
        mofangView = this.findViewById(R.id.ivMofang);
        topShadowView = this.findViewById(R.id.vShadowTopView);
        bottomShadowView = this.findViewById(R.id.vShadowBottomView);
        titleView = this.findViewById(R.id.tvOutingTitle);
        costView = this.findViewById(R.id.tvCost);
        dateView = this.findViewById(R.id.tvTime);
        destinationView = this.findViewById(R.id.tvDestinationVal);
        stateView = this.findViewById(R.id.tvOutingState);
        initiatorNameView = this.findViewById(R.id.unvUserName);
        // The name TextView is styled only when UserNameView exposes one. It gets up to three
        // lines with an end ellipsis, white text and a one-pixel black shadow.
        if (initiatorNameView.getUserName() != null) {
            initiatorNameView.getUserName().setEllipsize(TextUtils.TruncateAt.END);
            initiatorNameView.getUserName().setMaxLines(3);
            initiatorNameView.getUserName().setTextColor(0xFFFFFFFF);
            // The size is first converted from 13dp to pixels, so it is applied with
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            initiatorNameView.getUserName().setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPxInt(13));
            initiatorNameView.getUserName().setShadowLayer(1, 1, 1, getResources().getColor(R.color.black));
            initiatorNameView.getUserName().setShadowLayer(1, 1, 1, getResources().getColor(R.color.black));
        }

        // All three views share this listener, and onClick tells them apart by view id.
        initiatorAvatarView.setOnClickListener(this);
        initiatorNameView.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    /**
     * A null outing gives an empty string. Otherwise the "目的地：" prefix is put before the first
     * destination.
     */
    private String buildDestinationText(OutingBriefInfo outingInfo){
        if (outingInfo == null) {
            return "";
        }

        return "目的地："+outingInfo.getFirstDestination();
    }

    /**
     * outingInfo must be non-null here, since outingCoverUrl and the fields below are read without
     * checks.
     */
    public void setData(OutingBriefInfo outingInfo) {
        this.outingInfo = outingInfo;

        //目的地
        String destVal = buildDestinationText(this.outingInfo);

        // An empty cover URL falls back to the bundled cover bitmap, loaded through Picasso like
        // the remote case.
        if (!TextUtils.isEmpty(outingInfo.outingCoverUrl())) {
            ImageLoadUtil.loadImageIntoView(getContext(), coverView, this.outingInfo.outingCoverUrl(), 0, 0, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
        } else {
            Picasso.get().load(R.mipmap.bg_outing_cover).into(coverView);
        }

        // The gradients are set again on each bind. The top one runs from black at alpha 0x55 to
        // transparent, and the bottom one from transparent to black at alpha 0x11.
        topShadowView.setColors(new int[]{0x55000000, 0});
        bottomShadowView.setColors(new int[]{0, 0x11000000});

        //保险
        insuranceView.setVisibility(this.outingInfo.isInsurance == 2 ? VISIBLE : GONE);

        // When topType is 1, the 4-character "【推荐】" prefix is coloured orange. For example, the
        // name "Hike" becomes "【推荐】Hike" with characters 0 to 4 coloured.
        if (this.outingInfo.topType == 1) {
            String manStr = "【推荐】";
            titleView.setText(TextViewUtil.getForegroundColorSpan(manStr + this.outingInfo.outingName, 0, manStr.length(), getResources().getColor(R.color.btn_orange_normal)));
        } else {
            titleView.setText("" + this.outingInfo.outingName);
        }
        //出发时间
        int day = outingInfo.days();
        // The start date is formatted in the outing's own time zone, followed by the day count;
        // for example, a 3-day outing ends in " 共3天".
        String dateStr = DateUtil.formatDateInZone(this.outingInfo.startTime, this.outingInfo.outingTimeZone) + " 共" + day + "天";
        // For feiShangYe outings, the sign-up count is added, for example "  5人已报名".
        if (outingInfo.feiShangYe()) {
            dateStr += "  " + outingInfo.currentJoinNum + "人已报名";
        }
        dateView.setText(dateStr);

        //目的地
        destinationView.setText(destVal);

        //状态
        stateView.setBackgroundResource(OutingState.getOutingStateBackground(this.outingInfo.state, outingInfo.isFull()));
        // The state label and its background are both chosen from the state together with isFull,
        // so a full outing can look different from a non-full one in the same state.
        stateView.setText(OutingState.getOutingStateName(this.outingInfo.state, outingInfo.isFull()));

        //费用
        String costVal = "";
        // feiShangYe outings show the cost string as it is, while others pass it through
        // StringUtils.outingCost first.
        if (outingInfo.feiShangYe()) {
            costVal = outingInfo.cost;
        } else {
            costVal = StringUtils.outingCost(outingInfo.cost);
        }
        costView.setText(costVal);

        //发起人
        if (outingInfo.initiatorInfo != null) {
            // The avatar is circle-cropped at one eighth of the screen size, with the default
            // avatar as both placeholder and error image.
            ImageLoadUtil.loadImageIntoView(getContext(), initiatorAvatarView, outingInfo.initiatorInfo.outingAvatarUrl(),
                    R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, ImageLoadUtil.ImageSize8ofScreen, ImageLoadUtil.ImageSize8ofScreen, new CropCircleTransformation(), false);
            BeansExtensionsKt.setGenderImage(genderView, outingInfo.initiatorInfo.gender);
            // The badge is shown only when the initiator's sourceType is 1.
            mofangView.setVisibility(outingInfo.initiatorInfo.sourceType == 1 ? View.VISIBLE : View.GONE);
            initiatorNameView.setNameAndLevel(outingInfo.initiatorInfo.outingAuthor(), 0);
        } else {
            // Cancelling the pending Picasso request first stops an earlier load for this recycled
            // view from landing after the reset. The default avatar, cleared gender, hidden badge
            // and empty name then complete the reset.
            Picasso.get().cancelRequest(initiatorAvatarView);
            initiatorAvatarView.setImageResource(R.drawable.ic_default_avatar);
            genderView.setImageDrawable(null);
            mofangView.setVisibility(View.GONE);
            initiatorNameView.setNameAndLevel("", 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (outingInfo == null) {
            return;
        }
        // Name and avatar taps open a profile only for initiators with sourceType 0. Taps on any
        // other view, including the card itself, open the outing detail.
        if (v.getId() == R.id.unvUserName || v.getId() == R.id.ivUserAvatar) {
            if(outingInfo.initiatorInfo != null && outingInfo.initiatorInfo.sourceType == 0){
                //跳到用户资料界面
                OtherUserInfoActivity.start(getContext(), StringFormatUtil.stringToLong(outingInfo.initiatorInfo.userId));
            }
        } else {
            // A missing source type is treated as EVROREL_GATHING.
            OutingDetailActivity.startFromView(v, outingInfo.outingId, outingInfo.sourceType == null ? OutingSourceType.EVROREL_GATHING.getType() : outingInfo.sourceType.getType());
        }
    }
}
