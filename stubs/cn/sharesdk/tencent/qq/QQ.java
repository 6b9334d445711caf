// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ): behaves as the stand-in Platform (no client, cancelled).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
