/*
 * Header for another user's profile page: it shows avatar, names with region, gender, signature,
 * cover image, follow/fan/post counts, medals and leader/club certification badges, and routes
 * taps on these to other screens. setData fills the profile part and starts the certification
 * request, whose callback toggles the two badges and, for a certified leader, fetches a led-trip
 * count. setNumData later fills the counts and the medal list. Both setters end in
 * updateVisibility, which reads userInfo, so setData with a non-null user must come first.
 * showSelfInfo overwrites the profile fields from the logged-in account.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.AchievementInfo;
import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;
import com.pelbevik.android.entity.output.OtherUserInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.evrorel.tools.ui.activity.UserAchieveActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.FollowListActivity;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.ClubInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.SetTeamIconActivity;
import com.pelbevik.evrorel.tools.ui.views.horizontal.MedalRecyclerView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.RegionUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

public class OtherUserInfoHeadView extends LinearLayout implements View.OnClickListener {
    private CircleAvatarImageView avatarView;
    private TextView userNameView;
    private TextView userNamesView;
    private TextView medalView;
    private TextView signatureView;
    private LeaderClubAuthStateView leaderAuthStateView;
    private LeaderClubAuthStateView clubAuthStateView;
    private MedalRecyclerView medalRecyclerView;
    private ImageView genderView;
    private TextView dynamicNumView;
    private TextView followNumView;
    private TextView fansNumView;
    private LinearLayout signatureLayout;
    public RelativeLayout userInfoLayout;
    private OtherUserDataView userDataView;
    private AutoLoadImageView coverImageView;
    public RelativeLayout topLayout;
    /**
     * Lit achievement count from the last setNumData; updateVisibility shows the medal label and
     * strip only when it is above zero.
     */
    private int achieveCount;
    private Context context;
    private OtherUserInfo userInfo;
    /**
     * The callback of the latest authentication load, bound to the user it was sent for.
     */
    private HttpCallback<GuideAuthentications> authenticationsCallback;
    /**
     * Backing list for the medal strip, refilled in place by setNumData.
     */
    private final ArrayList<AchievementInfo> achievements = new ArrayList();
    /**
     * Cleared when an authentication request is sent and set again when its response has a nonzero
     * code; a failed network check in loadAuthentications leaves it unchanged.
     */
    boolean needReload = true;

    /**
     * Intent extras for the leader page: the shown user's id, with showRight always true (not the
     * user's own page).
     */
    class LeaderInfoExtrasSetter implements Function2<LeaderInfoActivity.IntentOptions, Intent, Unit> {
        final /* synthetic */ long userId;

        LeaderInfoExtrasSetter(long userId) {
            this.userId = userId;
        }

        public Unit invoke(LeaderInfoActivity.IntentOptions leaderInfoExtras, Intent intent) {
            leaderInfoExtras.setUserId(intent, Long.valueOf(this.userId));
            leaderInfoExtras.setShowRight(intent, Boolean.valueOf(true));
            return null;
        }
    }

    /**
     * Handles the authentication status reply for one user id, which it keeps so the follow-up
     * leader detail request targets the same user.
     */
    class AuthenticationsCallback extends HttpCallback<GuideAuthentications> {
        private final long userId;

        class GuideDetailCallback extends HttpCallback<AuthenticateGuideDetailRes> {
            GuideDetailCallback() {
            }

            public void onAfterUIThread(@Nullable AuthenticateGuideDetailRes response, int code, @Nullable String message, @Nullable Exception error) {
                // Falls back to 0 when the response or any nested field is missing, since any
                // exception in the lookup chain is swallowed.
                int i = 0;
                try {
                    i = response.getAuthenticateGuideDetail().guideSimpleInfo.guideTimes;
                } catch (Exception e) {
                }
                OtherUserInfoHeadView.this.leaderAuthStateView.setLeaderCounts(i);
            }
        }

        AuthenticationsCallback(long userId) {
            this.userId = userId;
        }

        public void onAfterUIThread(@Nullable GuideAuthentications response, int code, @Nullable String message, @Nullable Exception error) {
            // A nonzero code means failure: it shows the server message, or the generic network
            // text when that is null, and marks the header for reload. A zero code with a null
            // response changes nothing.
            if (code != 0) {
                ToastManager.showText(message == null ? StringFormatUtil.getString(R.string.load_fail_check_network) : message, true);
                OtherUserInfoHeadView.this.needReload = true;
            } else if (response != null) {
                GuideAuthentication guideAuthentication;
                guideAuthentication = response.clubAuthentication;
                // The club badge is shown only for a present and authed club record, otherwise
                // hidden so a previous user's badge does not linger.
                if (guideAuthentication == null || !guideAuthentication.isAuthInfoAuthed()) {
                    OtherUserInfoHeadView.this.clubAuthStateView.setVisibility(8);
                } else {
                    OtherUserInfoHeadView.this.clubAuthStateView.setVisibility(0);
                    OtherUserInfoHeadView.this.clubAuthStateView.bindAuthentication("俱乐部", guideAuthentication, 2);
                }
                guideAuthentication = response.guideAuthentication;
                // An uncertified leader hides the badge and returns early, so the led-trip count
                // is not requested.
                if (guideAuthentication == null || !guideAuthentication.isAuthInfoAuthed()) {
                    OtherUserInfoHeadView.this.leaderAuthStateView.setVisibility(8);
                    return;
                }
                OtherUserInfoHeadView.this.leaderAuthStateView.setVisibility(0);
                OtherUserInfoHeadView.this.leaderAuthStateView.bindAuthentication("领队", guideAuthentication, 1);
                // The count request goes out only with a usable network; without it the badge's
                // count is not updated.
                if (NetworkUtils.isUseable()) {
                    LeaderProxy.getAuthenticateGuideDetail(this.userId, new GuideDetailCallback());
                }
            }
        }
    }

    public OtherUserInfoHeadView(Context context) {
        this(context, null);
    }

    public OtherUserInfoHeadView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews(context);
    }

    /**
     * Inflates into this view itself, then binds every child; the two badges, the medal label, the
     * follow and fan blocks and the avatar all share this view's onClick.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.headview_other_user_info, this, true);
        this.topLayout = (RelativeLayout) findViewById(R.id.rlTop);
        this.userInfoLayout = (RelativeLayout) findViewById(R.id.llUserInfo);
        this.avatarView = (CircleAvatarImageView) findViewById(R.id.ivPortrait);
        this.userNameView = (TextView) findViewById(R.id.tvOtherUserName);
        this.userNamesView = (TextView) findViewById(R.id.tvUserNames);
        this.medalView = (TextView) findViewById(R.id.tvMedal);
        this.signatureView = (TextView) findViewById(R.id.tvSignature);
        this.leaderAuthStateView = (LeaderClubAuthStateView) findViewById(R.id.vLeaderAuthStateView);
        this.clubAuthStateView = (LeaderClubAuthStateView) findViewById(R.id.vClubAuthStateView);
        this.medalRecyclerView = (MedalRecyclerView) findViewById(R.id.rvMedal);
        this.signatureLayout = (LinearLayout) findViewById(R.id.llSignature);
        this.dynamicNumView = (TextView) findViewById(R.id.tvDynamicNum);
        this.followNumView = (TextView) findViewById(R.id.tvFollowNum);
        this.fansNumView = (TextView) findViewById(R.id.tvFansNum);
        this.genderView = (ImageView) findViewById(R.id.ivSex);
        this.userDataView = (OtherUserDataView) findViewById(R.id.vOtherUserData);
        this.coverImageView = (AutoLoadImageView) findViewById(R.id.autoLoadImageView);
        this.leaderAuthStateView.setOnClickListener(this);
        this.clubAuthStateView.setOnClickListener(this);
        this.medalView.setOnClickListener(this);
        findViewById(R.id.llFollow).setOnClickListener(this);
        findViewById(R.id.llFans).setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
    }

    private void setSignature(@Nullable String sign) {
        // Trims first so a signature of only spaces, e.g. "  ", counts as empty and hides the
        // whole row.
        sign = sign != null ? sign.trim() : null;
        if (TextUtils.isEmpty(sign)) {
            this.signatureLayout.setVisibility(8);
            return;
        }
        this.signatureLayout.setVisibility(0);
        this.signatureView.setText(sign);
    }

    public void onClick(View v) {
        // Throttles repeated taps; taps before setData, or after it was given null, do nothing.
        ButtonUtils.avoidClickRepeatly(v);
        if (this.userInfo != null) {
            final long userId = this.userInfo.userId;
            switch (v.getId()) {
                case R.id.vLeaderAuthStateView:
                    LeaderInfoActivity.Launcher.start(this.context, new LeaderInfoExtrasSetter(userId));
                    return;
                case R.id.ivPortrait:
                    // Tapping the avatar opens the picture only for a positive picId; 0 or below
                    // is ignored.
                    long picId = this.userInfo.picId;
                    if (picId > 0) {
                        SetTeamIconActivity.launch(this.context, picId, false);
                        return;
                    }
                    return;
                case R.id.vClubAuthStateView:
                    ClubInfoActivity.Companion.start(this.context, new Function2<ClubInfoActivity.IntentOptions, Intent, Unit>() {
                        public Unit invoke(ClubInfoActivity.IntentOptions clubInfoLauncher, Intent intent) {
                            clubInfoLauncher.setUserId(intent, Long.valueOf(userId));
                            // The avatar id is read from userInfo when the club screen is built,
                            // at tap time.
                            clubInfoLauncher.setUserAvatarId(intent, Long.valueOf(OtherUserInfoHeadView.this.userInfo.picId));
                            return null;
                        }
                    });
                    return;
                case R.id.llFans:
                    // Fan and follow lists share one screen, chosen by the byte: 2 for fans, 1 for
                    // follows.
                    FollowListActivity.start(this.context, userId, (byte) 2);
                    return;
                case R.id.llFollow:
                    FollowListActivity.start(this.context, userId, (byte) 1);
                    return;
                case R.id.tvMedal:
                    // On one's own profile 0L is passed instead of the id; any other user passes
                    // their own id.
                    if (AuthManager.getInstance().getUserId() == userId) {
                        UserAchieveActivity.start(this.context, 0L);
                        return;
                    } else {
                        UserAchieveActivity.start(this.context, userId);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public void setData(OtherUserInfo userInfo) {
        // A null user is stored but nothing is redrawn, so the views keep the previous user's
        // content.
        this.userInfo = userInfo;
        if (userInfo != null) {
            loadCoverImage();
            // Each call sends a new authentication request for this user.
            loadAuthentications(userInfo.userId);
            this.avatarView.loadAvatar(Long.valueOf(userInfo.picId));
            setSignature(userInfo.signature);
            this.userNameView.setText(userInfo.findRemarkName());
            this.userNamesView.setText(StringFormatUtil.format(R.string.placeholder_user_name2, userInfo.userName, RegionUtil.INSTANCE.getRegionNames(userInfo.addressId, 3)));
            BeansExtensionsKt.setGenderImage(this.genderView, Byte.valueOf(userInfo.gender));
            updateVisibility();
        }
    }

    /**
     * Relies on setData having stored a non-null user, since it reads userInfo.userId and
     * updateVisibility reads userInfo.signature. A null argument is ignored.
     */
    public void setNumData(UserInfoExt userInfoExt) {
        if (userInfoExt != null) {
            this.userDataView.setData(userInfoExt, this.userInfo.userId);
            this.followNumView.setText(userInfoExt.focuseNum + "");
            this.fansNumView.setText(userInfoExt.fansNum + "");
            this.dynamicNumView.setText("动态（" + userInfoExt.dynamicCount + "）");
            this.achieveCount = userInfoExt.illumineAchieveCount;
            // Clearing before refilling keeps repeated calls from stacking duplicate medals.
            this.achievements.clear();
            // Medals are copied only when the lit count is positive and the array has entries;
            // e.g. a count of 0 with 5 achieves leaves the strip empty.
            if (this.achieveCount > 0 && userInfoExt.achieves != null && userInfoExt.achieves.length > 0) {
                for (AchievementInfo add : userInfoExt.achieves) {
                    this.achievements.add(add);
                }
            }
            this.medalRecyclerView.setDatas(this.achievements);
            // The label uses the server's lit count, not the list size, so a count of 3 with an
            // empty array reads 3 while the strip is blank.
            this.medalView.setText("勋章（" + userInfoExt.illumineAchieveCount + "）");
            updateVisibility();
        }
    }

    private void loadCoverImage() {
        // Resets to the bundled cover first so an absent source never leaves another user's cover
        // in place.
        this.coverImageView.setImageResource(R.mipmap.bg_me_thene_cover);
        if (this.userInfo != null) {
            String str;
            // A flag of 1 uses the stored daily picture; otherwise the background picture id, only
            // when positive, is turned into a URL.
            if (this.userInfo.isUseDailyPicture == (byte) 1) {
                str = SpUtils.getDailyPictureFromIndex();
            } else {
                str = "";
                if (this.userInfo.backPicId > 0) {
                    str = "" + this.userInfo.backPicId;
                    str = HttpUrlUtil.getUrlFromIdOrUrl(str, (byte) 122);
                }
            }
            // With an empty source the bundled cover stays; otherwise it also serves as loading
            // and fallback image while the full-screen scaled image loads.
            if (!TextUtils.isEmpty(str)) {
                this.coverImageView.setLoadingDrawable(R.mipmap.bg_me_thene_cover);
                this.coverImageView.setDefaultResId(R.mipmap.bg_me_thene_cover).loadScaledImage(str, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
            }
        }
    }

    public void loadAuthentications(long userId) {
        // Without a usable network only a toast is shown, and the badges keep their previous
        // state.
        if (NetworkUtils.isUseable()) {
            this.needReload = false;
            // The new callback replaces the stored one, so the field always holds the handler of
            // the latest request.
            this.authenticationsCallback = new AuthenticationsCallback(userId);
            LeaderProxy.fetchAuthenticationStatus(userId, this.authenticationsCallback);
            return;
        }
        ToastManager.showText(StringFormatUtil.getString(R.string.load_fail_check_network), false);
    }

    public void showSelfInfo() {
        // Uses the logged-in account instead of userInfo; with no session nothing changes.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            this.avatarView.loadAvatar(Long.valueOf(authInfo.picId));
            // An empty nickname falls back to the stored user's remark name, and leaves the old
            // name when no user is stored.
            if (!TextUtils.isEmpty(authInfo.nikeName)) {
                this.userNameView.setText(authInfo.getNikeName());
            } else if (this.userInfo != null) {
                this.userNameView.setText(this.userInfo.findRemarkName());
            }
            this.userNamesView.setText(StringFormatUtil.format(R.string.placeholder_user_name2, authInfo.userName, RegionUtil.INSTANCE.getRegionNames(authInfo.addressId, 3)));
            BeansExtensionsKt.setGenderImage(this.genderView, Integer.valueOf(authInfo.sex));
            setSignature(authInfo.signature);
        }
    }

    public void setFansNum(int count) {
        this.fansNumView.setText(count + "");
    }

    public void updateVisibility() {
        // The medal label and strip appear or hide together.
        if (this.achieveCount > 0) {
            this.medalView.setVisibility(0);
            this.medalRecyclerView.setVisibility(0);
        } else {
            this.medalRecyclerView.setVisibility(8);
            this.medalView.setVisibility(8);
        }
        // Same trim-and-empty rule as setSignature, applied to userInfo's signature, so userInfo
        // must be non-null here.
        if (TextUtils.isEmpty(this.userInfo.signature != null ? this.userInfo.signature.trim() : null)) {
            this.signatureLayout.setVisibility(8);
        } else {
            this.signatureLayout.setVisibility(0);
        }
    }
}
