// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share / sign-in platform. There is no share or
// sign-in service here: no client is installed, no account is valid, and every share or sign-in reports
// onCancel to the listener.
package cn.sharesdk.framework;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    protected String pkgName;
    protected boolean isClientValid;
    protected PlatformActionListener listener;

    public Platform() {
        this(null);
    }

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(this);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The disable flag is ignored here; in ShareSDK, passing true turns off sign-in through the
     * platform's client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return isClientValid;
    }

    public boolean isAuthValid() {
        return false;
    }

    /**
     * Only the stored account values are cleared; the removeCookie flag is ignored, whereas
     * ShareSDK also clears the web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Reports onCancel with ACTION_USER_INFOR instead of fetching the account's profile, which
     * ShareSDK hands back through onComplete.
     */
    public void showUser(String account) {
        afterRegister(ACTION_USER_INFOR, account);
    }

    public void share(ShareParams params) {
        afterRegister(ACTION_SHARE, params);
    }

    /** Goes on with an action once the platform is registered: here it is cancelled. */
    protected void afterRegister(int action, Object extra) {
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    /** Developer info configured for the platform: none is configured here. */
    protected String getDevinfo(String key) {
        return null;
    }

    public boolean hasShareCallback() {
        return true;
    }

    protected HashMap<String, Object> getFollowers(int count, int page, String cursor) {
        return null;
    }

    protected HashMap<String, Object> getFollowings(int count, int page, String cursor) {
        return null;
    }

    protected HashMap<String, Object> getBilaterals(int count, int page, String cursor) {
        return null;
    }

    /** What to share, as a bag of values. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        private void put(String key, Object value) {
            values.put(key, value);
        }

        @SuppressWarnings("unchecked")
        private <T> T get(String key) {
            return (T) values.get(key);
        }

        public void setText(String text) {
            put("text", text);
        }

        public String getText() {
            return get("text");
        }

        public void setTitle(String title) {
            put("title", title);
        }

        public String getTitle() {
            return get("title");
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public String getUrl() {
            return get("url");
        }

        public void setSite(String site) {
            put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            put("siteUrl", siteUrl);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public String getImagePath() {
            return get("imagePath");
        }

        public String[] getImageArray() {
            return get("imageArray");
        }

        public File getFileImage() {
            return get("fileImage");
        }

        public Uri getImageUri() {
            return get("imageUri");
        }

        public List<Uri> getImageUriList() {
            return get("imageUriList");
        }

        public List<File> getImageFileList() {
            return get("imageFileList");
        }

        public String getVideoUrl() {
            return get("videoUrl");
        }

        public String getVideoPath() {
            return get("videoPath");
        }

        public File getFileVideo() {
            return get("fileVideo");
        }

        public Uri getVideoUri() {
            return get("videoUri");
        }

        public String getFilePath() {
            return get("filePath");
        }

        public Activity getActivity() {
            return get("activity");
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }

        public int getShareType() {
            Integer type = get("shareType");
            return type == null ? 0 : type;
        }

        public void setWxPath(String path) {
            put("wxPath", path);
        }

        public void setWxUserName(String userName) {
            put("wxUserName", userName);
        }

        public void setWxWithShareTicket(boolean withShareTicket) {
            put("wxWithShareTicket", withShareTicket);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
