// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.biz.widget.base.BaseNoticeContainer): the view an
// in-app notice ad shows in.
package cn.zalretro.adsuyi.biz.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;

public abstract class BaseNoticeContainer extends FrameLayout {
    public BaseNoticeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract ADSuyiNoticeListener2 getNotificationListener();

    public void release() {
        removeAllViews();
    }
}
