/*
 * A list row for a track plan search result. It inflates listitem_hot_album into itself, and
 * setAlbum fills the name, creator, like count, track count and cover from a TrackAlbum,
 * highlighting the search key in the name.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.utils.PxUtil;

/**
 * 计划搜索列表项
 */
public class AlbumSearchItemView extends RelativeLayout {
    private SpannableStringTextView nameView;
    private TextView creatorView;
    private TextView likeNumView;
    private TextView trackNumView;
    private AutoLoadImageView coverView;

    //轨迹计划
    private TrackAlbum trackAlbum;

    public AlbumSearchItemView(Context context) {
        this(context, null);
    }

    public AlbumSearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the child view lookups happen however the view is
     * created.
     */
    public AlbumSearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.listitem_hot_album, this, true);

        coverView = (AutoLoadImageView) findViewById(R.id.imgCover);
        nameView = (SpannableStringTextView) findViewById(R.id.tvAlbumName);
        creatorView = (TextView) findViewById(R.id.tvCreator);
        likeNumView = (TextView) findViewById(R.id.tvLikeNum);
        trackNumView = (TextView) findViewById(R.id.tvAlbumTrackNum);
    }

    public void setAlbum(TrackAlbum trackAlbum,String key) {
        // The int fields are joined with "" so setText receives text instead of an int it would
        // read as a resource id. The track count replaces the {a} marker, so 12 tracks turn {a}
        // into 12.
        this.trackAlbum = trackAlbum;
        //高亮搜索关键字
        nameView.highlightText(trackAlbum.name, key, getResources().getColor(R.color.scrawl2));
        //名称
        nameView.setText(trackAlbum.name);
        //创建者
        creatorView.setText(trackAlbum.nickName + "");
        //点赞数
        likeNumView.setText(trackAlbum.likeCount + "");
        //轨迹数
        trackNumView.setText(getResources().getString(R.string.history_tracks).replace("{a}", trackAlbum.trackCount + ""));
        // A cover value of 0 or less clears the image, so a reused row does not keep the previous
        // album's cover.
        if (trackAlbum.cover > 0) {
            //显示轨迹计划列表图标
            int size = (int) PxUtil.dip2px(200.0f);
            // size is what PxUtil.dip2px returns for 200, and its square is passed; a size of 400
            // would pass 160000.
            coverView.loadFileWithSize(trackAlbum.cover, 0, size * size, (byte) 34);
        } else {
            coverView.setImageBitmap(null);
        }

    }
}
