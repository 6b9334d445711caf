/*
 * Shows one album row with a cover, name, type label and track count, or an error line in place of
 * them. bindAlbum stores the album and a status byte and chooses which views show. onClick then
 * reads those stored values: 0 opens the album detail screen by id, 1 toasts "album deleted", 2
 * toasts "album made private", and any other value toasts "data error". Both constructors run
 * initView first, so every view field is set before bindAlbum or setClickable runs.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicAlbumInfo;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

import java.io.File;

public class TrackAlbumItemView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private AutoLoadImageView ivCover;
    private TextView tvName, tvType, tvHidden, tvSecondHidden, tvTrackNum, tvError;
    private LinearLayout llItemPart;
    private DynamicAlbumInfo albumInfo;
    /**
     * Status byte set by bindAlbum: 0 normal, 1 deleted, 2 private, anything else unknown.
     */
    private byte itemType;

    private Drawable albumIcon;

    private LinearLayout llTrackContainer;

    public TrackAlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public TrackAlbumItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_item_type, this);
        llItemPart = findViewById(R.id.ll_item_type_part);
        llItemPart.setOnClickListener(this);
        ivCover = findViewById(R.id.civCover);
        tvName = findViewById(R.id.tvName);

        tvType = findViewById(R.id.tvItemType);
        tvHidden = findViewById(R.id.tvHidden);
        // Both hidden text views start GONE, and nothing in the view shows them again.
        tvHidden.setVisibility(View.GONE);
        tvTrackNum = findViewById(R.id.tvTrackNum);
        tvSecondHidden = findViewById(R.id.tvSecondHidden);
        tvSecondHidden.setVisibility(View.GONE);
        tvError = findViewById(R.id.tvError);
        llTrackContainer = findViewById(R.id.llTrackContainer);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_item_type_part) {
            // albumInfo stays null until bindAlbum is given an album, so clicks before that do
            // nothing.
            if (albumInfo == null) {
                return;
            }

            // A bind with null info and type 0 leaves albumInfo null, so the return above stops
            // such clicks.
            if (itemType == 0) {
                TrackAlbumDetailActivity.startById(context, albumInfo.albumId);

            } else if (itemType == 1) {
                ToastManager.showText("该专辑已被删除", false);
            } else if (itemType == 2) {
                ToastManager.showText("该专辑已被私有化", false);
            } else {
                ToastManager.showText("数据异常", false);
            }
        }
    }

    /**
     * Only a false value is forwarded, to the row part that owns the click listener; the null
     * check covers calls made before initView has set llItemPart.
     */
    @Override
    public void setClickable(boolean clickable) {
        if (!clickable) {
            if (llItemPart != null) {
                llItemPart.setClickable(false);
            }
        }
    }

    /**
     * Returns false for null info or any type other than 0. Types 1 and 2 keep the row with an
     * error text, and any other type hides the row. On false, albumInfo and itemType still take
     * the given values.
     */
    public boolean bindAlbum(DynamicAlbumInfo dynamicInfo, byte type) {
        // Made visible first because an earlier bind with an unknown type may have hidden the row
        // when the view is reused.
        llItemPart.setVisibility(View.VISIBLE);
        if (dynamicInfo == null || type != 0) {
            //展示错误视图
            this.albumInfo = dynamicInfo;
            this.itemType = type;
            llTrackContainer.setVisibility(View.GONE);
            llItemPart.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.VISIBLE);
            if (type == 1) {
                tvError.setText("该专辑已被删除");
            } else if (type == 2) {
                tvError.setText("该专辑已被私有化");
            } else {
                // Unknown types hide the row entirely instead of showing an error.
                llItemPart.setVisibility(View.GONE);
            }
            return false;
        }

        this.albumInfo = dynamicInfo;
        this.itemType = type;
        //展示正常视图
        llTrackContainer.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        // loadCover reads albumInfo, so the fields must be assigned before this call or the
        // previous album's cover would load.
        loadCover();
        // Concatenating with "" turns a null name into the text "null" rather than failing.
        tvName.setText("" + dynamicInfo.name);
        tvType.setText(context.getString(R.string.album));//专辑

        albumIcon = context.getResources().getDrawable(R.mipmap.ic_album_num);
        // setCompoundDrawables draws with the drawable's own bounds, so without these intrinsic
        // bounds the icon would have zero size.
        albumIcon.setBounds(0, 0, albumIcon.getIntrinsicWidth(), albumIcon.getIntrinsicHeight());
        tvTrackNum.setCompoundDrawables(albumIcon, null, null, null);
        tvTrackNum.setText("" + dynamicInfo.trackNum);//轨迹数
        return true;
    }

    private void loadCover() {
        if (albumInfo == null) {
            return;
        }
        // A local file is preferred; a path whose file is gone falls through to the server id.
        if (albumInfo.coverPath != null && !albumInfo.coverPath.isEmpty() && new File(albumInfo.coverPath).exists()) {
            ivCover.loadScaledImage(albumInfo.coverPath, 200, 200);
        } else if (albumInfo.coverId > 0) {
            // Remote covers are fetched by id and scaled to 320 by 320, while local files are
            // scaled to 200 by 200.
            ivCover.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(albumInfo.coverId, (byte) 91), 320, 320);
        } else {
            // Resource 0 clears the image, so a reused row does not keep the previous album's
            // cover.
            ivCover.setImageResource(0);
        }
    }
}
