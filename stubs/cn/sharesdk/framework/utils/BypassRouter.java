// Stand-in for ShareSDK's bypass router (hands a share straight to a platform's client app). No client app
// is installed here: an image hand-off does nothing and a video share reports onCancel.
package cn.sharesdk.framework.utils;

import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class BypassRouter {
    private String packageName;
    private String activityName;

    public void target(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    public void share(Platform.ShareParams params, Platform platform) {
    }

    public void shareVideo(Uri videoUri, Platform platform, PlatformActionListener listener) {
        if (listener != null) {
            listener.onCancel(platform, Platform.ACTION_SHARE);
        }
    }

    public void shareVideo(String videoPath, Platform platform, PlatformActionListener listener) {
        if (listener != null) {
            listener.onCancel(platform, Platform.ACTION_SHARE);
        }
    }
}
