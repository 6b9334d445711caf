package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

/** The Pangle privacy controller used until the app sets its own: the SDK's default answers. */
public class CustomControllerImpl extends TTCustomController {
    public CustomControllerImpl(TTSYInitManager initManager) {
    }
}
