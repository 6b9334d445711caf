/*
 * A profile panel showing another user's counts of tracks and albums, outings, matches, community
 * posts and cloud pictures. setData copies the counts and the user id from a UserInfoExt into
 * fields and text views. onClick reads those fields to decide whether a row opens its detail
 * screen or shows a toast saying the user has nothing there. The current signed-in user can always
 * open their own rows, even when a count is zero. setData should therefore run before any click;
 * until then every count and the user id are 0.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppWebUrls;
import app.toast.ToastManager;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.competition.ui.MatchListActivity;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserTrackAlbumActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CloudPicActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingListActivity;

/**
 * 其它用户数据统计面板
 */

public class OtherUserDataView extends LinearLayout implements View.OnClickListener {
    /**
     * These text views are looked up once in initView and written only by setData.
     */
    private TextView trackAlbumNumView;
    private TextView outingNumView;
    private TextView matchNumView;
    private TextView cardNumView;
    private TextView picsNumView;


    /**
     * These are cached copies of the counts that the onClick gates read; they are all zero until
     * setData runs.
     */
    private int trackCount;
    private int albumCount;
    /**
     * This is the profiled user's id, passed to every screen that is launched and compared against
     * the signed-in id in isSelfUser.
     */
    private long userId;
    private int outingCount;
    private int matchCount;
    private int communityCount;
    private int cloudFileCount;

    public OtherUserDataView(Context context) {
        this(context, null);
    }

    /**
     * The XML inflation path; the one-argument constructor delegates here with null attributes.
     */
    public OtherUserDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        // The layout is attached to this LinearLayout, so the findViewById calls below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_other_user_data, this);
        trackAlbumNumView = findViewById(R.id.tvTrackAlbumNum);
        outingNumView = findViewById(R.id.tvOutingNum);
        matchNumView = findViewById(R.id.tvMatchNum);
        cardNumView = findViewById(R.id.tvCardNum);
        picsNumView = findViewById(R.id.tvPics);

        // All five rows share one listener, and onClick tells them apart by view id.
        findViewById(R.id.lyTrackAlbum).setOnClickListener(this);
        findViewById(R.id.lyOuting).setOnClickListener(this);
        findViewById(R.id.lyMatch).setOnClickListener(this);
        findViewById(R.id.lyCard).setOnClickListener(this);
        findViewById(R.id.llPics).setOnClickListener(this);
    }

    /**
     * userInfoExt must be non-null because its fields are read directly. For example, trackCount 3
     * and albumCount 2 display as "3/2".
     */
    public void setData(UserInfoExt userInfoExt, long userId) {
        this.userId = userId;
        trackCount = userInfoExt.trackCount;
        albumCount = userInfoExt.albumCount;
        cloudFileCount = userInfoExt.cloudFileCount;
        trackAlbumNumView.setText(trackCount + "/" + albumCount);
        outingCount = userInfoExt.getTotalOutingCount();
        outingNumView.setText(String.valueOf(outingCount));
        matchCount = userInfoExt.getMatchCount();
        matchNumView.setText(String.valueOf(matchCount));
        communityCount = userInfoExt.communityCount;
        cardNumView.setText(String.valueOf(communityCount));
        picsNumView.setText(String.valueOf(cloudFileCount));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyTrackAlbum:
                // The check uses the sum of both counts, so 0 tracks and 1 album still opens the
                // screen.
                if (trackCount + albumCount > 0 || isSelfUser()) {
                    OtherUserTrackAlbumActivity.start(getContext(), userId, trackCount, albumCount);
                } else {
                    ToastManager.showText("Ta还没有上传轨迹和专辑!", false);
                }
                break;
            case R.id.lyOuting:
                if (outingCount > 0 || isSelfUser()) {
                    OutingListActivity.launch(getContext(), 0, 0, userId);
                } else {
                    ToastManager.showText("Ta还没有上传活动!", false);
                }
                break;
            case R.id.lyMatch:
                if (matchCount > 0 || isSelfUser()) {
                    MatchListActivity.start(getContext(), userId);
                } else {
                    ToastManager.showText("Ta还没有参加赛事!", false);
                }
                break;
            case R.id.lyCard:
                if(communityCount > 0 || isSelfUser()) {
                    // Builds the user's community page URL through AppWebUrls and opens it in the
                    // shared webview screen with an empty title.
                    String url = AppWebUrls.myCommunityUrl(userId, 1);
                    CommonWebviewActivity.start(getContext(), url, "", false);
                }else{
                    ToastManager.showText("Ta还没有上传帖子!", false);
                }
                break;
            case R.id.llPics:
                // The two branches launch the same screen, which gives the same open-or-toast rule
                // as the other rows.
                if(cloudFileCount > 0) {
                    CloudPicActivity.start(getContext(), userId);
                } else if(isSelfUser()){
                    CloudPicActivity.start(getContext(), userId);
                } else {
                    ToastManager.showText("Ta还没有上传照片哦!", false);
                }
                break;
        }
    }

    private boolean isSelfUser() {
        // Compares the signed-in id with the stored userId. Before setData the stored id is 0.
        return AuthManager.getInstance().getUserId() == userId;
    }
}
