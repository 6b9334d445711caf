/*
 * Displays one track summary row with cover image, name, type icon and name, mileage, time,
 * uploader, and either distance or praise count. Every field starts blank and invisible until
 * bindData makes the fields visible and fills them from a TrackSimpleInfo. A null bind keeps the
 * fields visible but clears the cover image and click listener. The type argument chooses whether
 * the last field shows distance or praises.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.ImageViewUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import app.util.TimeUtils;

public class TrackMySearchItemView extends RelativeLayout {

    private AutoLoadImageView coverImage;
    private TextView nameView;
    private TextView typeView;
    private TextView mileageView;
    private TextView clockView;
    private TextView uploaderView;
    private TextView praiseView;
    private ImageView officialIcon;

    private TrackSimpleInfo trackInfo;

    /**
     * Both constructors run initView, so a row built from code or from XML starts in the same
     * hidden state.
     */
    public TrackMySearchItemView(Context context) {
        super(context);
        initView(context);
    }
    /**
     * Returns the last bound track, which is null before any bind or after a null bind.
     */
    public TrackSimpleInfo getData(){
        return  trackInfo;
    }
    /**
     * Fields are cleared and hidden so a row shown before binding displays nothing; the official
     * icon is GONE so that it takes no space.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_tracks_my_search, this);
        coverImage = (AutoLoadImageView) findViewById(R.id.iv1);
        nameView = (TextView) findViewById(R.id.tvTrackName);
        typeView = (TextView) findViewById(R.id.tvTrackType);
        mileageView = (TextView) findViewById(R.id.tvTrackMileage);
        clockView = (TextView) findViewById(R.id.tvClock);
        uploaderView = (TextView) findViewById(R.id.tvUploader);
        praiseView = (TextView) findViewById(R.id.tvPraise);
        officialIcon = (ImageView) findViewById(R.id.ivTrackOfficial);
        nameView.setText("");
        typeView.setText("");
        mileageView.setText("");
        clockView.setText("");
        uploaderView.setText("");
        praiseView.setText("");
        coverImage.setVisibility(View.INVISIBLE);
        nameView.setVisibility(View.INVISIBLE);
        typeView.setVisibility(View.INVISIBLE);
        mileageView.setVisibility(View.INVISIBLE);
        clockView.setVisibility(View.INVISIBLE);
        uploaderView.setVisibility(View.INVISIBLE);
        praiseView.setVisibility(View.INVISIBLE);
        officialIcon.setVisibility(View.GONE);
    }

    public TrackMySearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * @param bindData 界面显示的数据
     * @param type     为1时显示距离，否则显示点赞数
     */
    public void bindData(final TrackSimpleInfo bindData, int type) {
        // Visibility is restored before the null check, so a null bind shows the views with
        // whatever text they already held.
        coverImage.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        typeView.setVisibility(View.VISIBLE);
        mileageView.setVisibility(View.VISIBLE);
        clockView.setVisibility(View.VISIBLE);
        uploaderView.setVisibility(View.VISIBLE);
        praiseView.setVisibility(View.VISIBLE);
        this.trackInfo = bindData;

        // The cover drawable is released and the image resource is set to 0 so a recycled row does
        // not keep the previous track's picture.
        if (bindData == null) {
            setOnClickListener(null);
            ImageViewUtil.releaseDrawable(coverImage);
            coverImage.setImageResource(0);
            return;
        }
        // Only a label value of 1 shows the official icon; any other value hides it.
        if ( trackInfo.label == 1) {
            officialIcon.setVisibility(View.VISIBLE);
        } else {
            officialIcon.setVisibility(View.GONE);
        }

        nameView.setText(bindData.name);

        // 轨迹类型图标
        Drawable drawable = ContextCompat.getDrawable(getContext(),TrackType.netToLocalType((int) bindData.trackTypeId).getTrackTypeSmallBitmapResource());
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
        // size; the icon is applied only when the resource resolves.
        if (drawable != null) {
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            typeView.setCompoundDrawables(drawable, null, null, null);
        }
        typeView.setText(TrackType.netToLocalType((int) bindData.trackTypeId).getTrackTypeName());

        int meters = bindData.totalMileage;
        mileageView.setText(StringUtils.getFormatDistance(meters));

        // timeUsed is multiplied by 1000L as a long so the product cannot overflow an int, and the
        // ′ mark is appended; 3600 becomes 3,600,000 before formatting.
        clockView.setText(TimeUtils.getFormatedTimeHM(bindData.timeUsed * 1000L) + "′");

        uploaderView.setText(bindData.createrName);
        // Type 1 shows distance, with anything under 500 shown as "<500m"; 320 gives "<500m", and
        // 1200 is formatted by StringUtils.
        if(type == 1){
            int distance = bindData.distance;
            if (distance >= 500) {
                praiseView.setText(StringUtils.getFormatDistance(distance));
            } else {
                praiseView.setText("<500m");
            }
        } else {
            Drawable praiseDrawable = getContext().getResources().getDrawable(R.drawable.icon_praise);
            praiseDrawable.setBounds(0,0,praiseDrawable.getMinimumWidth(),praiseDrawable.getMinimumHeight());
            praiseView.setCompoundDrawables(praiseDrawable, null, null, null);
            // Counts above 99 are capped in the text: 150 shows the zan label plus "(99+)", and 42
            // shows it plus "(42)".
            if (bindData.praisedCount > 99) {
                praiseView.setText(getResources().getString(R.string.zan) + "(99+)");
            } else {
                praiseView.setText(getResources().getString(R.string.zan) +"(" + bindData.praisedCount + ")");
            }
        }

        // thumbnail is joined with "" to form a string. When the resolved URL is empty the cover
        // is cleared rather than loaded.
        String thumbnailUrl = HttpUrlUtil.getUrlFromIdOrUrl(bindData.thumbnail + "", (byte) 91);
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            coverImage.loadScaledImage(thumbnailUrl, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);
        } else {
            coverImage.setImageResource(0);
        }
    }
}
