/*
 * Shows one track summary as a list row. The constructors inflate the row layout, look up its
 * child views once and hide the more icon. setData then fills those views from a TrackSimpleInfo:
 * the name, a type label with a small type icon, the distance, the duration, the creation time in
 * the creator slot, a capped praise count and a thumbnail. The thumbnail is cleared when there is
 * no image id, so a reused row does not show an earlier one.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DateUtil;
import app.util.TimeUtils;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

public class OtherUserTrackItemView extends LinearLayout {
    private ImageView moreImage;
    private AutoLoadImageView thumbnailView;
    private TextView nameView;
    private TextView typeView;
    private TextView distanceView;
    private TextView timeView;
    private TextView creatorView;
    private TextView praiseView;
    private TextView markView;
    private View lineView;

    public OtherUserTrackItemView(Context context) {
        // Both shorter constructors chain down to the three-argument one, which does all the
        // inflation and view lookup.
        this(context, null);
    }


    /**
     * A null argument does nothing at all, so the row keeps whatever the previous call wrote.
     */
    public void setData(TrackSimpleInfo trackSimpleInfo) {
        if (trackSimpleInfo != null) {
            markView.setVisibility(GONE);
            nameView.setText(trackSimpleInfo.name);
            // The server type id is narrowed to int before conversion. The resulting TrackType
            // supplies both the label text and the small icon resource used just below.
            TrackType type = TrackType.netToLocalType((int) trackSimpleInfo.trackTypeId);
            typeView.setText(type.getTrackTypeName());
            Drawable drawableType = ContextCompat.getDrawable(getContext(), type.getTrackTypeSmallBitmapResource());
            if (drawableType != null) {
                drawableType.setBounds(0, 0, drawableType.getIntrinsicWidth(), drawableType.getIntrinsicHeight());
                //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                typeView.setCompoundDrawables(drawableType, null, null, null);
            }
            distanceView.setText(StringUtils.getFormatDistance(trackSimpleInfo.totalMileage));
            // timeUsed is multiplied by 1000 in long arithmetic before it is formatted as hours
            // and minutes, so 90 reaches the formatter as 90000.
            timeView.setText(TimeUtils.getFormatedTimeHM(trackSimpleInfo.timeUsed * 1000L));

            // Clears any compound icon this view may carry, because here it shows a date rather
            // than a person.
            creatorView.setCompoundDrawables(null, null, null, null); //去掉
            creatorView.setText(DateUtil.formatDateTime(trackSimpleInfo.createTime));

            // Counts above 99 are capped in the label. For example, 150 gives the zan string
            // followed by "(99+)", while 42 gives the zan string followed by "(42)".
            if (trackSimpleInfo.praisedCount > 99) {
                praiseView.setText(getResources().getString(R.string.zan) + "(99+)");
            } else {
                praiseView.setText(getResources().getString(R.string.zan) + "(" + trackSimpleInfo.praisedCount + ")");
            }
            // A positive file id loads a scaled image at a quarter of the screen size. Otherwise
            // setImageResource(0) empties the view, so a recycled row does not keep a stale
            // thumbnail.
            if (trackSimpleInfo.thumbnail > 0) {
                thumbnailView.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(trackSimpleInfo.thumbnail, (byte) 34),
                        ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
            } else {
                thumbnailView.setImageResource(0);
            }
        }
    }


    public OtherUserTrackItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherUserTrackItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true makes the layout's views children of this row, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.listitem_album_track, this, true);
        moreImage = (ImageView) findViewById(R.id.ivMore);
        thumbnailView = (AutoLoadImageView) findViewById(R.id.ivThumb);
        // Some ids are taken from other modules' R classes. They must still resolve to views
        // inside the inflated layout, or the later setData calls will fail.
        nameView = (TextView) findViewById(cn.pelbevik.tbulusdk.R.id.tvName);
        typeView = (TextView) findViewById(cn.pelbevik.tbulusdk.R.id.tvType);
        distanceView = (TextView) findViewById(R.id.tvDistance);
        timeView = (TextView) findViewById(cn.pelbevik.tbulusdk.R.id.tvTime);
        creatorView = (TextView) findViewById(R.id.tvCreator);
        praiseView = (TextView) findViewById(R.id.tvPraiseNum);
        markView = (TextView) findViewById(R.id.tvTrackMark);
        lineView = findViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);
        // The more icon is hidden once here, and setData never shows it again.
        moreImage.setVisibility(GONE);
    }
}
