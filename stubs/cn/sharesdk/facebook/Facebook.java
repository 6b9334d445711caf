// Stand-in for ShareSDK's Facebook platform (cn.sharesdk.facebook.Facebook): behaves as the stand-in Platform (no client, cancelled).
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
