// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer): the view a splash ad shows in,
// with its skip button and count-down. (No splash ad is ever loaded here.)
package cn.zalretro.adsuyi.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSuyiSplashAdContainer extends FrameLayout {
    private ADSuyiSplashAdListener splashAdListener;
    private boolean setSkipView;

    public ADSuyiSplashAdContainer(Context context) {
        super(context);
    }

    public ADSuyiSplashAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSplashAdListener(ADSuyiSplashAdListener listener) {
        splashAdListener = listener;
    }

    public boolean isSetSkipView() {
        return setSkipView;
    }

    public void addSkipView() {
    }

    public void removeCustomSkipView() {
        setSkipView = false;
    }

    public void startCountDown() {
    }
}
