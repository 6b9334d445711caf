/*
 * Adapts the Littleredbook client to the share framework's Platform contract. Sharing is the only
 * real feature: authorization just checks the client, the follow, profile, friend, timeline and
 * custom-protocol actions report cancel, and the list getters return null. doShare picks one of
 * two routes from the dev info loaded by initDevInfo. The first is byPassShare, which hands the
 * params to BypassRouter aimed at the client's router activity. The second is the vendor SDK
 * route, which checks the app key, activity and client version, registers the SDK behind a static
 * flag, then calls shareNote to build an XhsNote and report the result with action 9.
 */
package cn.sharesdk.littleredbook;

import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareContent;
import cn.sharesdk.framework.utils.SSDKLog;
import cn.sharesdk.framework.utils.BypassRouter;

import com.mob.MobSDK;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.other.VersionCheckResult;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Littleredbook extends Platform {
    /**
     * Error code that onError2 receives when the user cancels; shareNote turns it into onCancel
     * instead of onError.
     */
    public static final int SHARE_CANCEL_CODE = -20400003;

    private String appKey;
    private boolean approvalRequired;
    /**
     * Optional overrides applied to XhsShareGlobalConfig at registration; a null or empty value
     * keeps the SDK default.
     */
    private String fileProviderAuthority;
    private String cachePath;
    /**
     * 平台识别符
     */
    public static final String NAME = "Littleredbook";

    /**
     * sdk是否已注册
     */
    private volatile static boolean sdkRegistered;

    public Littleredbook() {
        // Same package that byPassShare targets with BypassRouter.
        pkgName = "com.xingin.xhs";
    }

    /**
     * 获取平台标识
     */
    protected int getPlatformId() {
        return 67;
    }

    /**
     * 获取平台名称
     */
    public String getName() {
        return NAME;
    }

    /**
     * 获取版本号
     */
    public int getVersion() {
        return 1;
    }

    /**
     * 初始化开发信息
     */
    protected void initDevInfo(String platform) {
        // One try covers all four reads, so a throw on an early key leaves the later fields at
        // their defaults (null or false) and only logs a warning.
        try {
            appKey = getDevinfo("AppKey");
            // Only the exact string "false" turns approval on; null, "true" or any other value
            // leaves approvalRequired false, which sends doShare to byPassShare.
            approvalRequired = "false".equals(getDevinfo("BypassApproval"));
            fileProviderAuthority = getDevinfo("fileProviderAuthority");
            cachePath = getDevinfo("cachePath");
        } catch (Throwable t) {
            SSDKLog.get().warn(t);
        }
    }

    @Override
    public boolean hasShareCallback() {
        return false;
    }

    /**
     * 设置网络配置信息
     */
    protected void setNetworkDevinfo() {

    }

    /**
     * override the method for customized authorizing
     */
    protected void doAuthorize(String[] permissions) {
        // With the client present, authorization is only the call to afterRegister with action 1
        // and no data; no token is fetched.
        if (isClientValid) {
            // trigger afterRegister
            afterRegister(1, null);
        } else {
            if (listener != null) {
                listener.onError(Littleredbook.this, 1, new Throwable("no client error"));
            }
        }
    }

    /**
     * 授权需要客户端，客户端不可用时回调错误并返回{@code false}
     */
    protected boolean checkAuthorize(int action, Object customInfoMap) {
        if (isClientValid) {
            return true;
        } else {
            if (listener != null) {
                listener.onError(Littleredbook.this, action, new Throwable("no client error"));
            }
        }
        return false;
    }

    /**
     * override the method for customized operating the following of user
     */
    protected void follow(String account) {
        // Following is not supported, so the listener gets a cancel for action 6.
        if (listener != null) {
            listener.onCancel(Littleredbook.this, 6);
        }
    }

    /**
     * 不支持获取用户信息，直接回调取消
     */
    protected void userInfor(String account) {
        if (listener != null) {
            listener.onCancel(Littleredbook.this, 8);
        }
    }

    /**
     * 不支持获取好友列表，直接回调取消
     */
    protected void getFriendList(int count, int page, String cursorPosition) {
        if (listener != null) {
            listener.onCancel(Littleredbook.this, 2);
        }
    }

    /**
     * Timeline is not supported either; action 7 is reported as cancelled.
     */
    protected void timeline(int count, int page, String cursorPosition) {
        if (listener != null) {
            listener.onCancel(Littleredbook.this, 7);
        }
    }

    /**
     * Follower, following and bilateral lists are not supported, so these return null.
     */
    @Override
    protected HashMap<String, Object> getFollowers(int count, int page, String cursorPosition) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getFollowings(int count, int page, String cursorPosition) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getBilaterals(int count, int page, String cursorPosition) {
        return null;
    }

    /**
     * 自定义的操作，此平台不支持，直接回调取消
     *
     * @param url           请求的URL地址
     * @param method        请求的方法类型
     * @param actionType    操作的类型
     * @param customInfoMap 要操作的数据
     * @param headerMap     请求头
     */
    protected void doCustomerProtocol(String url, String method, int actionType, HashMap<String, Object> customInfoMap, HashMap<String, String> headerMap) {
        if (listener != null) {
            listener.onCancel(Littleredbook.this, actionType);
        }
    }

    /**
     * 过滤分享内容<br>
     * 此处可以对分享内容进行客户端的相关处理<br>
     */
    protected ShareContent filterShareContent(Platform.ShareParams sp, HashMap<String, Object> customInfoMap) {
        // The content is returned even if the try fails part way, so callers may receive a partly
        // filled ShareContent.
        ShareContent content = new ShareContent();

        try {
            String text = sp.getText();
            content.text = text;

            String[] imageArray = sp.getImageArray();
            if (imageArray != null && imageArray.length > 0) {
                // Copied into a new ArrayList so the field is not the fixed-size view that
                // Arrays.asList returns.
                content.images = new ArrayList<>(Arrays.asList(imageArray));
            }

            String url = sp.getUrl();
            // A null url is kept out of urls, but extra below still stores the raw value, null
            // included, under both url and musicFileUrl.
            if (url != null) {
                content.urls.add(url);
            }

            HashMap<String, Object> obj = new HashMap<>();
            obj.put("title", sp.getTitle());
            obj.put("url", url);
            obj.put("extInfo", null);
            obj.put("content", text);
            obj.put("image", content.image);
            obj.put("musicFileUrl", url);
            content.extra = obj;

        } catch (Throwable t) {
            SSDKLog.get().warn(t);
        }

        return content;
    }

    /**
     * 不支持好友关系信息，返回null
     */
    protected HashMap<String, Object> filterFriendshipInfo(int id, HashMap<String, Object> res) {
        return null;
    }

    /**
     * Every outcome on this path uses action code 9, the same code onComplete uses on success;
     * exceptions thrown before an asynchronous callback are caught at the end and reported the
     * same way.
     */
    protected void doShare(final Platform.ShareParams params) {
        try {

            SSDKLog.get().debug("XHS start Share with AppKey:" + appKey, new Object[0]);
            SSDKLog.get().debug("XHS ShareParams:" + params.toString(), new Object[0]);
            // isClientValid comes from Platform; without the client neither route runs.
            if (isClientValid) {

                // approvalRequired false, the default, goes straight to byPassShare and skips the
                // app key, activity and version checks below.
                if (!approvalRequired) {
                    byPassShare(params);
                } else {
                    // The SDK route needs the app key for registerApp and the activity for
                    // shareNote, so each is checked up front and reported as an error.
                    if (TextUtils.isEmpty(appKey)) {
                        if (listener != null) {
                            Throwable throwable = new Throwable("appkey is null");
                            listener.onError(this, 9, throwable);
                        }
                        return;
                    }

                    if (params.getActivity() == null) {
                        if (listener != null) {
                            Throwable throwable = new Throwable("Activity is null");
                            listener.onError(this, 9, throwable);
                        }
                        return;
                    }


                    VersionCheckResult versionCheckResult = XhsShareSdkTools.isSupportShareNote(MobSDK.getContext());
                    // A non-zero checkResultCode means the installed client cannot take a shared
                    // note; the code goes into the error message.
                    if (versionCheckResult.checkResultCode != 0) {
                        if (listener != null) {
                            Throwable throwable = new Throwable("no supportShareNote,code:" + versionCheckResult.checkResultCode);
                            listener.onError(this, 9, throwable);
                        }
                        return;
                    }

                    // The flag is static and set before registerApp runs. A failed registration
                    // clears it so a later share retries, and otherwise later shares call
                    // shareNote directly.
                    if (!sdkRegistered) {
                        sdkRegistered = true;

                        // Clearing the cache after each share is always on; cachePath and
                        // fileProviderAuthority are applied only when set.
                        XhsShareGlobalConfig xhsShareGlobalConfig = new XhsShareGlobalConfig().setClearCacheWhenShareComplete(true);

                        if (!TextUtils.isEmpty(cachePath)) {
                            SSDKLog.get().info("XHS cp:" + cachePath);
                            xhsShareGlobalConfig.setCacheDirPath(cachePath);
                        }
                        if (!TextUtils.isEmpty(fileProviderAuthority)) {
                            SSDKLog.get().info("XHS fpa:" + fileProviderAuthority);
                            xhsShareGlobalConfig.setFileProviderAuthority(fileProviderAuthority);
                        }

                        // Registration reports through its callback, so the first share continues
                        // in onSuccess rather than right after this call.
                        XhsShareSdk.registerApp(MobSDK.getContext(), appKey, xhsShareGlobalConfig, new XhsShareRegisterCallback() {
                            @Override
                            public void onSuccess() {
                                SSDKLog.get().debug("XHS INIT SC", new Object[0]);
                                shareNote(params);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage, Exception e) {
                                sdkRegistered = false;
                                String errorInfo = "XHS registerApp Error,code:" + errorCode + ",message:" + errorMessage;
                                SSDKLog.get().debug("XHS INIT FA:" + errorInfo, new Object[0]);

                                if (listener != null) {
                                    Throwable throwable = new Throwable(errorInfo);
                                    listener.onError(Littleredbook.this, 9, throwable);
                                }

                            }
                        });
                    } else {
                        shareNote(params);
                    }
                }
            } else {
                if (listener != null) {
                    Throwable throwable = new Throwable("no client exception");
                    listener.onError(this, 9, throwable);
                }
            }
        } catch (Throwable t) {
            // Reported with the original throwable so the caller sees the real exception.
            SSDKLog.get().warn(t);

            if (listener != null) {
                listener.onError(this, 9, t);
            }
        }
    }

    /**
     * True only for a non-null, non-empty list; if isEmpty throws, the error is logged and the
     * list counts as empty, so shareNote moves on to the next image source.
     */
    private boolean isListNotEmpty(List list) {
        if (list != null) {
            try {
                if (!list.isEmpty()) {
                    return true;
                }
            } catch (Throwable throwable) {
                SSDKLog.get().error(throwable);
            }
        }
        return false;
    }

    private void shareNote(final Platform.ShareParams params) {
        try {
            SSDKLog.get().info("Stare Share SDK");
            XhsNote xhsNote;

            int type = params.getShareType();
            // Only SHARE_IMAGE and SHARE_VIDEO produce a note; any other type ends in an error
            // before the SDK is used.
            if (type == Platform.SHARE_IMAGE || type == Platform.SHARE_VIDEO) {

                xhsNote = new XhsNote();

                // Title and text are set only when non-empty, so empty strings are left out of the
                // note.
                if (!TextUtils.isEmpty(params.getTitle())) {
                    xhsNote.setTitle(params.getTitle());
                }
                if (!TextUtils.isEmpty(params.getText())) {
                    xhsNote.setContent(params.getText());
                }
                if (type == Platform.SHARE_VIDEO) {
                    XhsVideoResourceBean xhsVideoResourceBean = null;
                    XhsImageResourceBean xhsImageResourceBean = null;

                    String videoNetUrl = params.getVideoUrl();
                    File videoFile = params.getFileVideo();
                    Uri videoUri = params.getVideoUri();
                    String videoPath = params.getVideoPath();

                    // Video sources are tried in a fixed order: URL, path, File, then Uri. The
                    // first one present wins and the rest are ignored. A local path also goes
                    // through fromUrl.
                    if (!TextUtils.isEmpty(videoNetUrl)) {
                        SSDKLog.get().debug("XHS V url", new Object[0]);
                        xhsVideoResourceBean = XhsVideoResourceBean.fromUrl(videoNetUrl);
                    } else if (!TextUtils.isEmpty(videoPath)) {
                        SSDKLog.get().debug("XHS V path", new Object[0]);
                        xhsVideoResourceBean = XhsVideoResourceBean.fromUrl(videoPath);
                    } else if (videoFile != null) {
                        SSDKLog.get().debug("XHS V file", new Object[0]);
                        xhsVideoResourceBean = new XhsVideoResourceBean(videoFile);
                    } else if (videoUri != null) {
                        SSDKLog.get().debug("XHS V uri", new Object[0]);
                        xhsVideoResourceBean = new XhsVideoResourceBean(videoUri);
                    } else {
                        Throwable throwable = new Throwable("video empty");
                        if (listener != null) {
                            listener.onError(Littleredbook.this, 9, throwable);
                        }
                        return;
                    }

                    // The cover image uses the same order but is optional: with none, the video is
                    // shared without a cover instead of failing.
                    if (!TextUtils.isEmpty(params.getImageUrl())) {
                        SSDKLog.get().debug("XHS IMG url", new Object[0]);
                        xhsImageResourceBean = XhsImageResourceBean.fromUrl(params.getImageUrl());
                    } else if (!TextUtils.isEmpty(params.getImagePath())) {
                        SSDKLog.get().debug("XHS IMG Path", new Object[0]);
                        xhsImageResourceBean = XhsImageResourceBean.fromUrl(params.getImagePath());
                    } else if (params.getFileImage() != null) {
                        SSDKLog.get().debug("XHS IMG file", new Object[0]);
                        xhsImageResourceBean = new XhsImageResourceBean(params.getFileImage());
                    } else if (params.getImageUri() != null) {
                        SSDKLog.get().debug("XHS IMG uri", new Object[0]);
                        xhsImageResourceBean = new XhsImageResourceBean(params.getImageUri());
                    } else {
                        SSDKLog.get().info("video no img");
                    }

                    XhsVideoInfo xhsVideoInfo;
                    if (xhsImageResourceBean != null) {
                        xhsVideoInfo = new XhsVideoInfo(xhsVideoResourceBean, xhsImageResourceBean);
                    } else {
                        xhsVideoInfo = new XhsVideoInfo(xhsVideoResourceBean);
                    }
                    xhsNote.setVideoInfo(xhsVideoInfo);
                } else {
                    // Images come from exactly one source, chosen in the order string array, Uri
                    // list, File list; for example, with both a one-entry array and a Uri list,
                    // only the array is used.
                    String[] stringArray = params.getImageArray();
                    List<Uri> imageUriList = params.getImageUriList();
                    List<File> imageFileList = params.getImageFileList();

                    List<XhsImageResourceBean> xhsImageResourceBeanList = new ArrayList<>();
                    XhsImageResourceBean xhsImageResourceBean;
                    if (stringArray != null && stringArray.length > 0) {
                        SSDKLog.get().debug("XHS IMGS path/url", new Object[0]);
                        for (String string : stringArray) {
                            // Empty strings are skipped, as are null Uris and Files that are null
                            // or not on disk, so a non-empty source can still yield no images.
                            if (!TextUtils.isEmpty(string)) {
                                xhsImageResourceBean = XhsImageResourceBean.fromUrl(string);

                                xhsImageResourceBeanList.add(xhsImageResourceBean);
                            }
                        }
                    } else if (isListNotEmpty(imageUriList)) {
                        SSDKLog.get().debug("XHS IMGS uri", new Object[0]);
                        for (Uri uri : imageUriList) {
                            if (uri != null) {
                                xhsImageResourceBean = new XhsImageResourceBean(uri);

                                xhsImageResourceBeanList.add(xhsImageResourceBean);
                            }
                        }
                    } else if (isListNotEmpty(imageFileList)) {
                        SSDKLog.get().debug("XHS IMGS file", new Object[0]);
                        for (File file : imageFileList) {
                            if (file != null && file.exists()) {
                                xhsImageResourceBean = new XhsImageResourceBean(file);

                                xhsImageResourceBeanList.add(xhsImageResourceBean);
                            }
                        }
                    } else {
                        Throwable throwable = new Throwable("image empty");
                        if (listener != null) {
                            listener.onError(Littleredbook.this, 9, throwable);
                        }
                        return;
                    }

                    // Catches that case, for example an array of only empty strings, and reports
                    // "images empty" instead of sharing nothing.
                    if (xhsImageResourceBeanList.isEmpty()) {
                        Throwable throwable = new Throwable("images empty");
                        if (listener != null) {
                            listener.onError(Littleredbook.this, 9, throwable);
                        }
                        return;
                    }
                    XhsImageInfo xhsImageInfo = new XhsImageInfo(xhsImageResourceBeanList);
                    xhsNote.setImageInfo(xhsImageInfo);
                }
            } else {
                Throwable throwable = new Throwable("please check ShareType");
                if (listener != null) {
                    listener.onError(Littleredbook.this, 9, throwable);
                }
                return;
            }

            // Set through the static SDK setter before each shareNote call; it captures params so
            // onSuccess can hand them back.
            XhsShareSdk.setShareCallback(new XhsShareCallback() {
                @Override
                public void onError(String taskId, int errorCode, String errorMessage, Throwable throwable) {
                    // This variant only logs; errors and cancels reach the listener from onError2.
                    SSDKLog.get().debug("XHS Share ER O", new Object[0]);
                }

                @Override
                public void onError2(String taskId, int errorCode, int errorSubCode, String errorMessage, Throwable throwable) {
                    String errorInfo = "XHS Share onError,code:" + errorCode + ",message:" + errorMessage;
                    SSDKLog.get().debug(errorInfo, new Object[0]);
                    // The cancel code becomes onCancel. Any other code becomes onError, using the
                    // SDK's throwable, or one built from the code and message when that is null.
                    if (SHARE_CANCEL_CODE == errorCode) {
                        if (listener != null) {
                            listener.onCancel(Littleredbook.this, 9);
                        }
                    } else {
                        if (listener != null) {
                            Throwable throwable1 = throwable;
                            if (throwable1 == null) {
                                throwable1 = new Throwable(errorInfo);
                            }
                            listener.onError(Littleredbook.this, 9, throwable1);
                        }
                    }
                }

                @Override
                public void onSuccess(String s) {
                    SSDKLog.get().debug("XHS Share SC", new Object[0]);
                    if (listener != null) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        // Success returns the original ShareParams under the key ShareParams, the
                        // same shape byPassShare uses.
                        hashMap.put("ShareParams", params);
                        listener.onComplete(Littleredbook.this, 9, hashMap);
                    }
                }
            });

            // Starts the share from the caller's activity, which doShare checked for null on this
            // route.
            XhsShareSdk.shareNote(params.getActivity(), xhsNote);
        } catch (Throwable throwable1) {
            SSDKLog.get().warn(throwable1);
            if (listener != null) {
                listener.onError(Littleredbook.this, 9, throwable1);
            }
        }
    }

    /**
     * Sends the share through BypassRouter to the client's router activity without the vendor SDK.
     * For images, onComplete fires as soon as bypassRouter.share returns, with no result from the
     * client. For video, a Uri is preferred over a file path, and the listener is passed to
     * BypassRouter to report the outcome.
     */
    public void byPassShare(Platform.ShareParams params) {
        try {
            if (params.getShareType() == Platform.SHARE_IMAGE) {
                BypassRouter bypassRouter = new BypassRouter();
                String str = "com.xingin.xhs";
                bypassRouter.target(str, "com.xingin.xhs.routers.RouterPageActivity");
                bypassRouter.share(params, this);
                HashMap postParamsMap = new HashMap();
                postParamsMap.put("ShareParams", params);
                if (listener != null) {
                    listener.onComplete(this, 9, postParamsMap);
                }
            } else if (params.getShareType() == Platform.SHARE_VIDEO) {
                if (params.getVideoUri() != null) {
                    BypassRouter bypassRouter = new BypassRouter();
                    Uri uri = params.getVideoUri();
                    bypassRouter.target("com.xingin.xhs", "com.xingin.xhs.routers.RouterPageActivity");
                    bypassRouter.shareVideo(uri, this, this.listener);
                } else {
                    // The path comes from getFilePath, not getVideoPath as in shareNote, so on
                    // this route a video given only by path must be set as a file path.
                    if (!TextUtils.isEmpty(params.getFilePath())) {
                        String path = params.getFilePath();
                        BypassRouter bypassRouter = new BypassRouter();
                        bypassRouter.target("com.xingin.xhs", "com.xingin.xhs.routers.RouterPageActivity");
                        bypassRouter.shareVideo(path, this, this.listener);
                    } else if (listener != null) {
                        Throwable throwable = new Throwable("Please set video params");
                        listener.onError(this, 9, throwable);
                    }
                }
            } else if (listener != null) {
                Throwable throwable = new Throwable("Please set shareType");
                listener.onError(this, 9, throwable);
            }
        } catch (Throwable t) {
            // Failures here are reported to the listener but, unlike in doShare, not logged.
            if (listener != null) {
                listener.onError(this, 9, t);
            }
        }
    }
}
