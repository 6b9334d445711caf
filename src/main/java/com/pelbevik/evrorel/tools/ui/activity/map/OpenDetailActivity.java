/*
 * Routes a deep link to a screen. It takes the intent's data URI, strips the scheme and "://", and
 * reads the rest as key=value pairs joined by "&". The first pair's value picks a type constant,
 * and the following pairs supply an id, coordinates, an outing kind, a tag text or an encoded
 * share payload, which onCreate then uses to start the matching screen. Links with a single pair
 * go through a smaller switch, and most parse failures fall back to MainActivity. The activity
 * finishes in onPause, or after 3000 ms if its status is then below 4.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.util.DelayedRunner;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView;
import com.pelbevik.evrorel.tools.utils.DESCoder;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.bitmap.PublishHelper;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析链接参数并跳转到对应页面
 */
public class OpenDetailActivity extends TemplateActivity {

    /**
     * Set only by the parsing in onCreate: latitude and longitude for TYPE_MAIN_MAP, outingType
     * for TYPE_OUTING, subjectText for TYPE_CREATE_DYNAMIC and targetId for the id-based types;
     * targetId stays 0 when its value cannot be parsed.
     */
    private double latitude = 0;
    private double longitude = 0;
    private long targetId = 0;
    private byte outingType = 0;
    private String subjectText;
    /**
     * 用户
     */
    private static final int TYPE_USER = 1;
    /**
     * 下载轨迹
     */
    private static final int TYPE_TRACK_DOWN = 2;
    /**
     * 空
     */
    private static final int TYPE_NONE = 3;
    /**
     * 轨迹专辑
     */
    private static final int TYPE_TRACK_ALBUM = 4;
    /**
     * 云收藏
     */
    private static final int TYPE_CLOUD_INTEREST_POINT = 5;
    /**
     * 团队
     */
    private static final int TYPE_TEAM = 6;
    /**
     * 选中地图页
     */
    private static final int TYPE_MAIN_MAP = 7;
    /**
     * 活动
     */
    private static final int TYPE_OUTING = 8;
    /**
     * 动态
     */
    private static final int TYPE_DYNAMIC = 9;
    /**
     * 打开登录网页
     */
    private static final int TYPE_LOGIN_WEB = 11;

    private static final int TYPE_NUMBER_12 = 12;

    /**
     * Handled only in the single-pair branch of onCreate; in a multi-pair link it reaches the
     * default case.
     */
    private static final int TYPE_NUMBER_13 = 13;

    /**
     * Read from a multi-pair link; its id becomes a TagInfo with an empty name.
     */
    private static final int TYPE_TAG_SUBJECT = 14;

    private static final int TYPE_POST_EDIT = 22;

    /**
     * Its second value is taken as raw text, with no id decoding.
     */
    private static final int TYPE_CREATE_DYNAMIC = 17;
    /** 邀请好友共同参与 */
    private static final int TYPE_INVITE_FRIEND = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelbevik.evrorel.tools.R.layout.activity_null);
        //type=3&id=1006
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String param;
        try {
            param = UrlUtil.getDecodedUrlString(uri).substring((uri.getScheme() + "://").length()).replaceAll("&&", "&");
        } catch (RuntimeException e) {
            e.printStackTrace();
            MainActivity.launchMain(mActivity);
            return;
        }
        // Only the order of the pairs matters; the key names themselves are never checked.
        if (param.contains("&")) {
            String[] params = param.split("&");
            int type;
            ShareData shareData = null;
            try {
                //type
                type = Integer.parseInt(params[0].split("=")[1]);
                String[] p2 = params[1].split("=");
                // pos2 marks the first "=", so the substring taken below keeps any later "="
                // characters that split would drop: "id=abc==" splits to just "abc", but the
                // substring gives "abc==".
                int pos2 = params[1].indexOf("=");
                if (type == TYPE_MAIN_MAP) {
                    latitude = Double.valueOf(p2[1]);
                    // A third pair is required here; without it the index error lands in the catch
                    // and falls back to MainActivity.
                    longitude = Double.valueOf(params[2].split("=")[1]);
                } else if (type == TYPE_OUTING) {
                    targetId = Long.valueOf(p2[1]);
                    // The outing-kind pair must exist, but its value may be empty, which leaves
                    // outingType at 0.
                    String[] valueSplit = params[2].split("=");
                    if (valueSplit.length > 1 && !TextUtils.isEmpty(valueSplit[1])) {
                        outingType = Byte.valueOf(valueSplit[1]);
                    }
                } else if (type == TYPE_CREATE_DYNAMIC) {
                    subjectText = p2[1];
                } else {
                    // A numeric id is used as it is. Otherwise up to three decoders are tried in
                    // turn, each only while the value is still not all digits; the second and
                    // third start again from the raw text, not from the previous attempt, and
                    // their exceptions are only printed.
                    String value = params[1].substring(pos2 + 1);
                    //id
                    if (!value.matches("[0-9]+")) { //id解密
                        value = DESCoder.decode2(value.replace("%20", "+"));
                    }
                    if (!value.matches("[0-9]+")) { //id解密
                        try {
                            value = com.pelbevik.android.util.des.DESCoder.decrypt(params[1].substring(pos2 + 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!value.matches("[0-9]+")) { //id解密
                        try {
                            value = com.pelbevik.android.util.des.DESCoder.decrypt2(params[1].substring(pos2 + 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // For an invite the decoded text is not read as a number; it goes to
                    // parseShareData as JSON.
                    if (type == TYPE_INVITE_FRIEND) {
                        shareData = parseShareData(value);
                    } else {
                        try {
                            // A value that is still not numeric leaves targetId at 0 instead of
                            // aborting, and the switch below still runs.
                            targetId = Long.parseLong(value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                ToastManager.showText("跳转参数可能有误！", false);
                MainActivity.launchMain(mActivity);
                return;
            }

            // Each case starts one screen with the parsed values; for example "type=1&id=1006"
            // opens OtherUserInfoActivity for user 1006, while "type=3&id=1006" does nothing.
            switch (type) {
                case TYPE_USER://用户
                    OtherUserInfoActivity.start(this, targetId);
                    break;
                case TYPE_TRACK_DOWN://下载轨迹
                    TrackDownDetailMapActivity.start(mActivity, targetId, false);
                    break;
                case TYPE_NONE://空
                    break;
                case TYPE_TRACK_ALBUM://轨迹专辑
                    TrackAlbumDetailActivity.startById(mActivity, targetId);
                    break;
                case TYPE_CLOUD_INTEREST_POINT://云收藏
                    CloudInterestPointDetailActivity.Companion.start(mActivity, new Function2<CloudInterestPointDetailActivity.IntentOptions, Intent, Unit>() {
                        @Override
                        public Unit invoke(CloudInterestPointDetailActivity.IntentOptions o, Intent intent) {
                            o.setPointId(intent, targetId);
                            o.setSelf(intent, false);
                            o.setSaveToLocal(intent, true);
                            return null;
                        }
                    });
                    break;
                case TYPE_TEAM://团队
                    // A team found in the local ZTeamInfoAppDB opens its data page; otherwise the
                    // join-request page opens.
                    if (ZTeamInfoAppDB.getInstance().query(targetId) != null) {
                        TeamsDataActivity.start(mActivity, targetId);
                    } else {
                        TeamApplyJoinActivity.start(mActivity, targetId);
                    }
                    break;
                case TYPE_MAIN_MAP://选中地图页
                    MainActivity.startMainActivityAtLocation(mActivity, 2, latitude, longitude);
                    break;
                case TYPE_OUTING://活动
                    // Outing kinds 2, 3 and 4 go to the business detail page; every other kind,
                    // including the default 0, goes to OutingDetailActivity with the kind passed
                    // along.
                    if (outingType == 2 || outingType == 3 || outingType == 4) {
                        BusinessOutingDetailActivity.start(mActivity, targetId);
                    } else {
                        OutingDetailActivity.start(mActivity, targetId, outingType);
                    }
                    break;
                case TYPE_DYNAMIC://动态
                    DynamicDetailActivity.start(mActivity, targetId, false);
                    break;
                case TYPE_INVITE_FRIEND://邀请好友共同参与
                    InviterFriendActivity.startShare(mActivity, shareData);
                    break;
                case TYPE_POST_EDIT://编辑帖子
                    // When checkBanned returns true, no editor is opened.
                    if (ClosureManager.getInstance().checkBanned((byte) 2)) {//检查封禁状态
                        return;
                    }
                    // A positive id opens the editor with related posts; an id of 0, missing or
                    // unparsable, opens it with type 2.
                    if (targetId > 0) {
                        PostEditActivity.Companion.startWithRelatedPosts(mActivity, targetId);
                    } else {
                        PostEditActivity.Companion.startWithType(mActivity, 2);
                    }
                    break;
                case TYPE_CREATE_DYNAMIC:
                    CreateDynamicActivity.Launcher.startWithImagesAndTag(this, new ArrayList<ImageBean>(), subjectText);
                    break;
                case TYPE_TAG_SUBJECT:
                    TagSubjectActivity.start(mActivity, new TagInfo(targetId, ""));
                    break;
                default:
                    // Unknown types, including 11 and 13 here, get the error toast and
                    // MainActivity.
                    ToastManager.showText("跳转参数可能有误！", false);
                    MainActivity.launchMain(mActivity);
                    break;
            }
        } else {
            int type;
            try {
                // A single pair is read as "type=N".
                type = Integer.parseInt(param.split("=")[1]);
            } catch (RuntimeException e) {
                e.printStackTrace();
                MainActivity.launchMain(mActivity);
                return;
            }
            switch (type) {
                case TYPE_NUMBER_13:
                    PublishHelper.showOutingPublishMenu((Context) this);
                    break;
                case TYPE_LOGIN_WEB:
                    // A logged-in user gets a LoginEvent posted on EventBus for the web view;
                    // otherwise the login page opens.
                    if (AuthManager.getInstance().isLoggedIn()) {
                        EventBus.getDefault().post(new TitleWebView.LoginEvent());
                    } else {
                        LoginActivity640.launch(mActivity, false,true);
                    }
                    break;
                default:
                    MainActivity.launchMain(mActivity);
                    break;
            }
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Finishes the page 3000 ms after its first resume if getActivityStatus() then returns
        // less than 4.
        DelayedRunner.runDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                if (getActivityStatus() < 4)
                    finish();
            }
        }, 3000, true);

    }

    @Override
    protected void onPause() {
        // Finishes as soon as another screen comes to the front, so going back from the opened
        // page does not return to this empty layout.
        super.onPause();
        mActivity.finish();
    }

    /**
     * Expects a JSON object with shareUrl, shareTitle, shareContent and an optional sharePlatforms
     * array of ints. Missing strings become empty, a missing array gives an empty platforms array,
     * and non-int entries become 0. Malformed JSON returns null, which is then passed to
     * startShare as is.
     */
    private ShareData parseShareData(String param) {
        ShareData shareData = null;
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONArray sharePlatforms = jsonObject.optJSONArray("sharePlatforms");
            if (sharePlatforms == null) {
                sharePlatforms = new JSONArray();
            }
            int[] platforms = new int[sharePlatforms.length()];
            for (int i = 0; i < sharePlatforms.length(); i++) {
                platforms[i] = sharePlatforms.optInt(i);
            }
            shareData = new ShareData(jsonObject.optString("shareUrl"), jsonObject.optString("shareTitle"),
                    jsonObject.optString("shareContent"), platforms, 1007);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shareData;
    }
}
